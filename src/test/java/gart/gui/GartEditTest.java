/*
 * Checks the Edit menu against the canvas: undo and redo of drawing and moving, copy, cut and
 * paste, delete, select all and the preferences window. Several tests end by moving a group with
 * moveGroupOf and counting components. This shows that components taken away by undo, cut or
 * delete do not come back. The preferences test rewrites the real configuration file and puts its
 * earlier text back when it ends.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gart.session.GartComponent;
import gart.util.GartFileHandler;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Edit menu.
 */
public class GartEditTest extends GartTestBase
{
  @Test
  public void undoAndRedoStepThroughTheDrawnComponents() throws Exception
  {
    // Each draw is one undo step, and menu and toolbar undo share one history. The undos remove
    // the label and then the button, and the two redos bring both back in order.
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    draw( "JLabel", 200, 10 );

    menu( "undo" );
    assertEquals( 1, canvas.getComponentCount() );
    tool( "undo" );
    assertEquals( 0, canvas.getComponentCount() );
    menu( "redo" );
    tool( "redo" );
    assertEquals( 2, canvas.getComponentCount() );
    assertEquals( "JLabel", onCanvas( canvas )[1].getCast() );

    //A move is undone and redone
    tool( "selectmove" );
    // The click at 57,35 makes the label active, and the move cursor is shown before the drag. The
    // drag moves it by 100,100, from 200,10 to 300,110.
    click( onCanvas( canvas )[1], 57, 35 );
    mouse( gui.getActiveComponent(), MouseEvent.MOUSE_MOVED, 57, 35, 0 );
    drag( gui.getActiveComponent(), 57, 35, 157, 135 );
    menu( "undo" );
    assertEquals( new java.awt.Rectangle( 200, 10, 115, 70 ), onCanvas( canvas )[1].getBounds() );
    menu( "redo" );
    assertEquals( new java.awt.Rectangle( 300, 110, 115, 70 ), onCanvas( canvas )[1].getBounds() );

    //What undo took away stays away when a group moves later
    draw( "JButton", 10, 300 );
    // Undoing the new button must keep it off the canvas even after a group move, leaving two.
    menu( "undo" );
    moveGroupOf( onCanvas( canvas )[0] );
    assertEquals( 2, canvas.getComponentCount() );
  }

  /** Shift+click makes c a group, which the hand then drags from beside c. */
  private void moveGroupOf( GartComponent c ) throws Exception
  {
    tool( "selectmove" );
    mouse( c, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK );
    mouse( canvas, MouseEvent.MOUSE_MOVED, c.getX() - 5, c.getY() - 5, 0 );
    // The start and end points come from c's position before the drag, so the group moves by 20 in
    // each direction.
    drag( canvas, c.getX() - 5, c.getY() - 5, c.getX() + 15, c.getY() + 15 );
  }

  @Test
  public void cutCopyAndPasteTheSelectedComponents() throws Exception
  {
    newProject( "jframe" );
    GartComponent button = draw( "JButton", 10, 10 );
    // The button just drawn is the selection that copy takes; its text is set to Ok on the event
    // thread.
    onEdt( () -> button.setText( "Ok" ) );

    menu( "copy" );
    menu( "paste" );
    assertEquals( 2, canvas.getComponentCount() );
    // The pasted component is a copy carrying the text Ok.
    assertEquals( "Ok", onCanvas( canvas )[1].getText() );

    click( onCanvas( canvas )[1], 5, 5 );
    // Cutting the clicked copy leaves one, and a later group move must not bring it back.
    tool( "cut" );
    assertEquals( 1, canvas.getComponentCount() );
    moveGroupOf( onCanvas( canvas )[0] );
    assertEquals( 1, canvas.getComponentCount() );
    // The cut button can be pasted twice, giving three, the last a JButton.
    tool( "paste" );
    tool( "paste" );
    assertEquals( 3, canvas.getComponentCount() );
    assertEquals( "JButton", onCanvas( canvas )[2].getCast() );
  }

  @Test
  public void deleteRemovesTheSelectionAndWithNothingSelectedSaysSo() throws Exception
  {
    newProject( "jframe" );
    // With nothing drawn, delete opens a modal dialog titled Nothing to delete..., so the command
    // runs later and the dialog is answered before the task finishes.
    FutureTask task = menuLater( "delete" );
    JDialog dialog = waitFor( JDialog.class );
    assertEquals( "Nothing to delete...", dialog.getTitle() );
    answer( JOptionPane.OK_OPTION );
    finish( task );

    draw( "JButton", 10, 10 );
    // The button just drawn is selected, so delete empties the canvas.
    menu( "delete" );
    assertEquals( 0, canvas.getComponentCount() );

    GartComponent label = draw( "JLabel", 10, 10 );
    popup( label, "delete" );
    assertEquals( 0, canvas.getComponentCount() );

    //What was deleted stays away when a group moves later
    draw( "JButton", 10, 10 );
    draw( "JLabel", 200, 200 );
    // Only the label drawn last is deleted, and the group move of the button leaves the count at
    // one.
    menu( "delete" );
    moveGroupOf( onCanvas( canvas )[0] );
    assertEquals( 1, canvas.getComponentCount() );
  }

  @Test
  public void selectAllSelectsEveryComponent() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    draw( "JLabel", 200, 10 );
    menu( "selectall" );

    assertEquals( 2, canvas.getSelectedComponents().size() );
    assertNull( gui.getActiveComponent() );
    assertTrue( toolboxShows( "Multiple..." ) );
  }

  @Test
  public void preferencesAreWrittenAndApplied() throws Exception
  {
    // The configuration file is read first and written back in finally, because Apply and Ok below
    // overwrite it.
    String conf = GartFileHandler.readFromFile( GartFileHandler.replacePath( "etc/gart.conf" ) );
    try
    {
      newProject( "jframe" );
      draw( "JButton", 10, 10 );
      menu( "preferences" );
      GartPreferencesWindow window = waitFor( GartPreferencesWindow.class );
      List<Component> all = components( window.getContentPane() );
      // Text fields inside a combo box are its editors and are left out so the indexes count only
      // plain fields. Field 3 starts at 3 and check box 2 starts ticked.
      List<Component> fields = all.stream().filter( c -> c instanceof JTextField && !( c.getParent() instanceof JComboBox ) ).collect( java.util.stream.Collectors.toList() );
      List<Component> boxes = all.stream().filter( c -> c instanceof JCheckBox ).collect( java.util.stream.Collectors.toList() );
      assertEquals( "3", ( (JTextField)fields.get( 3 ) ).getText() );
      assertTrue( ( (JCheckBox)boxes.get( 2 ) ).isSelected() );

      //Indentation 6, braces on the same line, no grid
      onEdt( () -> {
        ( (JTextField)fields.get( 3 ) ).setText( "6" );
        ( (JCheckBox)boxes.get( 1 ) ).setSelected( false );
        ( (JCheckBox)boxes.get( 2 ) ).setSelected( false );
      } );
      // Apply writes the file and takes effect at once: with the grid off, the canvas has no icon
      // and a preferred size of 800 by 600.
      clickText( window, "Apply" );
      String written = GartFileHandler.readFromFile( GartFileHandler.replacePath( "etc/gart.conf" ) );
      assertTrue( written.contains( "<indentation>6</indentation>" ) );
      assertTrue( written.contains( "<openbrace-nextline>false</openbrace-nextline>" ) );
      assertTrue( written.contains( "<visiblegrid>false</visiblegrid>" ) );
      assertNull( canvas.getIcon() );
      assertEquals( new java.awt.Dimension( 800, 600 ), canvas.getPreferredSize() );

      tool( "viewjava" );
      String java = find( waitFor( GartViewer.class ), JEditorPane.class ).getText();
      // The generated code shows an indentation of 6 with the brace on the same line. The button's
      // line sits two levels deep, at 12 spaces.
      assertTrue( java.contains( "\n      public void setupGUI() {\n" ) );
      assertTrue( java.contains( "\n            jbutton0 = new JButton();" ) );

      onEdt( () -> ( (JCheckBox)boxes.get( 2 ) ).setSelected( true ) );
      // Turning the grid back on and pressing Ok hides the window, and the canvas icon returns.
      clickText( window, "Ok" );
      assertFalse( window.isVisible() );
      assertTrue( canvas.getIcon() != null );

      menu( "preferences" );
      assertTrue( window.isVisible() );
      clickText( window, "Cancel" );
      assertFalse( window.isVisible() );

      //With no canvases folder the window offers its hint lines
      newProject( "jframe" );
      String home = System.getProperty( "user.dir" );
      // user.dir points at target while the window opens and is restored in finally, so later
      // tests see the real folder. The combo box then lists No canvases.
      System.setProperty( "user.dir", new java.io.File( "target" ).getAbsolutePath() );
      try
      {
        menu( "preferences" );
      }
      finally
      {
        System.setProperty( "user.dir", home );
      }
      assertEquals( "No canvases", find( waitFor( GartPreferencesWindow.class ), JComboBox.class ).getItemAt( 0 ) );
    }
    finally
    {
      GartFileHandler.writeToFile( GartFileHandler.replacePath( "etc/gart.conf" ), conf );
    }
  }

  /**
   * Clicks, on the event thread, the first button in c with exactly that text; if none matches,
   * nothing happens.
   */
  private void clickText( java.awt.Container c, String text ) throws Exception
  {
    for( Component b : components( c ) )
    {
      if( b instanceof javax.swing.JButton && text.equals( ( (javax.swing.JButton)b ).getText() ) )
      {
        onEdt( () -> ( (javax.swing.JButton)b ).doClick() );
        return;
      }
    }
  }
}
