/*
 * Ends the whole program with exit status 0 as soon as a window it listens to starts closing.
 */
package gart.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GartCloseWindowAndExit extends WindowAdapter
{
  public void windowClosing( WindowEvent e )
  {
    System.exit( 0 );
  }
}
