/*
 * Lets file choosers show only folders and files whose name ends in .xml, in any letter case.
 */
package gart.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and Gart project files (*.xml).
 */
public class GartFilter extends FileFilter
{
  public boolean accept( File file )
  {
    return file.isDirectory() || file.getName().toLowerCase().endsWith( ".xml" );
  }

  public String getDescription()
  {
    return "Gart files (*.xml)";
  }
}
