/*
 * Holds one GUI component read from a project: its core attributes, a table of extra setter
 * properties and an optional package name; the getters return the stored arrays themselves, so a
 * caller that edits them changes this object.
 */
package gart.util;

public class GartComponentProperties 
{
  private String[] coreattributes = null;
  private String[][] properties = null;
  /**
   * Stays null when the two-argument constructor is used.
   */
  private String packagename = null; 

  public GartComponentProperties( String[] coreattributes, String[][] properties )
  {
    this.coreattributes = coreattributes;
    this.properties = properties;
  }

  public GartComponentProperties( String[] coreattributes, String[][] properties, String packagename )
  {
    this.coreattributes = coreattributes;
    this.properties = properties;
    this.packagename = packagename;
  }

  public String[] getCoreAttributes()
  {
    return this.coreattributes;
  }

  public String[][] getProperties()
  {
    return this.properties;
  }

  public String getPackage()
  {
    return this.packagename;
  }
}
