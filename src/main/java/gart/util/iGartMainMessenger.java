/*
 * Asks the implementer to open an existing project given its file name.
 */
package gart.util;

public interface iGartMainMessenger
{
  public void openExistingProject( String filename );
}
