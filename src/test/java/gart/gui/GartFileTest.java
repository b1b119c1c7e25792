/*
 * Checks the File menu end to end: new, save and save as, open, the recent files list, close,
 * export and import of Java, print and exit. Blocking dialogs such as file choosers and messages
 * are opened by a command run later and answered with choose or answer. finish then waits for the
 * command. Files go to a folder under target, and the recent list lives in .recent_files.tmp in
 * the working folder, which one test deletes.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gart.session.GartComponent;
import gart.util.GartFileHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The File menu.
 */
public class GartFileTest extends GartTestBase
{
  /**
   * Files written by these tests go under target/gart-files, held as an absolute path.
   */
  private File dir = new File( "target/gart-files" ).getAbsoluteFile();

  /** Types into the property window's field of that label and presses Enter. */
  protected void edit( String label, String value ) throws Exception
  {
    GartPropertyWindow window = find( gui, GartPropertyWindow.class );
    // Labels and fields alternate in the window, the label at even index i and its field at i + 1;
    // stopping before the last component keeps i + 1 in range. An unknown label changes nothing.
    for( int i = 0; i < window.getComponentCount() - 1; i += 2 )
    {
      if( label.equals( ( (JLabel)window.getComponent( i ) ).getText() ) )
      {
        JTextField field = (JTextField)window.getComponent( i + 1 );
        // postActionEvent fires the field's action as pressing Enter does, which commits the
        // value.
        onEdt( () -> { field.setText( value ); field.postActionEvent(); } );
        return;
      }
    }
  }

  private void saveAs( File file ) throws Exception
  {
    // The toolbar command opens a modal file chooser, so it runs later while choose picks the
    // file.
    FutureTask task = toolLater( "saveas" );
    choose( file );
    finish( task );
  }

  private String[] recentEntries()
  {
    JMenu file = gui.getJMenuBar().getMenu( 0 );
    String entries = "";
    boolean between = false;
    // Collects the action commands of the File menu items after Print... and before Exit.
    // JMenu.getItem gives null for separators, and those are skipped.
    for( int i = 0; i < file.getItemCount(); i++ )
    {
      JMenuItem item = file.getItem( i );
      if( item != null && item.getText().equals( "Exit" ) ) break;
      if( between && item != null ) entries += item.getActionCommand() + "\n";
      if( item != null && item.getText().equals( "Print..." ) ) between = true;
    }
    // Splitting an empty string would give one empty entry, so an empty list returns an empty
    // array instead.
    return entries.length() == 0 ? new String[0] : entries.split( "\n" );
  }

  @Test
  public void newShowsTheChooserAgainThenAnEmptyProjectInTheSameWindow() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );

    menu( "new" );
    GartProjectDialog chooser = waitFor( GartProjectDialog.class );
    JButton frame = null;
    // The chooser's Frame button is found by its tooltip. It is copied into button because the
    // lambda needs a variable that is not reassigned.
    for( Component c : components( chooser.getContentPane() ) ) if( c instanceof JButton && "Frame".equals( ( (JButton)c ).getToolTipText() ) ) frame = (JButton)c;
    JButton button = frame;
    onEdt( () -> button.doClick() );

    // The same main window now holds an empty frame project.
    assertEquals( "frame", gui.getApplicationType() );
    assertEquals( 0, canvas.getComponentCount() );
    assertTrue( gui.isVisible() );
  }

  @Test
  public void saveWritesTheCanvasWithTheEditedValuesAndTheTitleNamesTheFile() throws Exception
  {
    dir.mkdirs();
    File file = new File( dir, "save.xml" );
    // Deleting first ensures the checked text comes from this save.
    file.delete();
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    edit( "Text", "Press me" );

    // The first save has no file yet, so it asks through a modal chooser and runs later.
    FutureTask task = menuLater( "save" );
    choose( file );
    finish( task );
    String xml = GartFileHandler.readFromFile( file.getPath() );
    assertTrue( xml.contains( "<gartproject type=\"jframe\">" ) );
    assertTrue( xml.contains( "cast=\"JButton\"" ) );
    assertTrue( xml.contains( "<property method=\"Text\" datatype=\"String\" value=\"Press me\"/>" ) );
    assertEquals( "The Gart - " + file.getPath(), gui.getTitle() );

    //Now it saves to the same file without asking
    draw( "JLabel", 200, 10 );
    // With a file known, save writes at once without asking, so a plain menu call is enough.
    menu( "save" );
    assertTrue( GartFileHandler.readFromFile( file.getPath() ).contains( "cast=\"JLabel\"" ) );

    File other = new File( dir, "other.xml" );
    FutureTask as = menuLater( "save_as" );
    choose( other );
    finish( as );
    assertTrue( GartFileHandler.readFromFile( other.getPath() ).contains( "cast=\"JLabel\"" ) );
    assertEquals( "The Gart - " + other.getPath(), gui.getTitle() );
  }

  @Test
  public void openBringsBackTheComponentsWithTheirColoursAndACorruptFileGivesTheErrorDialog() throws Exception
  {
    dir.mkdirs();
    File file = new File( dir, "colours.xml" );
    newProject( "jframe" );
    GartComponent label = draw( "JLabel", 10, 10 );
    onEdt( () -> { label.setForeground( Color.red ); label.setBackground( Color.white ); } );
    // Quotes, an ampersand and angle brackets check that the text survives the trip through the
    // XML file.
    edit( "Text", "Say \"hi\" & <go>" );
    saveAs( file );

    // A frame project is made first to show that the file's own type, jframe, is restored.
    newProject( "frame" );
    FutureTask task = menuLater( "open" );
    choose( file );
    finish( task );
    assertEquals( "jframe", gui.getApplicationType() );
    GartComponent opened = onCanvas( canvas )[0];
    assertEquals( "JLabel", opened.getCast() );
    assertEquals( Color.red, opened.getForeground() );
    assertEquals( Color.white, opened.getBackground() );
    assertEquals( "Say \"hi\" & <go>", opened.getText() );

    File corrupt = new File( dir, "corrupt.xml" );
    // The truncated XML cannot be read, so the error dialog appears while the open task waits.
    GartFileHandler.writeToFile( corrupt.getPath(), "<gartproject type=\"jframe\"><component cast=" );
    FutureTask bad = toolLater( "open" );
    choose( corrupt );
    assertTrue( answer( JOptionPane.OK_OPTION ).startsWith( "An error occured while attempting to open the file." ) );
    finish( bad );

    //A font that does not parse gives the default font and the rest still opens
    GartFileHandler.writeToFile( corrupt.getPath(), GartFileHandler.readFromFile( file.getPath() ).replaceFirst( "font=\"[^\"]*\"", "font=\"Dialog|bold|12\"" ) );
    FutureTask font = toolLater( "open" );
    choose( corrupt );
    assertTrue( answer( JOptionPane.OK_OPTION ).contains( "1 errors concerning font properties" ) );
    finish( font );
    assertEquals( 1, canvas.getComponentCount() );
  }

  @Test
  public void recentFilesStandNewestFirstBetweenPrintAndExitAndOpen() throws Exception
  {
    dir.mkdirs();
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    //The menu was built with no .recent_files.tmp
    saveAs( new File( dir, "one.xml" ) );
    // The first save lists one entry whose action command is openrecentfile0| followed by the
    // path.
    assertEquals( 1, recentEntries().length );
    assertEquals( "openrecentfile0|" + new File( dir, "one.xml" ).getPath(), recentEntries()[0] );

    // Saving r2 to r6 gives six files, so one.xml drops off a list kept at five. Saving r4 again
    // moves it to the front with no second entry: r4, r6, r5, r3, r2.
    for( int i = 2; i <= 6; i++ ) saveAs( new File( dir, "r" + i + ".xml" ) );
    saveAs( new File( dir, "r4.xml" ) );
    String[] entries = recentEntries();
    assertEquals( 5, entries.length );
    assertTrue( entries[0].endsWith( "r4.xml" ) );
    assertTrue( entries[1].endsWith( "r6.xml" ) );
    assertTrue( entries[4].endsWith( "r2.xml" ) );

    //A new main window builds its menu with the file there
    newProject( "frame" );
    // Saving seven.xml from a new main window gives seven, r4, r6, r5, r3, so entries[3] is r5.
    // The item just before Exit is a separator.
    saveAs( new File( dir, "seven.xml" ) );
    entries = recentEntries();
    assertEquals( 5, entries.length );
    assertTrue( entries[0].endsWith( "seven.xml" ) );
    JMenu file = gui.getJMenuBar().getMenu( 0 );
    assertEquals( null, file.getItem( file.getItemCount() - 2 ) );

    // The entry's action command opens r5.xml, a jframe project with one button, and the title
    // names that file.
    menu( entries[3] );
    assertEquals( "The Gart - " + new File( dir, "r5.xml" ).getPath(), gui.getTitle() );
    assertEquals( "jframe", gui.getApplicationType() );
    assertEquals( 1, canvas.getComponentCount() );

    //With the file gone the menu lists none
    new File( ".recent_files.tmp" ).delete();
    // With .recent_files.tmp deleted from the working folder, rebuilding the File menu lists no
    // entries.
    onEdt( () -> ( (GartFooBar)gui.getJMenuBar() ).updateFileMenu() );
    assertEquals( 0, recentEntries().length );
  }

  @Test
  public void closeClearsTheCanvasAndShowsTheChooserAgain() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    tool( "close" );

    // Close empties the canvas, hides the main window and shows the project chooser.
    assertEquals( 0, canvas.getComponentCount() );
    assertFalse( gui.isVisible() );
    assertTrue( waitFor( GartProjectDialog.class ).isShowing() );
  }

  @Test
  public void exportedJavaOfEachTypeCompiles() throws Exception
  {
    // For each project type, the same five Swing and AWT components are exported into a folder of
    // their own and compiled.
    String[] types = { "applet", "japplet", "frame", "jframe" };
    for( int i = 0; i < types.length; i++ )
    {
      File out = new File( dir, types[i] );
      out.mkdirs();
      newProject( types[i] );
      // The Java files path sets the folder the chooser opens in, which the check on choose's
      // result confirms.
      gui.setJavaFilesPath( out.getPath() );
      draw( "JButton", 10, 10 );
      draw( "JCheckBox", 10, 100 );
      draw( "JSlider", 10, 200 );
      draw( "TextField", 200, 10 );
      draw( "Checkbox", 200, 100 );

      FutureTask task = menuLater( "export_java" );
      assertEquals( out.getAbsoluteFile(), choose( new File( out, "Gart.java" ) ).getCurrentDirectory() );
      finish( task );
      String java = GartFileHandler.readFromFile( new File( out, "Gart.java" ).getPath() );
      // The check box, the second component drawn, is named jcheckbox1 and is exported unselected.
      assertTrue( java.contains( "jcheckbox1.setSelected( false );" ) );
      // The system compiler returns 0 when the file compiles; -d writes the classes into the same
      // folder, and the type names the failing case.
      assertEquals( types[i], 0, ToolProvider.getSystemJavaCompiler().run( null, null, null, "-nowarn", "-d", out.getPath(), new File( out, "Gart.java" ).getPath() ) );
      closeWindows();
    }
  }

  @Test
  public void importedJavaComesBackAsComponentsAndStaysTheTemplate() throws Exception
  {
    dir.mkdirs();
    File java = new File( dir, "Imported.java" );
    newProject( "jframe" );
    draw( "JButton", 10, 20 );
    edit( "Text", "Go" );
    draw( "JSlider", 200, 40 );
    FutureTask export = menuLater( "export_java" );
    choose( java );
    finish( export );
    // A comment line is put in front of the exported file to show that import keeps the file as
    // the template.
    GartFileHandler.writeToFile( java.getPath(), "// my own code\n" + GartFileHandler.readFromFile( java.getPath() ) );

    newProject( "frame" );
    FutureTask task = toolLater( "import" );
    choose( java );
    finish( task );

    // Importing into a frame project switches the type to existing and reads back both components
    // with their name, bounds and text.
    assertEquals( "existing", gui.getApplicationType() );
    GartComponent[] c = onCanvas( canvas );
    assertEquals( 2, c.length );
    assertEquals( "JButton", c[0].getCast() );
    assertEquals( "jbutton0", c[0].getName() );
    assertEquals( new java.awt.Rectangle( 10, 20, 115, 70 ), c[0].getBounds() );
    assertEquals( "Go", c[0].getText() );
    assertEquals( "JSlider", c[1].getCast() );

    //Each later Java output starts from the imported file
    tool( "viewjava" );
    JEditorPane editor = find( waitFor( GartViewer.class ), JEditorPane.class );
    assertTrue( editor.getText().startsWith( "// my own code" ) );
    // A refresh regenerates the viewer text, which still starts with the added line and carries
    // the button's text.
    gui.refresh();
    assertTrue( editor.getText().startsWith( "// my own code" ) );
    assertTrue( editor.getText().contains( "jbutton0.setText( \"Go\" );" ) );

    //A Java file without the gart markers says so and gives no components
    File plain = new File( dir, "Plain.java" );
    GartFileHandler.writeToFile( plain.getPath(), "class Plain\n{\n}\n" );
    // A file without the markers gives two messages in turn, one naming each missing marker, and
    // the canvas stays empty.
    FutureTask again = menuLater( "import_java" );
    choose( plain );
    assertTrue( answer( JOptionPane.OK_OPTION ).contains( "<gart:global-variables>" ) );
    assertTrue( answer( JOptionPane.OK_OPTION ).contains( "<gart:setup-method>" ) );
    finish( again );
    assertEquals( 0, canvas.getComponentCount() );
  }

  @Test
  public void printShowsThePrintDialog() throws Exception
  {
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    // Print opens a blocking dialog, so it runs later and closePrintDialog ends it.
    FutureTask task = menuLater( "print" );
    closePrintDialog( task );
  }

  @Test
  public void exitAndClosingTheWindowAskFirst() throws Exception
  {
    newProject( "jframe" );
    // Turning the confirm dialog on makes exit ask first; answering No leaves the program running.
    gui.setConfirmDialog( "true" );

    FutureTask task = menuLater( "exit" );
    assertEquals( "Leaving The Gart so soon?", answer( JOptionPane.NO_OPTION ) );
    finish( task );

    draw( "JButton", 10, 10 );
    // Closing the window with a component drawn asks to save first; Cancel keeps the window
    // showing.
    FutureTask close = later( () -> gui.dispatchEvent( new WindowEvent( gui, WindowEvent.WINDOW_CLOSING ) ) );
    assertEquals( "Save the changes to this project first?", answer( JOptionPane.CANCEL_OPTION ) );
    finish( close );
    assertTrue( gui.isShowing() );
  }
}
