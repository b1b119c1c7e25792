/*
 * Drives the drawing canvas through simulated mouse events and toolbox, menu and popup commands,
 * then checks bounds, cursors and the selection against worked numbers. Each test starts with
 * newProject for a JFrame project, where a component drawn by a click is 115 by 70. Commands that
 * open a modal input dialog go through menuLater or later. Then input types the answer and finish
 * waits for the command to end. Rubber-band selections go through band, which chooses the select
 * tool before dragging.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gart.session.GartComponent;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JViewport;

import org.junit.Test;

/**
 * The canvas.
 */
public class GartCanvasTest extends GartTestBase
{
  /**
   * Button-one mask, joined with SHIFT_MASK for Shift+clicks and used alone for the raw press and
   * drag events of the autoscroll test.
   */
  private static final int LEFT = InputEvent.BUTTON1_MASK;

  /** Drags a rubber band over the canvas in select mode. */
  private void band( int x1, int y1, int x2, int y2 ) throws Exception
  {
    // The select tool comes first because a drag in draw mode draws a new component instead of a
    // band, as the drawing test shows.
    tool( "selectmove" );
    drag( canvas, x1, y1, x2, y2 );
  }

  @Test
  public void selectAndDrawModesAndAToolboxClickSwitchesToDraw() throws Exception
  {
    // Mouse state 1 is draw mode with the crosshair cursor and 0 is select mode; the drawcursor
    // and normalcursor menu commands switch the same state as the toolbox.
    newProject( "jframe" );
    tool( "resizedraw" );
    assertEquals( 1, canvas.getMouseState() );
    assertEquals( Cursor.CROSSHAIR_CURSOR, canvas.getCursor().getType() );
    tool( "selectmove" );
    assertEquals( 0, canvas.getMouseState() );
    menu( "drawcursor" );
    assertEquals( 1, canvas.getMouseState() );
    menu( "normalcursor" );
    assertEquals( Cursor.DEFAULT_CURSOR, canvas.getCursor().getType() );

    // Drawing a component leaves the canvas in draw mode, state 1.
    draw( "JLabel", 10, 10 );
    assertEquals( 1, canvas.getMouseState() );
  }

  @Test
  public void drawByClickOrByADraggedRectangleWithTheTypesIconAndProperties() throws Exception
  {
    newProject( "jframe" );
    GartComponent button = draw( "JButton", 30, 40 );
    // A click draws at the clicked point with the default size, 115 by 70.
    assertEquals( new Rectangle( 30, 40, 115, 70 ), button.getBounds() );
    assertEquals( "JButton", button.getCast() );
    assertEquals( 16, button.getIcon().getIconWidth() );
    assertEquals( "Text", button.getProperties()[0][1] );
    assertEquals( "JButton", button.getProperties()[0][2] );

    // A drag from 300,300 to 400,380 draws a component of exactly that rectangle, 100 by 80.
    drag( canvas, 300, 300, 400, 380 );
    assertEquals( new Rectangle( 300, 300, 100, 80 ), onCanvas( canvas )[1].getBounds() );
    //Too small to be drawn
    drag( canvas, 10, 400, 25, 450 );
    // The 15 by 50 drag added nothing, so the count stays at the two drawn above.
    assertEquals( 2, canvas.getComponentCount() );
  }

  @Test
  public void selectOneByClickAndAGroupByShiftClickOrRubberBand() throws Exception
  {
    newProject( "jframe" );
    GartComponent button = draw( "JButton", 10, 10 );
    GartComponent label = draw( "JLabel", 300, 10 );
    tool( "selectmove" );

    // Clicking one component makes it active, names its type in the toolbox and fills the property
    // window.
    click( button, 5, 5 );
    assertEquals( button, gui.getActiveComponent() );
    assertTrue( toolboxShows( "JButton" ) );
    assertTrue( find( gui, GartPropertyWindow.class ).getComponentCount() > 0 );

    // Shift+click adds the label, so the selection holds two and the toolbox shows Multiple....
    mouse( label, MouseEvent.MOUSE_CLICKED, 5, 5, LEFT | InputEvent.SHIFT_MASK );
    assertEquals( 2, canvas.getSelectedComponents().size() );
    assertTrue( toolboxShows( "Multiple..." ) );

    // A click on empty canvas clears the active component; the band from 0,0 to 500,50 then covers
    // both components, at x 10 and 300.
    click( canvas, 600, 500 );
    assertNull( gui.getActiveComponent() );
    band( 0, 0, 500, 50 );
    assertEquals( 2, canvas.getSelectedComponents().size() );
    assertTrue( toolboxShows( "Multiple..." ) );
  }

  @Test
  public void dragMovesAndResizesTheActiveComponentAndAGroupMovesWithTheHand() throws Exception
  {
    newProject( "jframe" );
    GartComponent button = draw( "JButton", 10, 10 );
    tool( "selectmove" );

    //The middle of the component moves it
    mouse( button, MouseEvent.MOUSE_MOVED, 57, 35, 0 );
    // Point 57,35 lies inside the 115 by 70 button and away from its edges, so the move cursor
    // shows. Dragging by 50,50 takes the button from 10,10 to 60,60, and the property field at
    // index 3 reads 60.
    assertEquals( Cursor.MOVE_CURSOR, button.getCursor().getType() );
    drag( button, 57, 35, 107, 85 );
    GartComponent moved = gui.getActiveComponent();
    assertEquals( new Rectangle( 60, 60, 115, 70 ), moved.getBounds() );
    GartPropertyWindow window = find( gui, GartPropertyWindow.class );
    assertEquals( "60", ( (javax.swing.JTextField)window.getComponent( 3 ) ).getText() );

    //Its left edge resizes it, the right edge staying
    mouse( moved, MouseEvent.MOUSE_MOVED, 2, 35, 0 );
    // The pointer ends at x -48 in the component, which is canvas x 60 - 48 = 12. The left edge
    // lands at 12 while the right edge stays at 175, so the width becomes 175 - 12 = 163, as field
    // 7 shows.
    assertEquals( Cursor.W_RESIZE_CURSOR, moved.getCursor().getType() );
    drag( moved, 2, 35, -48, 35 );
    assertEquals( new Rectangle( 12, 60, 163, 70 ), gui.getActiveComponent().getBounds() );
    assertEquals( "163", ( (javax.swing.JTextField)window.getComponent( 7 ) ).getText() );

    //A group moves as far as the pointer, dragged by the empty space inside it or by a member
    draw( "JLabel", 400, 60 );
    // The band covers the resized button at 12,60 and the label at 400,60; canvas point 300,50
    // lies in the empty space between them, where the hand cursor shows.
    band( 0, 0, 600, 100 );
    mouse( canvas, MouseEvent.MOUSE_MOVED, 300, 50, 0 );
    assertEquals( Cursor.HAND_CURSOR, canvas.getCursor().getType() );
    // Dragging by 20,30 shifts both members: 12,60 becomes 32,90 and 400,60 becomes 420,90.
    drag( canvas, 300, 50, 320, 80 );
    assertEquals( new Rectangle( 32, 90, 163, 70 ), onCanvas( canvas )[0].getBounds() );
    assertEquals( new Rectangle( 420, 90, 115, 70 ), onCanvas( canvas )[1].getBounds() );

    band( 0, 0, 600, 100 );
    mouse( canvas, MouseEvent.MOUSE_MOVED, 300, 50, 0 );
    // With the group selected again, dragging a member by 30,0 moves both by 30: 32 to 62 and 420
    // to 450.
    drag( onCanvas( canvas )[1], 5, 5, 35, 5 );
    assertEquals( new Rectangle( 62, 90, 163, 70 ), onCanvas( canvas )[0].getBounds() );
    assertEquals( new Rectangle( 450, 90, 115, 70 ), onCanvas( canvas )[1].getBounds() );
  }

  @Test
  public void alignTheGroupAskingForNumbersWhereNeeded() throws Exception
  {
    // The three components start at 10,10, 300,50 and 150,150, all 115 by 70.
    newProject( "jframe" );
    draw( "JButton", 10, 10 );
    draw( "JLabel", 300, 50 );
    draw( "JLabel", 150, 150 );

    band( 0, 0, 700, 300 );
    // Align top moves each component to the smallest y, 10.
    menu( "aligntop" );
    for( GartComponent c : onCanvas( canvas ) ) assertEquals( 10, c.getY() );

    band( 0, 0, 700, 300 );
    // The width command opens a modal input dialog, so it runs later while input types 50 into it.
    FutureTask width = menuLater( "alignwidth" );
    input( "50" );
    finish( width );
    for( GartComponent c : onCanvas( canvas ) ) assertEquals( 50, c.getWidth() );

    band( 0, 0, 700, 300 );
    FutureTask spacing = menuLater( "alignvspacing" );
    input( "5" );
    finish( spacing );
    GartComponent[] c = onCanvas( canvas );
    // With widths of 50 and spacing of 5, the x values step on from the smallest, 10: 10, then 10
    // + 50 + 5 = 65, then 65 + 55 = 120.
    assertEquals( "10 65 120", minX( c ) );

    band( 0, 0, 700, 300 );
    FutureTask height = menuLater( "alignheight" );
    // Text is refused with a message and the heights keep their 70.
    input( "high" );
    assertEquals( "Input must be number! You entered text. Please try again!", answer( JOptionPane.OK_OPTION ) );
    finish( height );
    for( GartComponent g : onCanvas( canvas ) ) assertEquals( 70, g.getHeight() );

    //The popup's Align menu
    band( 0, 0, 700, 300 );
    AbstractButton item = popupItem( canvas, "alignhorizontalspacing" );
    // Clearing the menu selection path closes the popup after its item is clicked. Spacing 0 then
    // stacks the y values by the height of 70: 10, 80, 150.
    FutureTask popup = later( () -> { item.doClick(); javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath(); } );
    input( "0" );
    finish( popup );
    assertEquals( "10 80 150", minY( onCanvas( canvas ) ) );

    //A group made by a click and a Shift+click, aligned twice, gains no copy of a member
    click( onCanvas( canvas )[0], 5, 5 );
    mouse( onCanvas( canvas )[1], MouseEvent.MOUSE_CLICKED, 5, 5, LEFT | InputEvent.SHIFT_MASK );
    menu( "alignleft" );
    mouse( onCanvas( canvas )[1], MouseEvent.MOUSE_CLICKED, 5, 5, LEFT | InputEvent.SHIFT_MASK );
    mouse( onCanvas( canvas )[2], MouseEvent.MOUSE_CLICKED, 5, 5, LEFT | InputEvent.SHIFT_MASK );
    menu( "aligntop" );
    // After two align commands on a group built by clicks, the canvas still holds exactly the
    // three drawn components.
    assertEquals( 3, canvas.getComponentCount() );
  }

  /**
   * Sorts the x values and joins the three smallest with spaces, so the check does not depend on
   * canvas order; it needs at least three components.
   */
  private String minX( GartComponent[] c )
  {
    java.util.List<Integer> x = new java.util.ArrayList<Integer>();
    for( GartComponent g : c ) x.add( g.getX() );
    java.util.Collections.sort( x );
    return x.get( 0 ) + " " + x.get( 1 ) + " " + x.get( 2 );
  }

  /**
   * The same as minX, for the y values.
   */
  private String minY( GartComponent[] c )
  {
    java.util.List<Integer> y = new java.util.ArrayList<Integer>();
    for( GartComponent g : c ) y.add( g.getY() );
    java.util.Collections.sort( y );
    return y.get( 0 ) + " " + y.get( 1 ) + " " + y.get( 2 );
  }

  @Test
  public void autoscrollFollowsADragPastTheViewOnceTurnedOn() throws Exception
  {
    newProject( "jframe" );
    JViewport view = (JViewport)canvas.getParent();
    tool( "selectmove" );
    mouse( canvas, MouseEvent.MOUSE_PRESSED, 10, 10, LEFT );
    mouse( canvas, MouseEvent.MOUSE_DRAGGED, 100, 590, LEFT );
    // Without autoscroll, a drag down to y 590 leaves the view at the top.
    assertEquals( 0, view.getViewPosition().y );
    mouse( canvas, MouseEvent.MOUSE_RELEASED, 100, 590, LEFT );

    // The popup item turns autoscroll on; the same drag now scrolls the view down to 15, and the
    // item's text becomes its off form.
    popup( canvas, "autoscroll" );
    mouse( canvas, MouseEvent.MOUSE_PRESSED, 10, 10, LEFT );
    mouse( canvas, MouseEvent.MOUSE_DRAGGED, 100, 590, LEFT );
    assertEquals( 15, view.getViewPosition().y );
    mouse( canvas, MouseEvent.MOUSE_RELEASED, 100, 590, LEFT );
    assertEquals( "Turn off autoscrolling", popupItem( canvas, "autoscroll" ).getText() );
  }

  @Test
  public void refreshPullsComponentsBackInsideTheCanvas() throws Exception
  {
    newProject( "jframe" );
    GartComponent button = draw( "JButton", 10, 10 );
    // Moving the button to x 780 pushes it toward or past the right edge; refresh sets x to the
    // canvas width minus 115, so its right edge meets the canvas edge.
    onEdt( () -> button.setX( 780 ) );
    tool( "refresh" );
    assertEquals( canvas.getWidth() - 115, onCanvas( canvas )[0].getX() );
  }
}
