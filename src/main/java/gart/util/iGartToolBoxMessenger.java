/*
 * Lets a caller set the canvas mouse mode as a plain int.
 */
package gart.util;

public interface iGartToolBoxMessenger
{
  public void setCanvasMouseMode( int mode );
}
