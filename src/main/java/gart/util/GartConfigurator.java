/*
 * Reads preferences from a configuration string of simple <name>value</name> pairs and hands each
 * value found, trimmed, to the matching setter of an iGartConfig. setPreferences stores the string
 * and then checks nine fixed parameter names in turn; a name absent from the string is skipped, so
 * its setter is not called.
 */
package gart.util;

public class GartConfigurator 
{
  private String sConfStr = "";

  public GartConfigurator()
  {
    // With an empty string no tag is ever found, so every check returns before the null receiver
    // is touched.
    this( "", null );
  }

  public GartConfigurator( String sConfiguration, iGartConfig giGartConf )
  {
    setPreferences( sConfiguration, giGartConf );
  }

  public void setPreferences( String sConfiguration, iGartConfig giGartConf )
  {
    sConfStr = sConfiguration;

    check( "confirmdialog", giGartConf );
    check( "gartfilespath", giGartConf );
    check( "javafilespath", giGartConf );
    check( "editorpath", giGartConf );
    check( "indentation", giGartConf );
    check( "openbrace-nextline", giGartConf );
    check( "substatement-offset", giGartConf );
    check( "visiblegrid", giGartConf );
    check( "gridtype", giGartConf );
  }

  private void check( String sParameter, iGartConfig giGartConf )
  {
    String sValue = "";
    String sTemp = "<" + sParameter + ">";
    String sTemp2 = "</" + sParameter + ">";

    //Locate all the parameters in the configuration string

    if( sConfStr.indexOf( sTemp ) == -1 || sConfStr.indexOf( sTemp2 ) == -1 )
    {
      return;
    }

    // Only the first occurrence of each tag is used, e.g. "<indentation> 4 </indentation>" yields
    // "4".
    int start = sConfStr.indexOf( sTemp );
    int end  = sConfStr.indexOf( sTemp2 ); 

    try
    {  
      // If the closing tag comes before the opening one, substring throws, the trace is printed
      // and an empty value is still passed on.
      sValue = sConfStr.substring( start + sTemp.length(), end );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    setValue( sParameter, sValue.trim(), giGartConf );
  }

  private void setValue( String sParam, String sValue, iGartConfig giGartConf )
  {
    // Reference comparison with == works here because check is only called with the same string
    // literals written in setPreferences, which Java interns.
    if( sParam == "confirmdialog" )
    {
      giGartConf.setConfirmDialog( sValue );
    }
    else if( sParam == "gartfilespath" )
    {
      giGartConf.setGartFilesPath( sValue );
    }
    else if( sParam == "javafilespath" )
    {
      giGartConf.setJavaFilesPath( sValue );
    }
    else if( sParam == "editorpath" )
    {
      giGartConf.setEditorPath( sValue );
    }
    else if( sParam == "indentation" )
    {
      giGartConf.setIndentation( sValue );
    }
    else if( sParam == "openbrace-nextline" )
    {
      giGartConf.setOpenBraceNextLine( sValue );
    }
    else if( sParam == "substatement-offset" )
    {
      giGartConf.setSubstatementOffset( sValue );
    }
    else if( sParam == "visiblegrid" )
    {
      giGartConf.setVisibleGrid( sValue );
    }
    else if( sParam == "gridtype" )
    {
      giGartConf.setGridType( sValue );
    }
  }
}
