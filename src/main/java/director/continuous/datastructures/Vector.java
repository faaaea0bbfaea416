/*
 * Implements a plain vector backed by a double array without Matrix support. The constructor,
 * setValues and getValues use the caller's array itself, so changes show on both sides. clone
 * copies the array, so the clone is independent.
 */
package director.continuous.datastructures;

public class Vector implements VectorIF
{
 protected double[] values = null;

 public Vector (int size)
 {
  values = new double[size];
 }
 
 public Vector (double[] vectorValues)
 {
  setValues(vectorValues);
 }

 public Vector clone ()
 {
  Vector result = new Vector(values.clone());
  return result;
 }

 public void setValues (double[] newValues)
 {
  values = newValues;
 }

 public double[] getValues ()
 {
  return values;
 }

 public int getSize ()
 {
  return values.length;
 }

 public double get (int index)
 {
  return values[index];
 }

 public void set (int index, double value)
 {
  values[index] = value;
 }
}
