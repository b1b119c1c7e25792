/*
 * Lets a caller hand a chosen Font to whatever object implements it.
 */
package gart.util;

import java.awt.Font;

public interface iGartFontMessenger
{
  public void setFontProperty( Font font );
}
