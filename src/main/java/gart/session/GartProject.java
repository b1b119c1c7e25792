/*
 * Holds the settings of one design project: the application type given to the constructor picks a
 * template name, that template is located through GartFileHandler and read into javaheader
 * immediately, and a GartCanvas can be attached later and read back.
 */
package gart.session;

import gart.util.GartFileHandler;

public class GartProject 
{
  private String type = "";
  private String javatemplatefilename = ""; 
  private String filename = "";
  private String javaheader = "";
  private String gartxml = "";
  private String gartjava = "";
  private boolean confirm = true;
  private GartCanvas gartcanvas = null;

  public GartProject( String type, boolean confirm )
  {
    this.type = type;
    this.confirm = confirm;
    makeTemplate( type );
  }

  public String getApplicationType()
  {
    return type;
  }
  
  private void makeTemplate( String type )
  {
    // The four built-in types map to "<type>.template"; any other value, such as
    // "custom.template", is used unchanged as the file name under /templates/.
    if( type.trim().equals( "frame" ) == true )
    {
      javatemplatefilename = "frame.template";
    }
    else if( type.trim().equals( "jframe" ) == true )
    {
      javatemplatefilename = "jframe.template";
    }
    else if( type.trim().equals( "applet" ) == true )
    {
      javatemplatefilename = "applet.template";
    }
    else if( type.trim().equals( "japplet" ) == true )
    {
      javatemplatefilename = "japplet.template";
    }
    else
    {
      //Use the given name as the template filename
      javatemplatefilename = type.trim();     

    }

    //Finally, get the actual filename
    filename = GartFileHandler.replacePath( "/templates/" + javatemplatefilename );

    //And then, import java header template
    javaheader = GartFileHandler.readFromFile( filename );
  }

  public boolean setGartCanvas( GartCanvas gart )
  {
    this.gartcanvas = gart;

    return true;
  }

  /**
   * The argument is ignored; this returns whatever canvas setGartCanvas last stored, or null if
   * none was set.
   */
  public GartCanvas getGartCanvas( GartCanvas gart )
  {
    return gartcanvas;
  }

}
