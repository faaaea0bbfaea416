/*
 * Stores a dense matrix of doubles in a lines×columns array and offers arithmetic, element-wise
 * and extraction operations. Most operations allocate and return a new Matrix and leave both
 * operands unchanged. Sizes are not checked: callers must pass operands of compatible shape, or
 * indexing throws or only part of the data is used. HVector and VVector reuse this storage as
 * single-row or single-column matrices.
 */
package director.continuous.datastructures;

public class Matrix
{
 protected double[][] elements = null;
 protected int lines = -1;
 protected int columns = -1;

 /**
  * Negative sizes give an empty array, but lines and columns keep the given value. Loops bounded
  * by them then run zero times.
  */
 public Matrix (int parLines, int parCols)
 {
  this.lines = parLines;
  this.columns = parCols;
  elements = new double[parLines < 0 ? 0 : parLines][((parCols < 0) ? 0 : parCols)];
 }

 /**
  * The passed array itself becomes the storage, so changes made through either the caller's array
  * or this matrix show in both. The column count comes from the first row, so at least one row is
  * required.
  */
 public Matrix (double[][] values)
 {
  this.lines = values.length;
  this.columns = values[0].length;
  elements = new double [values.length][values[0].length];
  elements = values;
 }

 public int getLines ()
 {
  return lines;
 }

 public int getColumns ()
 {
  return columns;
 }

 public double get (int line, int col)
 {
  return elements[line][col];
 }

 public void set (int line, int col, double value)
 {
  elements[line][col] = value;
 }

 /**
  * This is the standard matrix product. For example, a 2×3 matrix times a 3×1 matrix gives a 2×1
  * result. The inner sum runs over this matrix's columns, so op needs at least that many lines.
  */
 public Matrix mult (Matrix op)
 {
  Matrix result = new Matrix(getLines(), op.getColumns());

  for (int i = 0; i < result.getLines(); i++)
   for (int j = 0; j < result.getColumns(); j++)
   {
    double product = 0;
    
    for (int k = 0; k < getColumns(); k++)
     product += get(i,k) * op.get(k,j);
    
    result.set(i,j, product);
   }
  
  return result;
 }

 public Matrix mult (double value)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, get(i, j) * value);
  
  return result;
 }

 public Matrix add (Matrix op)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, get(i, j) + op.get(i, j));
  
  return result;
 }

 public Matrix sub (Matrix op)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, get(i, j) - op.get(i, j));
  
  return result;
 }

 public Matrix abs ()
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, Math.abs(get(i, j)));
  
  return result;
 }

 public Matrix clone ()
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, get(i, j));
  
  return result;
 }

 /**
  * Returns each row's sum as a column vector. For example, [[1,2],[3,4]] gives (3, 7).
  */
 public VVector sumLines ()
 {
  VVector result = new VVector(getLines());
  
  for (int i = 0; i < getLines(); i++)
  {
   double sum = 0;
   
   for (int j = 0; j < getColumns(); j++)
    sum += get(i, j);
   
   result.set(i, sum);
  }
  
  return result;
 }

 /**
  * Both bounds are inclusive: getLine(0, 1, 3) returns 3 elements, from columns 1 through 3.
  */
 public HVector getLine (int line, int startElement, int endElement)
 {
  HVector result = new HVector(endElement - startElement + 1);
  
  for (int i = startElement; i <= endElement; i++)
   result.set(i - startElement, get(line, i));
  
  return result;
 }

 public VVector getColumn (int column, int startElement, int endElement)
 {
  VVector result = new VVector(endElement - startElement + 1);
  
  for (int i = startElement; i <= endElement; i++)
   result.set(i - startElement, get(i, column));
  
  return result;
 }

 /**
  * This keeps all rows and the columns startCol through endCol inclusive.
  */
 public Matrix subMatrix (int startCol, int endCol)
 {
  Matrix result = new Matrix(getLines(), endCol - startCol + 1);
  
  for (int i = 0; i < getLines(); i++)
   for (int j = startCol; j < endCol+1; j++)
    result.set(i, j - startCol, get(i, j));
  
  return result;
 }

 /**
  * This overwrites the given column with newValues entries 0 to lines-1, so the vector needs at
  * least getLines elements.
  */
 public void setColumn (int column, VectorIF newValues)
 {
  for (int i = 0; i < getLines(); i++)
   set(i, column, newValues.get(i));
 }
 
 public String toString ()
 {
  StringBuffer result = new StringBuffer();
  
  result.append("Size: " + getLines() + " x " + getColumns() + "\n");
  
  for (int i = 0; i < getLines(); i++)
  {
   result.append("[");
   
   for (int j = 0; j < getColumns(); j++)
   {
    if (j > 0)
     result.append(", ");
    
    result.append(get(i,j));
   }
   
   result.append("]\n");
  }

  return result.toString();
 }

 public void setElements (double value)
 {
  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     set(i, j, value);
 }

 public VVector toVVector ()
 {
  VVector result = new VVector(getLines());

  for (int i = 0; i < getLines(); i++)
   result.set(i, get(i, 0));

  return result;
 }

 public HVector toHVector ()
 {
  HVector result = new HVector(getColumns());

  for (int i = 0; i < getColumns(); i++)
   result.set(i, get(0, i));

  return result;
 }

 /**
  * This raises every element to at least param. For example, max(0) turns -2 into 0 and leaves 5
  * as 5.
  */
 public Matrix max (double param)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, Math.max(get(i, j), param));
  
  return result;
 }

 /**
  * The search starts from element (0,0), so an empty matrix throws.
  */
 public double getMaxElement ()
 {
  double result = get(0,0);
 	
  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     if (get(i, j) > result)
        result = get(i, j);

  return result;
 }

 public double getMinElement ()
 {
  double result = get(0,0);
 	
  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     if (get(i, j) < result)
        result = get(i, j);
  
  return result;
 }

 /**
  * Division follows IEEE double rules, so a zero divisor yields an infinity or NaN instead of an
  * exception.
  */
 public Matrix divElem (Matrix op)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, get(i, j) / op.get(i, j));
  
  return result;
 }

 public Matrix powElem (Matrix op)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, Math.pow(get(i, j), op.get(i, j)));
  
  return result;
 }

 public Matrix powElem (double op)
 {
  Matrix result = new Matrix(getLines(), getColumns());

  for (int i = 0; i < getLines(); i++)
   for (int j = 0; j < getColumns(); j++)
     result.set(i, j, Math.pow(get(i, j), op));
  
  return result;
 }

 /**
  * Returns the largest sum of absolute values across a row. For example, [[1,-2],[-4,0]] gives row
  * sums 3 and 4, so the result is 4. The starting value get(0,0) never exceeds row 0's sum, so it
  * is always replaced or matched.
  */
 public double normInf ()
 {
  double result = get(0, 0);
  
  for (int i = 0; i < getLines(); i++)
  {
   double rowSum = 0;
   for (int j = 0; j < getColumns(); j++)
    rowSum += Math.abs(get(i, j));
   
   if (rowSum > result)
    result = rowSum;
  }
  
  return result;
 }
}
