/*
 * Builds the main window, applies etc/gart.conf, then shows the project dialog. Choosing a type
 * there calls setType, which creates the project and the code generator and shows the window. Any
 * command that generates code or asks for the application type therefore has to come after
 * setType. Commands from the menu bar and the toolbar arrive as action-command strings, and
 * doCommand dispatches them. The canvas, the property window and the configuration fields are
 * shared by saving, viewing, printing and exporting.
 */
package gart.gui;

import gart.session.GartCanvas;
import gart.session.GartComponent;
import gart.session.GartProject;
import gart.util.GartCloseWindowAndExit;
import gart.util.GartCodeGenerator;
import gart.util.GartConfigurator;
import gart.util.GartFileHandler;
import gart.util.GartFilter;
import gart.util.iGartCanvasMessenger;
import gart.util.iGartConfig;
import gart.util.iGartGUI;
import gart.util.iGartMainMessenger;
import gart.util.iGartPropertyMessenger;
import gart.util.iGartToolBoxMessenger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main window. It starts the program, joins the canvas, toolbox, property window, menu bar
 * and toolbar, and carries out their commands.
 */
public class GartGUI extends JFrame implements iGartGUI, iGartConfig, iGartMainMessenger,
  iGartCanvasMessenger, iGartToolBoxMessenger, iGartPropertyMessenger
{
  /**
   * Both stay null until setType assigns them. setType replaces them on every new, opened or
   * imported project.
   */
  private GartProject project = null;
  private GartCodeGenerator generator = null;
  private GartCanvas canvas = null;
  private GartToolBox toolbox = null;
  private GartPropertyWindow propertywindow = null;
  private GartFooBar foobar = null;
  private GartViewer viewer = null;
  private GartPreferencesWindow preferences = null;

  //Settings, as etc/gart.conf holds them
  private boolean confirm = true;
  /**
   * An empty path means the working directory, both in getGartFilesPath and in makeChooser.
   */
  private String gartfilespath = "";
  private String javafilespath = "";
  private String editorpath = "";
  /**
   * Overwritten by setIndentation only when the configured value parses as an int.
   */
  private int indentation = 3;
  private boolean openbracenextline = true;
  private int substatementoffset = 0;
  private boolean visiblegrid = true;
  /**
   * A file name under canvases/, used only while visiblegrid is true.
   */
  private String gridtype = "grid_gray.gif";

  /**
   * Empty until the project is written or opened. While it is empty, save goes through saveAs.
   */
  private String currentfile = "";
  /**
   * An imported Java file stays the template of the Java output; the generator forgets it after
   * one use.
   */
  private String importedjavacode = "";
  // "java", "xml" or "help": what the viewer shows
  private String viewercontent = "";

  public static void main( String[] args )
  {
    new GartGUI();
  }

  /**
   * setupGUI has to run before the configuration is applied, because setVisibleGrid and
   * setGridType reach the canvas that setupGUI creates. The project dialog comes last so that it
   * gets the confirm setting already read.
   */
  public GartGUI()
  {
    super( "The Gart" );
    setupGUI();

    // A missing or unreadable configuration file reaches the configurator as "".
    new GartConfigurator( GartFileHandler.readFromFile( GartFileHandler.replacePath( "etc/gart.conf" ) ), this );

    showProjectDialog();
  }

  private void setupGUI()
  {
    setIconImage( getToolkit().createImage( GartFileHandler.replacePath( "source/gart/gui/images/gart_icon.gif" ) ) );

    canvas = new GartCanvas( this );
    // The canvas keeps the size of its first image, with or without a grid
    canvas.setPreferredSize( canvas.getPreferredSize() );
    toolbox = new GartToolBox( this );
    // The toolbox gets a fixed preferred width of 150 beside the canvas.
    toolbox.setPreferredSize( new Dimension( 150, 600 ) );
    propertywindow = new GartPropertyWindow( this );
    foobar = new GartFooBar( this );

    JScrollPane canvasscroll = new JScrollPane( canvas );
    canvas.setViewport( canvasscroll.getViewport() );

    setJMenuBar( foobar );
    getContentPane().add( new GartToolBar( this ), BorderLayout.NORTH );
    getContentPane().add( toolbox, BorderLayout.WEST );
    getContentPane().add( new GartSubSplitPane( canvasscroll, new JScrollPane( propertywindow ) ).getSplitPane(),
                          BorderLayout.CENTER );

    //Closing the window is Exit
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    // Because the default close does nothing, exit decides whether the program really ends. If the
    // user cancels, the window stays open.
    addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        exit();
      }
    } );

    setSize( 1000, 800 );
  }

  private void showProjectDialog()
  {
    GartProjectDialog projectdialog = new GartProjectDialog( this, "The Gart", confirm );
    //Its null layout gives pack() no size
    projectdialog.setSize( 500, 600 );
    projectdialog.addWindowListener( new GartCloseWindowAndExit() );
  }

  private void setCurrentFile( String filename )
  {
    currentfile = filename;
    // An empty name shows "The Gart"; "demo.xml" shows "The Gart - demo.xml".
    setTitle( filename.length() == 0 ? "The Gart" : "The Gart - " + filename );
  }

  /**
   * The file goes to the front of .recent_files.tmp, without repeats and with five at the most.
   */
  private void addRecentFile( String filename )
  {
    // The new name starts the list at count 1, and older names are appended until there are five.
    // For example, "a|b|c|d|e" plus "c" gives "c|a|b|d|e". An empty or missing file gives just the
    // new name.
    String files = filename;
    int count = 1;
    StringTokenizer tok = new StringTokenizer( GartFileHandler.readFromFile( ".recent_files.tmp" ).trim(), "|" );

    while( tok.hasMoreTokens() && count < 5 )
    {
      String name = tok.nextToken();

      if( name.equals( filename ) == false )
      {
        files += "|" + name;
        count++;
      }
    }

    GartFileHandler.writeToFile( ".recent_files.tmp", files );
    foobar.updateFileMenu();
  }


  // Projects

  public void setType( String type )
  {
    // confirm is passed on to the new project.
    project = new GartProject( type, confirm );
    generator = new GartCodeGenerator( type );
    // Cleared so that Java imported into an earlier project does not become the template for this
    // one.
    importedjavacode = "";

    canvas.newGartProject();
    project.setGartCanvas( canvas );
    propertywindow.setPanelActive();
    // Nothing is selected on the fresh canvas, and the toolbox is told so.
    toolbox.setSelectedComponentOnCanvas( "<none>" );
    setCurrentFile( "" );

    // Makes the main window visible again after close has hidden it.
    setVisible( true );
  }

  /**
   * For example, <gartproject type="existing"> gives the type "existing". A file without a
   * <gartproject tag leaves the type "". The checks keep the search for type=" inside that opening
   * tag.
   */
  public void openExistingProject( String filename )
  {
    String xml = GartFileHandler.readFromFile( filename );
    String type = "";
    int tag = xml.indexOf( "<gartproject" );
    int start = xml.indexOf( "type=\"", tag ) + 6;

    //The type attribute of <gartproject type="...">
    if( tag != -1 && start > tag && start < xml.indexOf( ">", tag ) )
    {
      type = xml.substring( start, xml.indexOf( "\"", start ) );
    }

    // setType comes first so that the file loads into a freshly reset canvas.
    setType( type );
    canvas.openGartProject( filename );
    setCurrentFile( filename );
    addRecentFile( filename );
  }

  /**
   * The canvas as Gart XML, with the values edited in the property window in its active component.
   */
  private String getXml()
  {
    // Without this write-back, edits still open in the property window would be missing from
    // saves, views and generated code.
    if( canvas.getActiveComponent() != null )
    {
      canvas.getActiveComponent().setProperties( propertywindow.getProperties() );
    }

    return canvas.dumpCanvasToXml();
  }

  private String generateJava()
  {
    // Reapplied on every generation, so preference changes count from the next save, view or
    // print.
    generator.setIndentation( indentation );
    generator.setOpenBraceNextLine( openbracenextline );
    generator.setSubStatementOffset( substatementoffset );

    // Handed over again on every call for as long as the project came from an import.
    if( importedjavacode.length() > 0 )
    {
      generator.setImportedJavaCode( importedjavacode );
    }

    return generator.xml2java( getXml() );
  }

  /**
   * Asks, when confirm dialogs are on and the canvas holds work, whether to save it first; false
   * when the user cancels.
   */
  private boolean askSave()
  {
    // When confirm dialogs are off or there is nothing to save, the caller's action goes ahead
    // without a question.
    if( confirm == false || canvas.needSaving() == false )
    {
      return true;
    }

    int option = JOptionPane.showConfirmDialog( this, "Save the changes to this project first?",
                                                "Gart Confirmation", JOptionPane.YES_NO_CANCEL_OPTION );

    if( option == JOptionPane.YES_OPTION )
    {
      // save returns false when the file chooser is cancelled or the write fails, so the action
      // that asked stops.
      return save();
    }

    // No lets the action go on without saving. Cancel and closing the dialog both give false.
    return option == JOptionPane.NO_OPTION;
  }

  private JFileChooser makeChooser( String path, FileFilter filter )
  {
    // A blank or whitespace-only path opens the chooser in the working directory.
    JFileChooser chooser = new JFileChooser( path.trim().length() > 0 ? path : System.getProperty( "user.dir" ) );
    chooser.setFileFilter( filter );
    return chooser;
  }

  private void open()
  {
    if( askSave() == false )
    {
      return;
    }

    JFileChooser chooser = makeChooser( getGartFilesPath(), new GartFilter() );

    if( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
    {
      openExistingProject( chooser.getSelectedFile().toString() );
    }
  }

  /**
   * Resets the canvas, forgets the file name and any imported code, hides the main window and
   * shows the project dialog again.
   */
  private void close()
  {
    if( askSave() == false )
    {
      return;
    }

    canvas.newGartProject();
    propertywindow.setPanelActive();
    setCurrentFile( "" );
    importedjavacode = "";
    setVisible( false );

    showProjectDialog();
  }

  private boolean save()
  {
    // An unnamed project asks for a name first.
    if( currentfile.length() == 0 )
    {
      return saveAs();
    }

    return writeProject( currentfile );
  }

  private boolean saveAs()
  {
    JFileChooser chooser = makeChooser( getGartFilesPath(), new GartFilter() );

    // A cancelled chooser counts as a failed save for askSave's callers.
    if( chooser.showSaveDialog( this ) != JFileChooser.APPROVE_OPTION )
    {
      return false;
    }

    // The chosen name is used as it stands; no .xml ending is added.
    return writeProject( chooser.getSelectedFile().toString() );
  }

  private boolean writeProject( String filename )
  {
    if( GartFileHandler.writeToFile( filename, getXml() ) == false )
    {
      JOptionPane.showMessageDialog( this, "Could not write " + filename, "Save", JOptionPane.ERROR_MESSAGE );
      return false;
    }

    // The title and the recent-file list change only after a successful write.
    setCurrentFile( filename );
    addRecentFile( filename );
    return true;
  }

  private void exportJava()
  {
    // Export starts in javafilespath, not in the Gart files path.
    JFileChooser chooser = makeChooser( javafilespath, new FileNameExtensionFilter( "Java files (*.java)", "java" ) );

    // The && means Java is generated and written only after the user approves a file. The error
    // shows only when that write fails.
    if( chooser.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION &&
        GartFileHandler.writeToFile( chooser.getSelectedFile().toString(), generateJava() ) == false )
    {
      JOptionPane.showMessageDialog( this, "Could not write " + chooser.getSelectedFile(), "Export java",
                                     JOptionPane.ERROR_MESSAGE );
    }
  }

  /**
   * A Java file with the gart markers becomes the components of a project of type "existing".
   */
  private void importJava()
  {
    if( askSave() == false )
    {
      return;
    }

    JFileChooser chooser = makeChooser( javafilespath, new FileNameExtensionFilter( "Java files (*.java)", "java" ) );

    if( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
    {
      String code = GartFileHandler.readFromFile( chooser.getSelectedFile().toString() );

      // setType clears importedjavacode and the current file name. That is why the code is stored
      // after it, and why the next save asks for a name.
      setType( "existing" );
      // The generator that setType just created turns the Java text into Gart XML for the canvas.
      canvas.openGartProject( generator.java2xml( code ) );
      importedjavacode = code;
    }
  }

  private void print( String text )
  {
    try
    {
      // A throwaway text area carries the text through Swing's print dialog.
      new JTextArea( text ).print();
    }
    catch( PrinterException e )
    {
      JOptionPane.showMessageDialog( this, "Could not print.\n" + e, "Print", JOptionPane.ERROR_MESSAGE );
    }
  }

  /**
   * With unsaved work the save question, else whether to leave at all, when confirm dialogs are on.
   */
  private void exit()
  {
    // With confirm on and nothing unsaved, only the leaving question is asked. With unsaved work,
    // askSave asks instead. With confirm off, the program ends at once.
    if( confirm == true && canvas.needSaving() == false &&
        JOptionPane.showConfirmDialog( this, "Leaving The Gart so soon?", "Gart Confirmation",
                                       JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION )
    {
      return;
    }

    if( askSave() == true )
    {
      System.exit( 0 );
    }
  }

  private void showViewer( String title, String content )
  {
    //One viewer at a time
    if( viewer == null )
    {
      // The viewer is built once and then reused until killViewer drops it.
      viewer = new GartViewer( this, title, false );
      viewer.setSize( 650, 550 );
    }

    viewer.setTitle( title );
    // refresh reads this choice to fill the viewer.
    viewercontent = content;
    refresh();
    viewer.toFront();
  }

  private void showPreferences()
  {
    // Three groups, general, code style and grid, in the order savePreferences reads them back.
    Vector settings = new Vector();
    settings.add( new String[] { "" + confirm, gartfilespath, javafilespath, editorpath } );
    settings.add( new String[] { "" + indentation, "" + openbracenextline, "" + substatementoffset } );
    settings.add( new String[] { "" + visiblegrid, gridtype } );

    if( preferences == null )
    {
      preferences = new GartPreferencesWindow( "Gart Preferences", this, settings );
      preferences.setSize( 530, 320 );
    }
    else
    {
      // Later calls reuse the window and load the current values into it before showing it.
      preferences.setPreferences( settings );
      preferences.setVisible( true );
    }
  }


  // Commands of the menu bar and the toolbar

  public void sendFooBarMessage( ActionEvent e )
  {
    // The menu bar and the toolbar both end in doCommand, so both give the same command string the
    // same action.
    doCommand( e.getActionCommand() );
  }

  public void sendToolBarMessage( ActionEvent e )
  {
    doCommand( e.getActionCommand() );
  }

  /**
   * Each command string is compared in turn. Some actions have two spellings, one for each sender,
   * and an unknown string does nothing.
   */
  private void doCommand( String command )
  {
    if( command.equals( "new" ) )
    {
      // The project dialog appears only if the current work was saved or may be dropped. Picking a
      // type there calls setType.
      if( askSave() == true )
      {
        showProjectDialog();
      }
    }
    else if( command.equals( "open" ) )
    {
      open();
    }
    else if( command.startsWith( "openrecentfile" ) )
    {
      //"openrecentfileN|path"
      if( askSave() == true )
      {
        // "openrecentfile2|demo.xml" opens "demo.xml": everything after the first "|" is the path.
        openExistingProject( command.substring( command.indexOf( "|" ) + 1 ) );
      }
    }
    else if( command.equals( "close" ) )
    {
      close();
    }
    else if( command.equals( "save" ) )
    {
      save();
    }
    else if( command.equals( "saveas" ) || command.equals( "save_as" ) )
    {
      saveAs();
    }
    else if( command.equals( "export_java" ) )
    {
      exportJava();
    }
    else if( command.equals( "import" ) || command.equals( "import_java" ) )
    {
      importJava();
    }
    else if( command.equals( "print" ) )
    {
      print( generateJava() );
    }
    else if( command.equals( "exit" ) )
    {
      exit();
    }
    else if( command.equals( "undo" ) )
    {
      canvas.undo();
    }
    else if( command.equals( "redo" ) )
    {
      canvas.redo();
    }
    else if( command.equals( "cut" ) )
    {
      canvas.cut();
    }
    else if( command.equals( "copy" ) )
    {
      canvas.copy();
    }
    else if( command.equals( "paste" ) )
    {
      canvas.paste();
    }
    else if( command.equals( "delete" ) )
    {
      canvas.delete();
    }
    else if( command.equals( "selectall" ) )
    {
      canvas.selectAll();
    }
    else if( command.equals( "refresh" ) )
    {
      canvas.refresh();
    }
    else if( command.equals( "selectmove" ) || command.equals( "normalcursor" ) )
    {
      canvas.setMouseState( 0 );
    }
    else if( command.equals( "resizedraw" ) || command.equals( "drawcursor" ) )
    {
      canvas.setMouseState( 1 );
    }
    else if( command.equals( "aligntop" ) )
    {
      canvas.alignTop();
    }
    else if( command.equals( "alignleft" ) )
    {
      canvas.alignLeft();
    }
    else if( command.equals( "alignright" ) )
    {
      canvas.alignRight();
    }
    else if( command.equals( "alignwidth" ) )
    {
      canvas.alignWidth();
    }
    else if( command.equals( "alignheight" ) )
    {
      canvas.alignHeight();
    }
    else if( command.equals( "alignhspacing" ) )
    {
      canvas.alignHorizontalSpacing();
    }
    else if( command.equals( "alignvspacing" ) )
    {
      canvas.alignVerticalSpacing();
    }
    else if( command.equals( "viewjava" ) || command.equals( "view_java" ) )
    {
      showViewer( "Java file", "java" );
    }
    else if( command.equals( "viewxml" ) || command.equals( "view_xml" ) )
    {
      showViewer( "XML file", "xml" );
    }
    else if( command.equals( "preferences" ) )
    {
      showPreferences();
    }
    else if( command.equals( "help" ) )
    {
      showViewer( "Gart Help", "help" );
    }
    else if( command.equals( "add" ) )
    {
      // The "add" command shows the about message.
      JOptionPane.showMessageDialog( this, "The Gart\nA Java Swing GUI builder", "About the Gart",
                                     JOptionPane.INFORMATION_MESSAGE );
    }
  }


  // iGartGUI

  public void killViewer()
  {
    //Reached again by the closed viewer's windowClosed
    if( viewer != null )
    {
      // Setting the field to null makes the next showViewer build a new viewer.
      viewer.dispose();
      viewer = null;
    }
  }

  public void refresh()
  {
    if( viewer == null )
    {
      return;
    }

    if( viewercontent.equals( "java" ) )
    {
      // Generated again on every refresh, so the viewer follows the current canvas.
      viewer.setText( generateJava() );
    }
    else if( viewercontent.equals( "xml" ) )
    {
      viewer.setText( getXml() );
    }
    else
    {
      // Any other content value, which showViewer sets only to "help", loads etc/help.html as
      // HTML.
      try
      {
        viewer.setViewerContent( "text/html", new File( GartFileHandler.replacePath( "etc/help.html" ) ).toURI().toURL() );
      }
      catch( Exception e )
      {
        // On failure, the trace is printed and the viewer keeps its previous content.
        e.printStackTrace();
      }
    }
  }

  public void setPreferencesWindowVisibility( boolean visible )
  {
    // preferences exists only after showPreferences has run once.
    preferences.setVisible( visible );
  }

  /**
   * Writes the preferences window's settings to etc/gart.conf and applies them.
   */
  public void savePreferences()
  {
    // Elements 0, 1 and 2 are the general, code and grid groups built in showPreferences.
    Vector settings = preferences.getPreferences();
    String[] general = (String[])settings.elementAt( 0 );
    String[] code = (String[])settings.elementAt( 1 );
    String[] grid = (String[])settings.elementAt( 2 );

    String conf = "<confirmdialog>" + general[0] + "</confirmdialog>\n" +
                  "<gartfilespath>" + general[1] + "</gartfilespath>\n" +
                  "<javafilespath>" + general[2] + "</javafilespath>\n" +
                  "<editorpath>" + general[3] + "</editorpath>\n" +
                  "<indentation>" + code[0] + "</indentation>\n" +
                  "<openbrace-nextline>" + code[1] + "</openbrace-nextline>\n" +
                  "<substatement-offset>" + code[2] + "</substatement-offset>\n" +
                  "<visiblegrid>" + grid[0] + "</visiblegrid>\n" +
                  "<gridtype>" + grid[1] + "</gridtype>\n";

    GartFileHandler.writeToFile( GartFileHandler.replacePath( "etc/gart.conf" ), conf );
    // The new text goes through the same configurator as at start-up, so the settings, including
    // the grid, apply at once.
    new GartConfigurator( conf, this );
  }

  /**
   * canvases/grid becomes the canvas's image; null takes the grid away.
   */
  public void updateCanvas( String grid )
  {
    // A grid name such as "grid_gray.gif" is loaded from canvases/ under the working directory.
    canvas.setIcon( grid == null ? null : new ImageIcon( GartFileHandler.replacePath( "canvases/" + grid ) ) );
    canvas.repaint();
  }


  // iGartConfig

  public void setConfirmDialog( String value )
  {
    // Only the exact text "true" turns confirm dialogs on; "TRUE" or "" turns them off.
    confirm = value.equals( "true" );
  }

  public void setGartFilesPath( String value )
  {
    gartfilespath = value;
  }

  public void setJavaFilesPath( String value )
  {
    javafilespath = value;
  }

  public void setEditorPath( String value )
  {
    editorpath = value;
  }

  public void setIndentation( String value )
  {
    // "4" gives 4, while "four" keeps the current 3.
    indentation = number( value, indentation );
  }

  public void setOpenBraceNextLine( String value )
  {
    openbracenextline = value.equals( "true" );
  }

  public void setSubstatementOffset( String value )
  {
    substatementoffset = number( value, substatementoffset );
  }

  /**
   * A value that is no number leaves the setting as it was.
   */
  private int number( String value, int setting )
  {
    try
    {
      return Integer.parseInt( value );
    }
    catch( NumberFormatException e )
    {
      return setting;
    }
  }

  public void setVisibleGrid( String value )
  {
    visiblegrid = value.equals( "true" );
    // Hiding the grid removes the canvas image by passing null.
    updateCanvas( visiblegrid ? gridtype : null );
  }

  public void setGridType( String value )
  {
    gridtype = value;

    // While the grid is hidden, the new type is only stored and shows once setVisibleGrid turns it
    // on.
    if( visiblegrid == true )
    {
      updateCanvas( gridtype );
    }
  }

  /**
   * The working directory while no path is set.
   */
  public String getGartFilesPath()
  {
    return gartfilespath.length() > 0 ? gartfilespath : System.getProperty( "user.dir" );
  }


  // iGartCanvasMessenger and iGartToolBoxMessenger

  public String[][] getInitialProperties()
  {
    // The messenger methods below only forward to the toolbox, the property window, the project or
    // the canvas.
    return toolbox.getInitialProperties();
  }

  public String getCurrentCast()
  {
    return toolbox.getCurrentCast();
  }

  public void setSelectedComponentInToolbox( String cast )
  {
    toolbox.setSelectedComponentOnCanvas( cast );
  }

  public void setNewComponent( String[][] properties )
  {
    propertywindow.setNewComponent( properties );
  }

  public String[][] getProperties()
  {
    return propertywindow.getProperties();
  }

  public void setPanelActive()
  {
    propertywindow.setPanelActive();
  }

  public void updateBoundsInPropertyWindow( int x, int y, int width, int height )
  {
    propertywindow.updateBoundsInPropertyWindow( x, y, width, height );
  }

  public void updateMouseCoordinatesInToolbox( int x, int y )
  {
    toolbox.updateMouseCoordinates( x, y );
  }

  public String getApplicationType()
  {
    // Needs the project that setType creates.
    return project.getApplicationType();
  }

  public void setCanvasMouseMode( int mode )
  {
    canvas.setMouseState( mode );
  }


  // iGartPropertyMessenger

  public GartComponent getActiveComponent()
  {
    return canvas.getActiveComponent();
  }

  public void explicitRepaint()
  {
    canvas.repaint();
  }
}
