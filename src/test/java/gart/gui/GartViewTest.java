/*
 * Tests the viewer windows opened from the View and Help menus and from the toolbar, each on a
 * fresh project from newProject with confirm dialogs off. Viewers are found with waitFor and their
 * buttons by tool tip. Clicks that open modal dialogs (print, the not-found message, the about
 * box) go through later, then answer or closePrintDialog, then finish, so the test thread is never
 * blocked. The checks cover the generated Java and XML, refreshing after a new component is drawn,
 * search through a separate dialog, the HTML help page, and closing each window.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The View and Help menus and the viewer.
 */
public class GartViewTest extends GartTestBase
{
  /**
   * Looks up a viewer button by its tool tip alone, searching every nested component of the
   * content pane; null when no tip matches.
   */
  private JButton viewerButton( GartViewer viewer, String tip )
  {
    for( java.awt.Component c : components( viewer.getContentPane() ) )
    {
      if( c instanceof JButton && tip.equals( ( (JButton)c ).getToolTipText() ) ) return (JButton)c;
    }
    return null;
  }

  /**
   * Chooses the menu item with that action command, then waits up to 20 seconds for a showing
   * viewer; if several are open, the first one Window.getWindows lists is taken.
   */
  private GartViewer openViewer( String command ) throws Exception
  {
    menu( command );
    return waitFor( GartViewer.class );
  }

  @Test
  public void javaViewerShowsTheGeneratedCodeRefreshesAndCloses() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    GartViewer viewer = openViewer( "view_java" );
    JEditorPane editor = find( viewer, JEditorPane.class );
    // By the asserted names, the first component drawn is jbutton0 and the second jlabel1, so the
    // number counts all components on the canvas, not those of one type.
    assertTrue( editor.getText().contains( "JButton jbutton0 = null;" ) );

    draw( "JLabel", 200, 10 );
    // The same editor is checked after Refresh, so Refresh replaces its text in place with code
    // that now includes the label drawn after opening.
    onEdt( () -> viewerButton( viewer, "Refresh" ).doClick() );
    assertTrue( editor.getText().contains( "JLabel jlabel1 = null;" ) );

    onEdt( () -> viewerButton( viewer, "Close" ).doClick() );
    assertFalse( viewer.isDisplayable() );

    //Its window's close ends it too
    tool( "viewjava" );
    GartViewer again = waitFor( GartViewer.class );
    // WINDOW_CLOSING is dispatched directly, as the window's close box would send it.
    onEdt( () -> again.dispatchEvent( new WindowEvent( again, WindowEvent.WINDOW_CLOSING ) ) );
    assertFalse( again.isDisplayable() );
    // Closing a viewer leaves the main window showing.
    assertTrue( gui.isShowing() );
  }

  @Test
  public void viewerPrintsItsText() throws Exception
  {
    newProject( "jframe" );
    GartViewer viewer = openViewer( "view_java" );
    // Print opens a modal print dialog, or a message when there is no printer; closePrintDialog
    // accepts either, disposes of it and waits for the click to return.
    FutureTask task = later( () -> viewerButton( viewer, "Print" ).doClick() );
    closePrintDialog( task );
  }

  @Test
  public void xmlViewerShowsTheProjectXml() throws Exception
  {
    newProject( "frame" );
    draw( "Button", 10, 10 );
    tool( "viewxml" );
    String xml = find( waitFor( GartViewer.class ), JEditorPane.class ).getText();
    assertTrue( xml.contains( "<gartproject type=\"frame\">" ) );
    assertTrue( xml.contains( "<component cast=\"Button\"" ) );
  }

  @Test
  public void searchSelectsEachHitInTurnAndSaysWhenThereIsNone() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    GartViewer viewer = openViewer( "view_java" );
    JEditorPane editor = find( viewer, JEditorPane.class );
    // The document's plain text is taken once so that the expected hit positions can be worked out
    // with indexOf.
    String text = editor.getDocument().getText( 0, editor.getDocument().getLength() );

    onEdt( () -> viewerButton( viewer, "Search" ).doClick() );
    GartSearchDialog search = waitFor( GartSearchDialog.class );
    JTextField field = find( search, JTextField.class );
    // postActionEvent does what Enter in the field does; JBUTTON0 selecting jbutton0 shows the
    // search ignores case.
    onEdt( () -> { field.setText( "JBUTTON0" ); field.postActionEvent(); } );
    assertEquals( "jbutton0", editor.getSelectedText() );
    assertEquals( text.indexOf( "jbutton0" ), editor.getSelectionStart() );
    onEdt( () -> { field.setText( "jbutton0" ); field.postActionEvent(); } );
    // Searching again moves to the next hit: the expected start is indexOf from one past the first
    // hit.
    assertEquals( text.indexOf( "jbutton0", text.indexOf( "jbutton0" ) + 1 ), editor.getSelectionStart() );

    // With no hit a modal message appears, so this search runs later and is answered with OK.
    FutureTask task = later( () -> { field.setText( "nowhere" ); field.postActionEvent(); } );
    assertEquals( "\"nowhere\" could not be found", answer( JOptionPane.OK_OPTION ) );
    finish( task );

    //Closing its window closes the dialog alone
    onEdt( () -> search.dispatchEvent( new WindowEvent( search, WindowEvent.WINDOW_CLOSING ) ) );
    assertFalse( search.isDisplayable() );
    // The viewer and the main window must both still be showing.
    assertTrue( viewer.isShowing() );
    assertTrue( gui.isShowing() );
  }

  @Test
  public void helpShowsTheHelpPageAndAboutAMessage() throws Exception
  {
    newProject( "jframe" );
    GartViewer viewer = openViewer( "help" );
    JEditorPane editor = find( viewer, JEditorPane.class );
    assertEquals( "text/html", editor.getContentType() );
    // The page may fill in after the viewer appears, so this waits up to five seconds (100 × 50
    // ms) for at least ten characters.
    for( int i = 0; i < 100 && editor.getDocument().getLength() < 10; i++ ) Thread.sleep( 50 );
    assertTrue( editor.getDocument().getText( 0, editor.getDocument().getLength() ).contains( "Start-up chooser" ) );

    // The About item has the action command add; its message box is modal, so the item is chosen
    // through menuLater.
    FutureTask task = menuLater( "add" );
    assertEquals( "The Gart\nA Java Swing GUI builder", answer( JOptionPane.OK_OPTION ) );
    finish( task );
  }
}
