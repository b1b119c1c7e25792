package gart.util;

/**
 * What the canvas asks of the toolbox, the property window and the project.
 */
public interface iGartCanvasMessenger
{
  public String[][] getInitialProperties();

  public String getCurrentCast();

  public void setSelectedComponentInToolbox( String cast );

  public void setNewComponent( String[][] properties );

  public String[][] getProperties();

  public void setPanelActive();

  public void updateBoundsInPropertyWindow( int x, int y, int width, int height );

  public void updateMouseCoordinatesInToolbox( int x, int y );

  public String getApplicationType();
}
