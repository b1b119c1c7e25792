package gart.util;

import javax.swing.JOptionPane;

/**
 * Small helpers for the code generator.
 */
public class GartHandyMan
{
  public void errorMessage( String message, String title )
  {
    JOptionPane.showMessageDialog( null, message, title, JOptionPane.ERROR_MESSAGE );
  }

  /**
   * How often what stands in text, without overlaps.
   */
  public int count( String text, String what )
  {
    int counter = 0;
    int index = text.indexOf( what );

    while( what.length() > 0 && index != -1 )
    {
      counter++;
      index = text.indexOf( what, index + what.length() );
    }

    return counter;
  }

  /**
   * Drops line comments up to the end of their line and block comments, but not what stands in a
   * string literal; an unclosed block comment runs to the end.
   */
  public String stripJavaComments( String code )
  {
    String stripped = "";
    int i = 0;
    boolean quoted = false;

    while( i < code.length() )
    {
      if( quoted == false && code.startsWith( "//", i ) )
      {
        int end = code.indexOf( "\n", i );
        i = ( end == -1 ) ? code.length() : end;
      }
      else if( quoted == false && code.startsWith( "/*", i ) )
      {
        int end = code.indexOf( "*/", i + 2 );
        i = ( end == -1 ) ? code.length() : end + 2;
      }
      else
      {
        //A quote that is not escaped opens or closes a string literal
        if( code.charAt( i ) == '"' && ( i == 0 || code.charAt( i - 1 ) != '\\' ) )
        {
          quoted = !quoted;
        }
        stripped += code.charAt( i++ );
      }
    }

    return stripped;
  }
}
