package gart.util;

/**
 * Takes the settings that GartConfigurator reads, and the project type the start-up chooser picks.
 */
public interface iGartConfig
{
  public void setConfirmDialog( String value );

  public void setGartFilesPath( String value );

  public void setJavaFilesPath( String value );

  public void setEditorPath( String value );

  public void setIndentation( String value );

  public void setOpenBraceNextLine( String value );

  public void setSubstatementOffset( String value );

  public void setVisibleGrid( String value );

  public void setGridType( String value );

  public String getGartFilesPath();

  public void setType( String type );
}
