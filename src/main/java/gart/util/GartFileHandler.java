package gart.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Reads and writes whole files, and finds the program's files under the Gart home, which is the
 * working directory.
 */
public class GartFileHandler
{
  /**
   * "canvases/grid_gray.gif" and "/canvases/grid_gray.gif" both name a file under the Gart home.
   */
  public static String replacePath( String path )
  {
    String relative = path.trim();

    while( relative.startsWith( "/" ) )
    {
      relative = relative.substring( 1 );
    }

    return new File( System.getProperty( "user.dir" ), relative ).getPath();
  }

  /**
   * The whole text of the file, "" when it cannot be read.
   */
  public static String readFromFile( String filename )
  {
    try
    {
      return new String( Files.readAllBytes( new File( filename ).toPath() ), "ISO-8859-1" );
    }
    catch( Exception e )
    {
      return "";
    }
  }

  /**
   * Replaces the file's content with text; false when it cannot be written.
   */
  public static boolean writeToFile( String filename, String text )
  {
    try
    {
      FileOutputStream out = new FileOutputStream( filename );
      out.write( text.getBytes( "ISO-8859-1" ) );
      out.close();
      return true;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return false;
    }
  }
}
