/*
 * Gives callers the active component and a way to force a repaint.
 */
package gart.util;

import gart.session.GartComponent;

public interface iGartPropertyMessenger
{
  public GartComponent getActiveComponent();

  public void explicitRepaint();
}
