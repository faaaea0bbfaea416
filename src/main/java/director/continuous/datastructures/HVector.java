/*
 * Represents a row vector as a 1×size Matrix. Every index maps to a column of row 0. It adds array
 * conversion, cloning and transposition to a VVector on top of the Matrix operations.
 */
package director.continuous.datastructures;

public class HVector extends Matrix implements VectorIF
{
 public HVector (int size)
 {
  super(1, size);
 }

 public HVector (double[] values)
 {
  super(1, values.length);

  for (int i = 0; i < values.length; i++)
   set(i, values[i]);
 }

 public HVector (double value)
 {
  super(1, 1);
  set(0, value);
 }

 public int getSize ()
 {
  return super.getColumns();
 }

 /**
  * This fills a new HVector element by element, so the clone does not share storage with the
  * original.
  */
 public HVector clone ()
 {
  HVector result = new HVector(getSize());

  for (int i = 0; i < getSize(); i++)
   result.set(i, get(i));

  return result;
 }

 /**
  * A static factory that returns a new vector of the given size with every element set to 0.
  */
 public static HVector zeros (int size)
 {
  HVector result = new HVector(size);
  result.setElements(0);
  return result;
 }

 /**
  * This copies the elements into a new column vector of the same size. The original is left
  * unchanged.
  */
 public VVector transpose ()
 {
  VVector result = new VVector(getSize());

  for (int i = 0; i < getSize(); i++)
   result.set(i, get(i));

  return result;
 }

 public double get (int column)
 {
  return super.get(0, column);
 }

 public void set (int column, double value)
 {
  super.set(0, column, value);
 }

 /**
  * Only the first getSize entries are read, so the array must be at least that long or an
  * ArrayIndexOutOfBoundsException follows.
  */
 public void setValues (double[] newValues)
 {
  for (int i = 0; i < getSize(); i++)
   set(i, newValues[i]);
 }

 public double[] getValues ()
 {
  double[] result = new double[getSize()];

  for (int i = 0; i < getSize(); i++)
   result[i] = get(i);

  return result;
 }
}
