/*
 * Drives the program's start-up chooser through the helpers of GartTestBase. Each test starts the
 * main window and waits for the chooser dialog. It then clicks one of the chooser's buttons on the
 * event thread without waiting, answers from the test thread the modal confirm or file dialog that
 * the click opens, and waits for the click to return before checking the main window. The cases
 * are a built-in type, a custom template written into the templates folder for the test, an
 * existing project file, and quitting.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gart.util.GartCloseWindowAndExit;
import gart.util.GartFileHandler;
import gart.util.GartFilter;

import java.awt.event.WindowListener;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The start-up chooser.
 */
public class GartStartTest extends GartTestBase
{
  /**
   * Searches every nested component of the chooser's content pane and returns the first button
   * whose caption or tool tip equals text, or null when none matches.
   */
  private JButton chooserButton( GartProjectDialog chooser, String text )
  {
    for( java.awt.Component c : components( chooser.getContentPane() ) )
    {
      if( c instanceof JButton && ( text.equals( ( (JButton)c ).getText() ) || text.equals( ( (JButton)c ).getToolTipText() ) ) ) return (JButton)c;
    }
    return null;
  }

  @Test
  public void startShowsTheChooserAndATypeButtonOpensAnEmptyProjectAfterConfirming() throws Exception
  {
    start();
    GartProjectDialog chooser = waitFor( GartProjectDialog.class );
    // While the chooser is open the main window stays hidden; it is checked again after the
    // choice.
    assertFalse( gui.isVisible() );

    //etc/gart.conf turns confirm dialogs on
    FutureTask task = later( () -> chooserButton( chooser, "JFrame" ).doClick() );
    // The click has to run later because the confirm dialog is modal and would block onEdt; answer
    // waits for the pane on this thread, closes it with Yes and gives back its message.
    assertEquals( "Are you sure you want to\nmake a JFrame?", answer( JOptionPane.YES_OPTION ) );
    // Waiting for the click to return, for up to 20 seconds, makes the checks below see the state
    // it left.
    finish( task );

    assertTrue( gui.isVisible() );
    // Choosing a type disposes of the chooser rather than only hiding it, so it is no longer
    // displayable.
    assertFalse( chooser.isDisplayable() );
    assertEquals( "jframe", gui.getApplicationType() );
    // A new project of a built-in type starts with nothing on the canvas.
    assertEquals( 0, canvas.getComponentCount() );
  }

  @Test
  public void customTemplateIsOfferedAndGivesTheJavaOfThatProject() throws Exception
  {
    // The custom template is the jframe template with a marker line in front, so the generated
    // Java can be told apart by its first line.
    File template = new File( GartFileHandler.replacePath( "templates/mine.template" ) );
    String jframe = GartFileHandler.readFromFile( GartFileHandler.replacePath( "templates/jframe.template" ) );
    GartFileHandler.writeToFile( template.getPath(), "// my own template\n" + jframe );
    // The finally block deletes the template even when an assertion fails, so later tests do not
    // find it in the templates folder.
    try
    {
      start();
      GartProjectDialog chooser = waitFor( GartProjectDialog.class );
      JComboBox combo = find( chooser, JComboBox.class );
      // Selecting the template and clicking happen in one event-thread task, so the button sees
      // the chosen item when it runs.
      FutureTask task = later( () -> { combo.setSelectedItem( "mine.template" ); chooserButton( chooser, "Custom template" ).doClick(); } );
      assertEquals( "Are you sure you want to\nmake a Java file with your custom template?", answer( JOptionPane.YES_OPTION ) );
      finish( task );

      // The template's file name becomes the application type.
      assertEquals( "mine.template", gui.getApplicationType() );
      // One button is drawn so that its creation line can be looked for in the generated Java.
      draw( "JButton", 10, 10 );
      tool( "viewjava" );
      String java = find( waitFor( GartViewer.class ), javax.swing.JEditorPane.class ).getText();
      assertTrue( java.startsWith( "// my own template" ) );
      assertTrue( java.contains( "jbutton0 = new JButton();" ) );
    }
    finally
    {
      template.delete();
    }
  }

  @Test
  public void existingProjectIsChosenInTheGartFilesPathAndOpened() throws Exception
  {
    File dir = new File( "target/gart-files" );
    dir.mkdirs();
    File project = new File( dir, "saved.xml" );
    // The saved project holds one Button named ok, so after opening it the canvas must hold
    // exactly that component.
    GartFileHandler.writeToFile( project.getPath(), "<gartproject type=\"frame\">\n" +
      "<component cast=\"Button\" name=\"ok\" x=\"5\" y=\"6\" width=\"70\" height=\"20\" font=\"Dialog|0|12\" background=\"1|2|3\" foreground=\"4|5|6\"/>\n" +
      "</gartproject>" );
    start();
    // The gart files path is set while the chooser waits, and the file chooser is then expected to
    // open in that folder.
    gui.setGartFilesPath( dir.getAbsolutePath() );
    GartProjectDialog chooser = waitFor( GartProjectDialog.class );

    FutureTask task = later( () -> chooserButton( chooser, "Existing project" ).doClick() );
    // choose approves the file and then puts back the folder the dialog showed, so
    // getCurrentDirectory below tells where it opened.
    JFileChooser files = choose( project.getAbsoluteFile() );
    finish( task );

    assertEquals( dir.getAbsoluteFile(), files.getCurrentDirectory() );
    assertTrue( files.getFileFilter() instanceof GartFilter );
    assertEquals( "frame", gui.getApplicationType() );
    assertEquals( 1, canvas.getComponentCount() );
    assertEquals( "ok", canvas.getComponent( 0 ).getName() );
    // The window title names the full path of the opened project.
    assertEquals( "The Gart - " + project.getAbsolutePath(), gui.getTitle() );
  }

  @Test
  public void quitAsksFirstAndClosingTheChooserEndsTheProgram() throws Exception
  {
    start();
    GartProjectDialog chooser = waitFor( GartProjectDialog.class );

    FutureTask task = later( () -> chooserButton( chooser, "Quit" ).doClick() );
    // Quit asks first; answering No must leave the chooser open.
    assertEquals( "Leaving The Gart so soon?", answer( JOptionPane.NO_OPTION ) );
    finish( task );
    assertTrue( chooser.isShowing() );

    boolean ends = false;
    // The chooser is not closed here; instead one of its window listeners must be a
    // GartCloseWindowAndExit.
    for( WindowListener l : chooser.getWindowListeners() ) ends |= l instanceof GartCloseWindowAndExit;
    assertTrue( ends );
  }
}
