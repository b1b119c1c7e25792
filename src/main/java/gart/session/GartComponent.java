package gart.session;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A component as it stands on the canvas: its bounds, its look, the type it will be in the Java
 * code (cast) and that type's property rows {datatype, method, value}.
 */
public class GartComponent extends JLabel
{
  private String cast = "";
  private String[][] properties = null;

  public GartComponent( int x, int y, int width, int height )
  {
    this( x, y, width, height, null, "" );
  }

  public GartComponent( int x, int y, int width, int height, String[][] properties, String name )
  {
    setBounds( x, y, width, height );
    setProperties( properties );
    setName( name );
    // Opaque, so that its background colour shows
    setOpaque( true );
    releaseFocus();
  }

  public void setCast( String cast )
  {
    this.cast = cast;
  }

  public String getCast()
  {
    return cast;
  }

  public void setProperties( String[][] properties )
  {
    this.properties = properties;
  }

  public String[][] getProperties()
  {
    return properties;
  }

  public void setFocus()
  {
    setBorder( BorderFactory.createLineBorder( Color.red, 2 ) );
  }

  public void releaseFocus()
  {
    setBorder( BorderFactory.createLineBorder( Color.gray ) );
  }

  public void setX( int x )
  {
    setLocation( x, getY() );
  }

  public void setY( int y )
  {
    setLocation( getX(), y );
  }

  public void setWidth( int width )
  {
    setSize( width, getHeight() );
  }

  public void setHeight( int height )
  {
    setSize( getWidth(), height );
  }

  /**
   * GartCanvas tells its components apart by this literal.
   */
  public String toString()
  {
    return "GartComponent";
  }
}
