/*
 * Defines the element access and conversion operations shared by HVector, VVector and Vector. This
 * lets Matrix.setColumn accept any of them.
 */
package director.continuous.datastructures;

public interface VectorIF
{
 public VectorIF clone ();
 public int getSize ();
 public double get (int index);
 public void set (int index, double value);
 public void setValues (double[] newValues);
 public double[] getValues ();
}
