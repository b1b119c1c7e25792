package gart.gui;

import static org.junit.Assert.fail;

import gart.session.GartCanvas;
import gart.session.GartComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program's main window as main does and drives it as a user would: through its menu
 * items, toolbar buttons, mouse events on the canvas and answers to its dialogs.
 */
public abstract class GartTestBase
{
  protected GartGUI gui;
  protected GartCanvas canvas;

  static
  {
    //MouseEvent's class is set up here, before any window: set up first on the event thread while
    //X reports the pointer entering a new window, the two AWT threads wait on each other for good
    MouseEvent.getMouseModifiersText( 0 );
  }

  @Before
  public void clearRecentFiles()
  {
    new File( ".recent_files.tmp" ).delete();
  }

  @After
  public void closeWindows() throws Exception
  {
    onEdt( () -> { for( Window w : Window.getWindows() ) w.dispose(); } );
    new File( ".recent_files.tmp" ).delete();
  }

  /** The program as started, with its start-up chooser open. */
  protected void start() throws Exception
  {
    onEdt( () -> gui = new GartGUI() );
    canvas = find( gui, GartCanvas.class );
  }

  /** A main window with an empty project of that type; confirm dialogs are off. */
  protected void newProject( String type ) throws Exception
  {
    start();
    onEdt( () -> {
      gui.setConfirmDialog( "false" );
      gui.setType( type );
      for( Window w : Window.getWindows() ) if( w instanceof GartProjectDialog ) w.dispose();
    } );
  }

  protected static void onEdt( Runnable r ) throws Exception
  {
    FutureTask task = new FutureTask( r, null );
    SwingUtilities.invokeAndWait( task );
    task.get();
  }

  /** Runs r on the event thread without waiting: r opens a modal dialog. */
  protected static FutureTask later( Runnable r )
  {
    FutureTask task = new FutureTask( r, null );
    SwingUtilities.invokeLater( task );
    return task;
  }

  protected static void finish( FutureTask task ) throws Exception
  {
    task.get( 20, TimeUnit.SECONDS );
  }

  /** A visible window of that type, waited for. */
  protected static <T extends Window> T waitFor( Class<T> type ) throws Exception
  {
    for( int i = 0; i < 400; i++ )
    {
      for( Window w : Window.getWindows() )
      {
        if( type.isInstance( w ) && w.isShowing() )
        {
          return type.cast( w );
        }
      }
      Thread.sleep( 50 );
    }
    fail( "no " + type.getSimpleName() + " was shown" );
    return null;
  }

  protected static JOptionPane waitForOptionPane() throws Exception
  {
    for( int i = 0; i < 400; i++ )
    {
      for( Window w : Window.getWindows() )
      {
        if( w.isShowing() && w instanceof Dialog && find( w, JOptionPane.class ) != null ) return find( w, JOptionPane.class );
      }
      Thread.sleep( 50 );
    }
    fail( "no message was shown" );
    return null;
  }

  /** Answers the option pane that is shown, as a click on that option would, and gives its message. */
  protected static String answer( Object value ) throws Exception
  {
    JOptionPane pane = waitForOptionPane();
    String message = "" + pane.getMessage();
    onEdt( () -> pane.setValue( value ) );
    return message;
  }

  /** Types input into the input dialog that is shown and presses Ok. */
  protected static void input( String text ) throws Exception
  {
    JOptionPane pane = waitForOptionPane();
    onEdt( () -> { pane.setInputValue( text ); pane.setValue( JOptionPane.OK_OPTION ); } );
  }

  /** Closes the print dialog that task opens; with no printer the print system says so instead. */
  protected static void closePrintDialog( FutureTask task ) throws Exception
  {
    Window dialog = null;
    for( int i = 0; i < 400 && dialog == null; i++ )
    {
      for( Window w : Window.getWindows() ) if( w.isShowing() && w instanceof Dialog ) dialog = w;
      Thread.sleep( 50 );
    }
    JOptionPane message = find( dialog, JOptionPane.class );
    org.junit.Assert.assertTrue( message == null || ( "" + message.getMessage() ).endsWith( "No print service found." ) );
    Window shown = dialog;
    onEdt( () -> shown.dispose() );
    finish( task );
  }

  /** Picks the file in the file chooser that is shown. */
  protected static JFileChooser choose( File file ) throws Exception
  {
    JFileChooser chooser = null;
    for( int i = 0; i < 400 && chooser == null; i++ )
    {
      for( Window w : Window.getWindows() ) if( w.isShowing() && find( w, JFileChooser.class ) != null ) chooser = find( w, JFileChooser.class );
      Thread.sleep( 50 );
    }
    if( chooser == null ) fail( "no file chooser was shown" );
    JFileChooser shown = chooser;
    File dir = shown.getCurrentDirectory();
    onEdt( () -> { shown.setSelectedFile( file ); shown.approveSelection(); } );
    shown.setCurrentDirectory( dir );
    return shown;
  }

  protected static <T> T find( Component c, Class<T> type )
  {
    if( type.isInstance( c ) ) return type.cast( c );
    Component[] children = c instanceof JMenu ? ( (JMenu)c ).getMenuComponents() : c instanceof Container ? ( (Container)c ).getComponents() : new Component[0];
    for( Component child : children )
    {
      T found = find( child, type );
      if( found != null ) return found;
    }
    return null;
  }

  /** The menu item or toolbar button that sends this command. */
  protected static AbstractButton button( Component c, String command )
  {
    if( c instanceof AbstractButton && command.equals( ( (AbstractButton)c ).getActionCommand() ) && !( c instanceof JMenu ) ) return (AbstractButton)c;
    Component[] children = c instanceof JMenu ? ( (JMenu)c ).getMenuComponents() : c instanceof Container ? ( (Container)c ).getComponents() : new Component[0];
    for( Component child : children )
    {
      AbstractButton found = button( child, command );
      if( found != null ) return found;
    }
    return null;
  }

  /** Chooses the menu item with that command. */
  protected void menu( String command ) throws Exception
  {
    AbstractButton item = button( gui.getJMenuBar(), command );
    onEdt( () -> item.doClick() );
  }

  protected FutureTask menuLater( String command )
  {
    AbstractButton item = button( gui.getJMenuBar(), command );
    return later( () -> item.doClick() );
  }

  /** Clicks the toolbar button with that command. */
  protected void tool( String command ) throws Exception
  {
    AbstractButton b = button( find( gui, GartToolBar.class ), command );
    onEdt( () -> b.doClick() );
  }

  protected FutureTask toolLater( String command )
  {
    AbstractButton b = button( find( gui, GartToolBar.class ), command );
    return later( () -> b.doClick() );
  }

  /** A mouse event on c at (x, y), in c's coordinates. */
  protected static void mouse( Component c, int id, int x, int y, int modifiers ) throws Exception
  {
    onEdt( () -> c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                                                  MouseEvent.BUTTON1 ) ) );
  }

  protected static void click( Component c, int x, int y ) throws Exception
  {
    mouse( c, MouseEvent.MOUSE_CLICKED, x, y, InputEvent.BUTTON1_MASK );
  }

  /** Drags from (x1, y1) to (x2, y2) in c's coordinates at the press, in ten steps as a hand does: each event is in c's coordinates where c stands then. */
  protected static void drag( Component c, int x1, int y1, int x2, int y2 ) throws Exception
  {
    int x0 = c.getX(), y0 = c.getY();
    mouse( c, MouseEvent.MOUSE_PRESSED, x1, y1, InputEvent.BUTTON1_MASK );
    for( int i = 1; i <= 10; i++ )
    {
      mouse( c, MouseEvent.MOUSE_DRAGGED, x0 + x1 + ( x2 - x1 ) * i / 10 - c.getX(), y0 + y1 + ( y2 - y1 ) * i / 10 - c.getY(), InputEvent.BUTTON1_MASK );
    }
    mouse( c, MouseEvent.MOUSE_RELEASED, x0 + x2 - c.getX(), y0 + y2 - c.getY(), InputEvent.BUTTON1_MASK );
  }

  /** Picks a type in the toolbox and clicks it onto the canvas. */
  protected GartComponent draw( String cast, int x, int y ) throws Exception
  {
    Component entry = null;
    for( Component c : components( find( gui, GartToolBox.class ) ) ) if( cast.equals( c.getName() ) ) entry = c;
    click( entry, 5, 5 );
    click( canvas, x, y );
    return gui.getActiveComponent();
  }

  protected static java.util.List<Component> components( Container c )
  {
    java.util.List<Component> all = new java.util.ArrayList<Component>();
    for( Component child : c.getComponents() )
    {
      all.add( child );
      if( child instanceof Container ) all.addAll( components( (Container)child ) );
    }
    return all;
  }

  /** Opens the canvas popup on c by a right click, as X11 reports it, and gives its item of that command. */
  protected static AbstractButton popupItem( Component c, String command ) throws Exception
  {
    int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
    for( int id : ids )
    {
      onEdt( () -> c.dispatchEvent( new MouseEvent( c, id, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3 ) ) );
    }
    for( Window w : Window.getWindows() )
    {
      javax.swing.JPopupMenu menu = w.isShowing() ? find( w, javax.swing.JPopupMenu.class ) : null;
      if( menu != null && menu.isShowing() ) return button( menu, command );
    }
    return null;
  }

  /** Chooses the item of that command in the canvas popup on c, which then closes as on a click. */
  protected static void popup( Component c, String command ) throws Exception
  {
    AbstractButton item = popupItem( c, command );
    onEdt( () -> { item.doClick(); javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath(); } );
  }

  /** Whether one of the toolbox's labels reads text. */
  protected boolean toolboxShows( String text )
  {
    for( Component c : components( find( gui, GartToolBox.class ) ) )
    {
      if( c instanceof javax.swing.JLabel && text.equals( ( (javax.swing.JLabel)c ).getText() ) ) return true;
    }
    return false;
  }

  protected static GartComponent[] onCanvas( GartCanvas canvas )
  {
    Component[] c = canvas.getComponents();
    GartComponent[] g = new GartComponent[ c.length ];
    for( int i = 0; i < c.length; i++ ) g[i] = (GartComponent)c[i];
    return g;
  }
}
