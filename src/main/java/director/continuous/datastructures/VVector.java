/*
 * Represents a column vector as a size×1 Matrix. Every index maps to a line of column 0. It
 * mirrors HVector, adding array conversion, cloning and transposition to a row vector.
 */
package director.continuous.datastructures;

public class VVector extends Matrix implements VectorIF
{
 public VVector (int size)
 {
  super(size, 1);
 }

 public VVector (double[] values)
 {
  super(values.length, 1);

  for (int i = 0; i < values.length; i++)
   set(i, values[i]);
 }

 public VVector (double value)
 {
  super(1, 1);
  set(0, value);
 }

 public VVector clone ()
 {
  VVector result = new VVector(getSize());

  for (int i = 0; i < getSize(); i++)
   result.set(i, get(i));

  return result;
 }

 /**
  * Unlike the HVector version, this is an instance method, so it needs an existing VVector to call
  * it. The result does not depend on that receiver.
  */
 public VVector zeros (int size)
 {
  VVector result = new VVector(size);
  result.setElements(0);
  return result;
 }

 /**
  * This copies the elements into a new row vector of the same size.
  */
 public HVector transpose ()
 {
  HVector result = new HVector(getSize());

  for (int i = 0; i < getSize(); i++)
   result.set(i, get(i));

  return result;
 }

 public int getSize ()
 {
  return super.getLines();
 }

 public double get (int line)
 {
  return super.get(line, 0);
 }

 public void set (int line, double value)
 {
  super.set(line, 0, value);
 }

 /**
  * Only the first getSize entries are read, so a shorter array throws
  * ArrayIndexOutOfBoundsException.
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
