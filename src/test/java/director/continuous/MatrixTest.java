/*
 * Checks Matrix, column VVector and row HVector arithmetic on a 2×2 example.
 */
package director.continuous;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import director.continuous.datastructures.HVector;
import director.continuous.datastructures.Matrix;
import director.continuous.datastructures.VVector;

class MatrixTest {

	@Test
	void matrixAndVectorProducts() {
		Matrix m = new Matrix(new double[][] { { 1, 2 }, { 3, 4 } });
		VVector column = new VVector(new double[] { 5, 6 });
		// [[1,2],[3,4]]·[5,6] = [1·5+2·6, 3·5+4·6] = [17, 39].
		assertArrayEquals(new double[] { 17, 39 }, m.mult(column).toVVector().getValues());
		HVector row = column.transpose();
		// row times column is their dot product, column times row their outer product
		assertEquals(61, row.mult(column).get(0, 0));
		// 30 is 5·6: entry (0,1) is row 0 of the column times column 1 of the row.
		assertEquals(30, column.mult(row).get(0, 1));
		// sumLines adds each row: 1+2 = 3 and 3+4 = 7.
		assertArrayEquals(new double[] { 3, 7 }, m.sumLines().getValues());
		// Column 1, rows 0 to 1, holds 2 and 4.
		assertArrayEquals(new double[] { 2, 4 }, m.getColumn(1, 0, 1).getValues());
	}
}
