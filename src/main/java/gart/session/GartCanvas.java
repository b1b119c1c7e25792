package gart.session;

import gart.util.GartComponentProperties;
import gart.util.GartFileHandler;
import gart.util.GartXMLCrawler;
import gart.util.iGartCanvasMessenger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

/**
 * GartCanvas -  This is the place where all components are placed, be it
 *               Swing-components or setters (properties) or whatever :)
 */

public class GartCanvas extends JLabel implements MouseListener, ActionListener
										// MouseListener 		=> Click, release, mousein...
{
    // //////////////////////////////
    //	Private vars  			
    // //////////////////////////////
  
    private GartComponent ActiveComponent = null;
	private GartComponent tmp = null;
	/**
	 * Bounds of the current group or rubber band in canvas coordinates, null when there is none;
	 * selectionHandler.mouseMoved shows the hand cursor only while the pointer is inside it.
	 */
	private Rectangle selectionRectangle = null;
    /**
     * Group members, or just the active component after setActiveComponent;
     * releaseSelectedComponents empties it in place with removeAllElements, so a Vector obtained
     * from getSelectedComponents earlier sees the same changes.
     */
    private Vector selectedComponents = new Vector();
	/**
	 * Copies made by copy and cut; paste builds new components from them and keeps them, so
	 * pasting twice adds the same set twice.
	 */
	private Vector clipBoard = new Vector();
	/**
	 * Stack of canvas states, newest last, each a Vector of components; addUndoAction and
	 * redoneToUndo drop the oldest once it holds 15.
	 */
	private Vector undoVector = new Vector(15);
	/**
	 * Canvas states replaced by undo, newest last, also capped at 15 by addRedoAction.
	 */
	private Vector redoVector = new Vector(15);

    // 0 = select tool, 1 = draw component
    private int mouseState		= 0;   
    /**
     * True from a plain left press on the active component until release; mouseMotionHandler moves
     * or resizes only while it is set.
     */
    private boolean dragging 	= false;
    /**
     * True while a rubber-band drag is in progress; mouseReleased ends it and, in draw mode, turns
     * a large enough band into a new component.
     */
    private boolean selecting 	= false;
	/**
	 * Raised by setSelecting(true) and consumed by the first group move, so a whole group drag
	 * records one undo snapshot rather than one per motion event.
	 */
	private boolean firstMoveDraggingEvent = false;
	/**
	 * Raised by setDragging(true) and consumed by the first drag event on the active component,
	 * giving one undo snapshot per move or resize.
	 */
	private boolean firstResizeDraggingEvent = false;
	/**
	 * Toggled from the popup; updateViewPort returns at once while it is false.
	 */
	private boolean isAutoScrollingEnabled = false;

    /**
     * Receives the active component's properties, toolbox labels, bounds and mouse coordinates,
     * and supplies the property window's current values whenever a component is left or rebuilt.
     */
    private iGartCanvasMessenger controller;
	/**
	 * Set through setViewport; updateViewPort reads it without a null check, so it has to be set
	 * before autoscrolling is turned on.
	 */
	private JViewport viewPort;

    // //////////////////////////////
    //	Popup
    // //////////////////////////////
    
    JPopupMenu popupMenu 					= null;
    /**
     * Popup items are package-visible fields; each sends its action command to actionPerformed on
     * this canvas.
     */
    JMenuItem removeActiveComponent 		= null;
    JMenuItem alignLeft 					= null;
    JMenuItem alignRight 					= null;
    JMenuItem alignWidth 					= null;
    JMenuItem alignHeight 					= null;
    JMenuItem alignHorizontalSpacing 		= null;
    JMenuItem alignVerticalSpacing 			= null;
    JMenuItem alignTop  					= null;
    /**
     * Its text is changed by actionPerformed to name the next state of isAutoScrollingEnabled.
     */
    JMenuItem autoScroll 					= null;


	// //////////////////////////
    //	Start dragging values
    // //////////////////////////
    
    private int startDraggingX = 0;
    private int startDraggingY = 0;
    private int startDraggingW = 0;
    private int startDraggingH = 0;
    
    /**
     * Read only by the MOVE_CURSOR branch of mouseMotionHandler.mouseDragged.
     */
    private int startDraggingX_translated = 0;
    private int startDraggingY_translated = 0;

	/**
	 * Point where a rubber-band drag started; selectionHandler.mouseDragged builds the band from
	 * it and the pointer.
	 */
	private int startSelectingX = 0;
	private int startSelectingY = 0;

	/**
	 * Reference point for group moves, in the coordinates of whichever component received the
	 * press; mousePressed sets it and the canvas handler advances it after each step.
	 */
	private Point startDraggingAll = null;


    // ///////////////////////////////////
    //	Constructor
    // ///////////////////////////////////

    public GartCanvas(iGartCanvasMessenger controller) 
    {
        // The grid image is the label's icon, so it is painted beneath the child components as the
        // canvas background.
        super (new ImageIcon(GartFileHandler.replacePath("canvases/grid_gray.gif")));
        
        if (!isDoubleBuffered()) setDoubleBuffered(true);
        
        this.controller = controller;
        
        // With no layout manager each child keeps exactly the bounds it is given, which every
        // move, resize and align here depends on.
        setLayout(null);
        setBackground(Color.lightGray);
        addMouseListener(this);
        // The canvas's own motion listener is selectionHandler; components get mouseMotionHandler
        // instead, while both share this class's click and press handling.
        addMouseMotionListener(new selectionHandler());
        setOpaque(true);
        
        initiatePopupMenu();
    }

    
	// ///////////////////////////////////
	//	Popup
	// ///////////////////////////////////

    private void initiatePopupMenu()
    {
        // Builds the right-click menu once; every item routes to actionPerformed by its action
        // command, and each image path goes through GartFileHandler.replacePath.
        popupMenu = new JPopupMenu("Options");
        
        removeActiveComponent = new JMenuItem("Delete");
        removeActiveComponent.setActionCommand("delete");
        removeActiveComponent.addActionListener(this);
        popupMenu.add(removeActiveComponent);
        
        JMenu menu = new JMenu("Align");
		
		alignTop = new JMenuItem("Align Vertically", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_vertically.gif")));
		alignTop.setMnemonic(KeyEvent.VK_V);
		alignTop.setActionCommand("aligntop");
		alignTop.addActionListener(this);
		menu.add(alignTop);
		
		alignWidth = new JMenuItem("Align Width", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_width.gif")));
        alignWidth.setMnemonic(KeyEvent.VK_W);
        alignWidth.setActionCommand("alignwidth");
        alignWidth.addActionListener(this);
        menu.add(alignWidth);
        
        alignHeight = new JMenuItem("Align Height", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_height.gif")));
        alignHeight.setMnemonic(KeyEvent.VK_H);
        alignHeight.setActionCommand("alignheight");
        alignHeight.addActionListener(this);
        menu.add(alignHeight);
        
        alignLeft = new JMenuItem("Align Horizontally by leftmost component", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_left.gif")));
        alignLeft.setMnemonic(KeyEvent.VK_L);
        alignLeft.setActionCommand("alignleft");
        alignLeft.addActionListener(this);
        menu.add(alignLeft);

        alignRight = new JMenuItem("Align Horizontally by rightmost component", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_right.gif")));
        alignRight.setMnemonic(KeyEvent.VK_R);
        alignRight.setActionCommand("alignright");
        alignRight.addActionListener(this);
        menu.add(alignRight);

        alignHorizontalSpacing = new JMenuItem("Align Horizontal spacing", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_hspacing.gif")));
        alignHorizontalSpacing.setMnemonic(KeyEvent.VK_O);
        alignHorizontalSpacing.setActionCommand("alignhorizontalspacing");
        alignHorizontalSpacing.addActionListener(this);
        menu.add(alignHorizontalSpacing);
        
        alignVerticalSpacing = new JMenuItem("Align Vertical spacing", 
									new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_vspacing.gif")));
        alignVerticalSpacing.setMnemonic(KeyEvent.VK_E);
        alignVerticalSpacing.setActionCommand("alignverticalspacing");
        alignVerticalSpacing.addActionListener(this);
        menu.add(alignVerticalSpacing);

        popupMenu.add(menu);
        
        autoScroll = new JMenuItem("Turn on autoscrolling");
        autoScroll.setActionCommand("autoscroll");
        autoScroll.addActionListener(this);
        popupMenu.add(autoScroll);
        
        
    }
    

    // ///////////////////////////////////
    //	Components
    // ///////////////////////////////////

    public void addGartComponent(GartComponent component)
    {
		// The snapshot is taken before the new component is added, so undo takes it off the canvas
		// again.
		addUndoAction();

        // Motion on the component goes to mouseMotionHandler for moving and resizing, and its
        // clicks and presses to this canvas, where e.getComponent() is the component and
        // coordinates are its own.
        component.addMouseMotionListener(new mouseMotionHandler());
        component.addMouseListener(this);
        add(component);
        
        // Both the initial properties and the cast come from the controller's current choice in
        // the toolbox.
        String[][] componentProperties = controller.getInitialProperties();

        String iconUrl = controller.getCurrentCast();
        component.setCast(iconUrl);
        // The icon file is named after the cast: a cast of Button loads
        // component_icons/Button.gif.
        iconUrl = "/source/gart/gui/images/component_icons/" + iconUrl + ".gif";
        ImageIcon icon = new ImageIcon(GartFileHandler.replacePath(iconUrl));
        
        component.setIcon(icon);
        
        component.setProperties(componentProperties);
		component.setVisible(true);
		// The new component becomes active, which hands its properties to the controller and makes
		// it the only selected one.
		setActiveComponent(component);
        this.requestFocus();
        repaint();
    }


   	/**
   	 * Adds an already built component with the given look and cast, the shared step behind load,
   	 * undo, redo, paste, align, refresh and every rebuild. Each call in this class passes a newly
   	 * constructed component, so each one gets its listeners once. With isAlive it becomes active;
   	 * otherwise its focus is released so it shows as unselected.
   	 */
   	public void updateGartComponent(GartComponent component, Color background, Color foreground, Font font, String text, String cast, boolean isAlive)
    {
        component.addMouseMotionListener(new mouseMotionHandler());
        component.addMouseListener(this);
		component.setBackground(background);
		component.setForeground(foreground);
		component.setFont(font);
		component.setText(text);

        component.setCast(cast);

        add(component);
		component.setVisible(true);

        // The icon is chosen from the cast by the same path rule as addGartComponent.
        String iconUrl = "/source/gart/gui/images/component_icons/" + cast + ".gif";
        ImageIcon icon = new ImageIcon(GartFileHandler.replacePath(iconUrl));

		component.setIcon(icon);

		if (isAlive == true)
		{
			setActiveComponent(component);
			ActiveComponent.revalidate();
		}
		else
		{
			component.releaseFocus();
		}

		revalidate();
        repaint();
    }



	// ///////////////////////////////////
    //	Helpers
    // ///////////////////////////////////

	public void setDragging(boolean value)
	{
		// Starting a drag arms firstResizeDraggingEvent for one undo snapshot; ending it leaves
		// that flag untouched.
		dragging = value;

		if(dragging == true) firstResizeDraggingEvent = true;
	}

	public boolean getDragging()
	{
		return dragging;
	}

	public void setSelectionRectangle(Rectangle r)
	{
		selectionRectangle = r;
	}

	public Rectangle getSelectionRectangle()
	{
		return selectionRectangle;
	}

	/**
	 * Replaces the group, shows its size in the toolbox and gives focus to exactly the members,
	 * casting every child to GartComponent. A null argument releases every child and stores a new
	 * empty Vector, so the field is never left null by this method; updateSelectedComponents
	 * passes null before the new set.
	 */
	public void setSelectedComponents(Vector v)
	{
		selectedComponents = v;

		Component[] components = getComponents();

		 // "<none>" FOR 0 / CAST FOR 1 / "Multiple..." FOR >1

		if(selectedComponents != null)
		{
			if(selectedComponents.size() == 0)
			{
				controller.setSelectedComponentInToolbox("<none>");
			}

			else if(selectedComponents.size() == 1)
			{
				// With one member the toolbox shows its cast, as it does for the active component.
				controller.setSelectedComponentInToolbox(
									((GartComponent) selectedComponents.elementAt(0)).getCast());
			}
			
			else
			{
				controller.setSelectedComponentInToolbox("Multiple...");
			}

			// Focus follows membership, so a component dropped from the Vector loses its highlight
			// in the same pass.
			for ( int i = 0; i < components.length; i++ )
			{            
				if(selectedComponents.contains(components[i])) ((GartComponent) components[i]).setFocus();
				else 										   ((GartComponent) components[i]).releaseFocus();
			}	
	
		}
		else
		{
			
			for ( int i = 0; i < components.length; i++ )
			{            
				((GartComponent) components[i]).releaseFocus();
			}

			controller.setSelectedComponentInToolbox("<none>");

			selectedComponents = new Vector();
		}
	}

	public Vector getSelectedComponents()
	{
		return selectedComponents;
	}


	public void setSelecting(boolean value)
	{
		// Starting a selection arms firstMoveDraggingEvent, so the first group move that follows
		// records one undo snapshot.
		selecting = value;

		if(selecting == true) firstMoveDraggingEvent = true;
	}

	public boolean getSelecting()
	{
		return selecting;
	}

	public void setStartSelectingX(int value)
	{
		startSelectingX = value;
	}

	public int getStartSelectingX()
	{
		return startSelectingX;
	}

	public void setStartSelectingY(int value)
	{
		startSelectingY = value;
	}                         

	public int getStartSelectingY()
	{
		return startSelectingY;
	}

	public void setStartDraggingAll(Point value)
	{
		startDraggingAll = value;
	}

	public Point getStartDraggingAll()
	{
		return startDraggingAll;
	}

	public void setStartDraggingX(int value)
	{
		startDraggingX = value;
	}

	public int getStartDraggingX()
	{
		return startDraggingX;
	}

	public void setStartDraggingY(int value)
	{
		startDraggingY = value;
	}

	public int getStartDraggingY()
	{
		return startDraggingY;
	}

	public void setStartDraggingX_translated(int value)
	{
		startDraggingX_translated = value;
	}

	public int getStartDraggingX_translated()
	{
		return startDraggingX_translated;
	}

	public void setStartDraggingY_translated(int value)
	{
		startDraggingY_translated = value;
	}

	public int getStartDraggingY_translated()
	{
		return startDraggingY_translated;
	}

	public void setStartDraggingH(int value)
	{
		startDraggingH = value;
	}

	public int getStartDraggingH()
	{
		return startDraggingH;
	}

	public void setStartDraggingW(int value)
	{
		startDraggingW = value;
	}

	public int getStartDraggingW()
	{
		return startDraggingW;
	}

	

    public int getMouseState()
    {
        return mouseState;
    }

	public GartComponent getActiveComponent()
	{
		return ActiveComponent;
	}

	public void setMouseState(int i)
    {
        // Values other than 0 and 1 are stored without changing the cursor.
        if (i == 1)
        {
			super.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
        else if (i == 0)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        mouseState = i;
    }


    private void setActiveComponent(GartComponent comp)
    {
        // Makes comp the single active and selected component. Any group is released first without
        // rebuilding and the rectangle goes. When another component was active, the controller's
        // current property values are written into it before it loses focus, and then the new
        // one's properties go to the controller. Choosing the component that is already active
        // only refreshes the toolbox and the selection.
        setSelectionRectangle(null);
        
        if(getSelectedComponents() != null && getSelectedComponents().size() > 0)
			releaseSelectedComponents(false);

		// A null argument means the same as clearing the active component.
		if (comp == null)
		{
			 setActiveComponentToNull();
			 return;
		}

        if(ActiveComponent == null)
        {
            ActiveComponent = comp;
			controller.setNewComponent(comp.getProperties());
			ActiveComponent.setFocus();
        }
        else if(comp != ActiveComponent)
        {
            String[][] properties = controller.getProperties();

			// A null reply from the controller leaves the old component's own properties
			// untouched.
			if(properties != null) ActiveComponent.setProperties(properties);
        	
			ActiveComponent.releaseFocus();

			ActiveComponent = comp;
            
			properties = ActiveComponent.getProperties();
            
            controller.setNewComponent(properties);
            
			ActiveComponent.setFocus();
        }

		controller.setSelectedComponentInToolbox(ActiveComponent.getCast());

		// After this the selection is exactly the active component, so delete and cut treat a
		// single active component as a group of one.
		getSelectedComponents().removeAllElements();
		getSelectedComponents().add(ActiveComponent);

    }

    /**
     * Clears the group and the active component. The property window's values are written back
     * first, so edits made there while it was active are kept; with no active component only the
     * group is released and the controller is not told.
     */
    public void setActiveComponentToNull()
    {
		if(getSelectedComponents() != null && getSelectedComponents().size() > 0)
		{
			releaseSelectedComponents(false);
		}

		if (ActiveComponent == null) return;
        
		
		ActiveComponent.setProperties(controller.getProperties());
        ActiveComponent.releaseFocus();
		// The component's own cursor is reset, since mouseMoved may have left a resize or move
		// cursor on it.
		ActiveComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ActiveComponent = null;

		controller.setPanelActive();
    }

    private Point translatePoint(Point component, Point click)
    {
        int x = (int) component.getX() + (int) click.getX();
        int y = (int) component.getY() + (int) click.getY();
        
        return new Point(x, y);
        
    }
    
    private boolean isGartComponent(MouseEvent e)
    {
        return (!(e.getComponent().toString().trim() == "GartComponent") ) ? false : true ;
    }
    
    private boolean isGartComponent(Component e)
    {
        return (!(e.toString().trim() == "GartComponent") ) ? false : true ;
    }

    private boolean isActiveComponent(Component e)
    {
        // Identity test, not equals: only the very object stored in ActiveComponent matches.
        return (! (e == ActiveComponent) ) ? false : true ;
    }

    private boolean isActiveComponent(MouseEvent e)
    {
        return (! (e.getComponent() == ActiveComponent) ) ? false : true ;
    }


    /**
     * Maps the pointer, in the active component's own coordinates, to a cursor type by a 3 by 3
     * grid over its size: outer cells resize from that edge or corner and the middle cell moves.
     * For a 90 by 60 component, x below 30 is the left column, 30 to 59 the middle and 60 to 89
     * the right, and y below 20, 40 and 60 picks the row. mouseDragged later reads this cursor to
     * choose the action.
     */
    private int whichPointer(MouseEvent e)
    {
        int x_in = e.getX();
        int y_in = e.getY();
        
		Dimension dim = ActiveComponent.getSize();

        int x_out = (int) dim.getWidth();		
        int y_out = (int) dim.getHeight();
    
		if(x_in < x_out/3)
		{
			if(y_in < 1*y_out/3)
			{
				return Cursor.NW_RESIZE_CURSOR;
			}
			else if (y_in < 2*y_out/3)
			{
				return Cursor.W_RESIZE_CURSOR;
			}
			else if (y_in < y_out)
			{
				return Cursor.SW_RESIZE_CURSOR;
			}
		}
		
		if(x_in < 2*x_out/3)
		{
			if(y_in < 1*y_out/3)
			{
				return Cursor.N_RESIZE_CURSOR;
			}
			else if (y_in < 2*y_out/3)
			{
				return Cursor.MOVE_CURSOR;
			}
			else if (y_in < y_out)
			{
				return Cursor.S_RESIZE_CURSOR;
			}
		}

		if(x_in < x_out)
		{
			if(y_in < 1*y_out/3) 
			{
				return Cursor.NE_RESIZE_CURSOR;
			}
			else if (y_in < 2*y_out/3)
			{
				return Cursor.E_RESIZE_CURSOR;
			}
			else if (y_in < y_out)
			{
				return Cursor.SE_RESIZE_CURSOR;
			}						
		}
		
		return 666;

    }


    /**
     * True when the event's component does not give the text GartComponent from toString while the
     * select tool is on; mouseClicked then treats the click as one on empty canvas.
     */
    private boolean ComponentIsContainer(MouseEvent e)
    {
       if (! (e.getComponent().toString().trim() == "GartComponent") && mouseState == 0 ) 
       {
       	 return true;
       }
       else
       {
         return false;
       }
    }

    private void drawComponent(MouseEvent e)
    {
        // if we are on a premade GartComponent, things are simple: just select it. Nothing more to do here

        if( e.getComponent().toString().trim() == "GartComponent" )
        {
			selectComponent(e);
			return;
        }
        
        // create a new basic GartComponent
        
        Point p = e.getPoint();
        // In draw mode a single click on empty canvas adds a 115 by 70 component with its top-left
        // corner at the click, in canvas coordinates since the canvas is the event source.
        addGartComponent(new GartComponent((int) p.getX(), 
                                            (int) p.getY(),
                                            115,
                                            70));
    }

	/**
	 * A plain click makes the clicked component active. With Shift held it builds a group: when
	 * the selection is empty, the active component, or the clicked one if none is active, becomes
	 * a group of one; otherwise the clicked component joins and the rectangle widens to the
	 * bounding box of all members.
	 */
	private void selectComponent(MouseEvent e)
	{

		if(e.isShiftDown() == false)
		{
			setActiveComponent((GartComponent) e.getComponent());
			return;
		}

		Vector selected = getSelectedComponents();
		Component c = e.getComponent();
		
		if(selected.size() == 0)  // No components selected - either have a single component
		{						  // active/visible, or there is none..
		
			// setActiveComponent puts the clicked one into the selection, and
			// setActiveComponentToNull then empties that same Vector, so the component is added
			// back by hand below.
			if(ActiveComponent == null)
				setActiveComponent((GartComponent) e.getComponent());

			GartComponent tmp = ActiveComponent;
			setActiveComponentToNull();

			selected.add(tmp);
			tmp.setFocus();
			// The rectangle reaches 10 px beyond the left and top edges and 5 px beyond the right
			// and bottom: a component at 50, 40 sized 100 by 60 gives a rectangle at 40, 30 sized
			// 115 by 75.
			setSelectionRectangle(new Rectangle(tmp.getX() - 10, tmp.getY() - 10, tmp.getWidth() + 15, tmp.getHeight() + 15));

			// The property window goes back to the panel because no single component is active in
			// a group.
			controller.setPanelActive();

			return;
		}

		selected.add(c);
		((GartComponent) c).setFocus();
		controller.setSelectedComponentInToolbox("Multiple...");

		// Bounding box of all members, starting from the first: members at 10, 10 sized 50 by 20
		// and at 100, 40 sized 30 by 30 span 10, 10 to 130, 70, giving a rectangle at 0, 0 sized
		// 135 by 75.
		GartComponent first = (GartComponent) selected.elementAt(0);
		int x_min = first.getX();
		int y_min = first.getY();
		int x_max = first.getX() + first.getWidth();
		int y_max = first.getY() + first.getHeight();
			
		for(int j = 1; j < selected.size(); j++)
		{
			GartComponent tmp = (GartComponent) selected.elementAt(j);
			int x = tmp.getX();
			int y = tmp.getY();
			int x_ = tmp.getX() + tmp.getWidth();
			int y_ = tmp.getY() + tmp.getHeight();
					
			if(x < x_min) x_min = x;
			if(y < y_min) y_min = y;
			if(x_ > x_max) x_max = x_;
			if(y_ > y_max) y_max = y_;
					
			setSelectionRectangle(new Rectangle(x_min - 10, y_min - 10, x_max - x_min + 15, y_max - y_min + 15));
		}
	}


    private boolean maybeShowPopup(MouseEvent e) 
    {
        // The popup opens at the pointer on whichever component got the event, and callers stop
        // handling the event when it does.
        if (e.isPopupTrigger()) 
        {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
            return true;
        }
        return false;
    }


    // ///////////////////////////////////
    //	EventHandler-implementations
    // ///////////////////////////////////
    
    
    public void mouseClicked(MouseEvent e)
    {
        // The click that opened the popup keeps the selection for its commands
        if (popupMenu.isVisible()) return;

        // With the select tool, a click on empty canvas hands the property window back to the
        // panel and clears the active component and group.
        if (ComponentIsContainer(e))
        {
            controller.setPanelActive();

            if (!e.isPopupTrigger()) setActiveComponentToNull(); 


            return;
        }
        else if (mouseState == 1) // 1 -> "draw component"
        {
            // In draw mode a click on an existing component still only selects it; see
            // drawComponent.
            drawComponent(e);
        }
        else if (mouseState == 0)
        {
			selectComponent(e);
        }                        
    }

    public void mousePressed(MouseEvent e)
    {
		// Some systems give the popup trigger on press, others on release
		if (maybeShowPopup(e)) return;

        // Stored before any early return so a group move starting with this press measures from
        // here; it is in the coordinates of the pressed component or of the canvas.
        setStartDraggingAll(new Point(e.getX(), e.getY()));
		
		// Shift presses are left to mouseClicked, which builds groups.
		if(e.isShiftDown() == true) return;

		// The hand cursor means the press is inside the group rectangle; the motion handlers move
		// the group, so neither a single drag nor a rubber band starts.
		if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) return;
	
		// Only a plain left press, with no modifier key and no other button, starts a drag or
		// selection.
		if(e.getModifiers() != InputEvent.BUTTON1_MASK) return;
		
		if(isActiveComponent(e)) 
		{
            setDragging(true);
            // Offset from the click to the component's left edge: a component at x 100 pressed 20
            // px inside stores 80. Adding it to a later pointer x, measured from where the component
            // stood at the press, gives the new left edge.
            setStartDraggingX_translated((int) e.getComponent().getBounds().getX() - e.getX());
            setStartDraggingY_translated((int) e.getComponent().getBounds().getY() - e.getY());
            
            // The bounds at the press stay fixed for the whole drag; the resize branches compute
            // from them rather than from the changing current bounds.
            setStartDraggingX(ActiveComponent.getX());
            setStartDraggingY(ActiveComponent.getY());
            setStartDraggingH((int) ActiveComponent.getSize().getHeight());
            setStartDraggingW((int) ActiveComponent.getSize().getWidth());
		}
		else
		{
			// Any other press, on empty canvas or on an inactive component, starts a rubber band
			// and drops the active component. The start is in the event's coordinates, which are
			// canvas coordinates only when the press was on the canvas, the only source whose
			// drags selectionHandler stretches.
			setSelecting(true);

			setActiveComponentToNull();
			
			setStartSelectingX(e.getX());
			setStartSelectingY(e.getY());
		}
	}

    public void mouseReleased(MouseEvent e)
    {
		if (maybeShowPopup(e)) return;

		// Releasing with the hand cursor ends a group move: every member is rebuilt at its new
		// place without focus and the group is cleared.
		if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))
		{
			releaseSelectedComponents(true);
			controller.setPanelActive();

			return;
		}

		// A released active component, whether moved, resized or just clicked, is replaced by a
		// rebuilt copy carrying the property window's current values, and the copy becomes active.
		if(ActiveComponent != null)
		{
			int x = ActiveComponent.getX();
			int y = ActiveComponent.getY();
			int w = ActiveComponent.getWidth();
			int h = ActiveComponent.getHeight();
			String name = ActiveComponent.getName();
			// The property window's values are read here and passed to the constructor, because
			// with ActiveComponent cleared setActiveComponent takes its first-time branch and does
			// not write them back.
			String[][] properties = controller.getProperties();
			
			try
			{
				Thread.sleep(100);
			}
			catch(Exception exc){}
			String text = ActiveComponent.getText();
			Color background = ActiveComponent.getBackground();
			Color foreground = ActiveComponent.getForeground();
			Font font = ActiveComponent.getFont();
			String cast = ActiveComponent.getCast();

			remove(ActiveComponent);
			// Cleared so updateGartComponent's call to setActiveComponent sees no earlier active
			// component and simply adopts the rebuilt one.
			ActiveComponent = null;

			updateGartComponent(new GartComponent(x, y, w, h, properties, name), 
													background, foreground, font, text, cast, true);
		}

        setDragging(false);
		

		if(getSelecting() == true)
		{
			// In draw mode the rubber band becomes a new component with the band's bounds; with
			// the select tool the band just stays as the group's outline.
			if(getMouseState() == 1)
			{
				Rectangle r = getSelectionRectangle();
				if(r != null)
				{
					int w = (int) r.getWidth();
					int h = (int) r.getHeight();

					// Both sides must exceed 15 px: a band of 16 by 16 creates a component, one of
					// 15 by 40 does not.
					if(w > 15 && h > 15)
					{		
						
						addGartComponent(new GartComponent((int) r.getX(), 
																(int) r.getY(),
																w,
																h));

					}
				}										
			}
			setSelecting(false);
		}						

		revalidate();
		repaint();
     
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }


    // ///////////////////////////////////////
    // MouseMotionHandler - Drag 'n Resize!
    // ///////////////////////////////////////

	private void updateViewPort(int x_out, int y_out)
	{
		// Scrolls the viewport 15 px toward a point in canvas coordinates that lies outside the
		// visible area, one step per call, so a steady drag past an edge keeps scrolling. With a
		// view spanning x 0 to 400, a point at x 410 shifts the view right by 15.
		if(isAutoScrollingEnabled == false) return;

		Rectangle viewRect = viewPort.getViewRect();
		
		int x_right = (int) viewRect.getX() + (int) viewRect.getWidth();
		int y_down  = (int) viewRect.getY() + (int) viewRect.getHeight();

		if(x_right < x_out)	viewPort.setViewPosition(
									new Point( (int) (viewPort.getViewPosition().getX() + 15)
												, (int) viewPort.getViewPosition().getY()));

		// Scrolling down needs the point to lie less than 15 px past the canvas's bottom edge as
		// well.
		if(y_down < y_out && y_out - 15 < getHeight()) 	viewPort.setViewPosition(
									new Point( (int) viewPort.getViewPosition().getX()
												, (int) (viewPort.getViewPosition().getY() + 15)));
		
		// Scrolling left or up needs the point to be more than 15 px from the canvas origin.
		if(viewRect.getX() > x_out && x_out > 15) viewPort.setViewPosition(
							new Point( (int) (viewPort.getViewPosition().getX() - 15)
										, (int)viewPort.getViewPosition().getY()));

		if(viewRect.getY() > y_out && y_out > 15) viewPort.setViewPosition(
							new Point( (int) viewPort.getViewPosition().getX()
										, (int) (viewPort.getViewPosition().getY() - 15)));
		
		viewPort.revalidate();
		super.revalidate();
		super.repaint();
	}
	


	/**
	 * Motion listener attached to each component: it moves the group while the canvas shows the
	 * hand cursor, moves or resizes the active component during a drag according to the cursor
	 * whichPointer put on it, and keeps that cursor updated as the pointer moves. Event
	 * coordinates here are relative to the component that got the event.
	 */
	private class mouseMotionHandler implements MouseMotionListener 
    {
        
        public mouseMotionHandler()
        {

        }

        public void mouseDragged(MouseEvent e)
        {
			// Group move while the hand cursor shows; the one-time snapshot captures the positions
			// before the first step.
			if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))
			{
				if(firstMoveDraggingEvent == true) 
				{
					addUndoAction();
					firstMoveDraggingEvent = false;
				}
	
				updateViewPort( (int) getSelectionRectangle().getX() + e.getX(),  
								(int) getSelectionRectangle().getY() + e.getY());

				moveAll(e);
				return;
			}

			if(dragging)
            {
				if(firstResizeDraggingEvent == true)
				{
					addUndoAction();
					firstResizeDraggingEvent = false;
				}

				Component c = e.getComponent();

				// The component's location plus the event offset is the pointer in canvas
				// coordinates, which autoscrolling needs.
				updateViewPort( c.getX() + e.getX(), c.getY() + e.getY());
            
				if(!isActiveComponent(c)) return;

				// The event is relative to the component, which the drag has moved since the press:
				// ex and ey measure the pointer from where it stood then, as the stored values do.
				int ex = e.getX() + c.getX() - getStartDraggingX();
				int ey = e.getY() + c.getY() - getStartDraggingY();
  

                // //////////////////////////
                // the syntax goes:
                // x, y, width, height
                // //////////////////////////

                if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR))
                {
                    
                    int x = ex + getStartDraggingX_translated();
                    int y = ey + getStartDraggingY_translated();

					// The new corner is kept on the canvas and at least 30 px short of its right
					// and bottom edges: on an 800 by 600 canvas x stays within 0 to 770 and y
					// within 0 to 570.
					if(x < 0) x = 0;
					if(y < 0) y = 0;
					if(x > getWidth() - 30) x = getWidth() - 30;
					if(y > getHeight() - 30) y = getHeight() - 30;

					ActiveComponent.setLocation(x, y);

                    controller.updateBoundsInPropertyWindow(
                                                x, 
                                                y, 
                                                ActiveComponent.getWidth(), 
                                                ActiveComponent.getHeight());
					
					repaint();
                }
            
                // //////////////////////////
                // the syntax goes:
                // x, y, width, height
                // //////////////////////////


                else 
                {
                    // Every resize branch computes from the bounds stored at the press plus ex and
                    // ey, so each event sets the size outright rather than adding to the last one;
                    // a negative size is mirrored to the other side of the fixed edge.
                    int width = ActiveComponent.getWidth();
                    int height = ActiveComponent.getHeight();
   
                    int sdX = getStartDraggingX();
                    int sdY = getStartDraggingY();
                    int sdW = getStartDraggingW();
                    int sdH = getStartDraggingH();
					int x = ActiveComponent.getX();
					int y = ActiveComponent.getY();  

					// ///////////////////////////////////////
					// DRAG BY X & REVERSE
					// ///////////////////////////////////////

                    if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) 
                    {
                        // ex is the new width, measured from the left edge the component had
                        // at the press. Dragging past that edge gives a negative value, mirrored
                        // to the left of the start x: sdX 100 and ex -40 give width 40 at x 60.
                        width = ex;
						
						if(width < 0) 
						{
							width = 0 - width;
							x = sdX - width;
							ActiveComponent.setX(x);
						}
						
						ActiveComponent.setWidth(width);
                        
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
						
						controller.updateBoundsInPropertyWindow(
                                                		ActiveComponent.getX(), 
                                                		ActiveComponent.getY(), 
                                                		width, 
                                                		ActiveComponent.getHeight());
                    }

					// ////////////////////////////////////////
					// DRAG BY CORNER & REVERSE
					// ///////////////////////////////////////
					
                    else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)) 
                    {
                        // Bottom-right corner: width and height are the pointer's offsets from the
                        // start corner, each mirrored as in the E branch; with sdY 50 and ey -30
                        // the height becomes 30 with the top at y 20.
                        width = ex;
						if(width < 0) 
						{
							width = 0 - width;
							x = sdX - width;
							ActiveComponent.setX(x);
						}

                        height = ey;
						if(height < 0)
						{
							height = 0 - height;
							y = sdY - height;
							ActiveComponent.setY(y);
						}

												
						ActiveComponent.setWidth(width);
		                
						ActiveComponent.setHeight(height);
                                                
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
                                               
						controller.updateBoundsInPropertyWindow(
                                                		ActiveComponent.getX(), 
                                                		ActiveComponent.getY(), 
                                                		width, 
                                                		height);
                    }
                    
					// ////////////////////////////////////////
					// DRAG BY Y & REVERSE
					// ///////////////////////////////////////
					
                    else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR))
                    {
						// Top edge: the bottom stays at sdY + sdH. With sdY 100, sdH 50 and
						// ey -20, y becomes 80 and height 70. With ey 70 the height is
						// -20, mirrored to 20 starting at the old bottom, y 150.
						y = sdY + ey;
                        height = sdH - ey;
                        
						if(height < 0) 
						{
							height = 0 - height;
							y = sdY + sdH;
						}
						
						ActiveComponent.setY(y);

						ActiveComponent.setHeight(height);
                                                
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
                                               
						controller.updateBoundsInPropertyWindow(
                                                		ActiveComponent.getX(), 
                                                		y, 
                                                		ActiveComponent.getWidth(), 
                                                		height);
                    }
                    
					// ////////////////////////////////////////
					// DRAG BY Y & REVERSE
					// ///////////////////////////////////////

					else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR))
                    {
						// Bottom edge: the top stays at sdY and the height is ey. With sdY 200, ey
						// 40 gives height 40 from y 200, and ey -10 gives height 10 from y 190.
						y = sdY;
                        height = ey;
                        
						if(height < 0) 
						{
							height = 0 - height;
							y = sdY - height;
						}
						
						ActiveComponent.setY(y);
                        ActiveComponent.setHeight(height);
                                                
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
                  
                        controller.updateBoundsInPropertyWindow(
                                                ActiveComponent.getX(), 
                                                y, 
                                                ActiveComponent.getWidth(), 
                                                height);
                    }

					// ////////////////////////////////////////
					// DRAG BY CORNER & REVERSE
					// ///////////////////////////////////////

                    else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)) 
                    {
						// Top-left corner: the bottom-right corner stays at sdX + sdW, sdY + sdH.
						// With sdX 100, sdW 60 and ex 20, x becomes 120 and width 40; with ex 80
						// the width is -20, mirrored to 20 starting at the old right edge, x 160.
						// y and height follow the same rule.
						width = sdW - ex;
                        height = sdH - ey;
						
						x = sdX + ex;
						y = sdY + ey;

						if(width < 0) 
						{
							width = 0 - width;
							x = sdX + sdW;
						}

						if(height < 0)
						{
							height = 0 - height;
							y = sdY + sdH;
						}
						
						ActiveComponent.setLocation(x, y);
                        
						ActiveComponent.setWidth(width);
                        
						ActiveComponent.setHeight(height);
                        
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
						
						controller.updateBoundsInPropertyWindow(x, y, width, height);
                        

                    }
                    
					// ////////////////////////////////////////
					// DRAG BY X & REVERSE
					// ///////////////////////////////////////
					
					else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)) 
                    {
						// Left edge, the horizontal half of the NW branch: the right edge at sdX +
						// sdW stays put.
						width = sdW - ex;
                        
						x = sdX + ex;
                        
						if(width < 0) 
						{
							width = 0 - width;
							x = sdX + sdW;
						}
						
						ActiveComponent.setX(x);
                        
						ActiveComponent.setWidth(width);
                        
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
						
						controller.updateBoundsInPropertyWindow(x, ActiveComponent.getY(), width, ActiveComponent.getHeight());
                        
                    }
                    
                    
					// ////////////////////////////////////////
					// DRAG BY CORNER & REVERSE
					// ///////////////////////////////////////

					else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)) 
                    {
                        // Bottom-left corner: x and width follow the W branch and y and height the
                        // S branch, so the top-right corner at sdX + sdW, sdY stays fixed.
                        width = sdW - ex;
                        height = ey;
                        
						x = sdX + ex;
						y = sdY;

						if(width < 0) 
						{
							width = 0 - width;
							x = sdX + sdW;
						}
						
						if(height < 0)
						{
							height = 0 - height;
							y = sdY - height;
						}
						
						ActiveComponent.setLocation(x, y);
                        ActiveComponent.setWidth(width);
                        ActiveComponent.setHeight(height);
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
			
						controller.updateBoundsInPropertyWindow(x, y, width, height);

                    }
                    
					
					// ////////////////////////////////////////
					// DRAG BY CORNER & REVERSE
					// ///////////////////////////////////////

					else if (ActiveComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)) 
                    {
						// Top-right corner: width follows the E branch and y and height the N
						// branch. On a negative height y moves back by it: sdY 100, sdH 50 and ey
						// 70 give y 170 and height -20, so y becomes 150, the old bottom.
						y = ey + sdY;

                        width = ex;
						if(width < 0) 
						{
							width = 0 - width;
							x = sdX - width;
						}

                        height = sdH - ey;
						if(height < 0)
						{
							height = 0 - height;
							y -= height;
						}
                                                
						ActiveComponent.setLocation(x, y);
						
						ActiveComponent.setWidth(width);
                        
						ActiveComponent.setHeight(height);
                        
						GartCanvas.this.revalidate();
                        GartCanvas.this.repaint();
                                              
						controller.updateBoundsInPropertyWindow(x, y, width, height);
                        
                    }
                   
            
				} // END ELSE / ALL ACTIONS
            } // END IF DRAGGING
        } // END MOUSEDRAGGED

        //
        // MOUSEMOVED (not dragged)
        //
 

        public void mouseMoved(MouseEvent e)
        {
            
            // SET CURSORS AND PRETTY LOOKING THINGS :) 
			
			if(e.isShiftDown() == true)
			{
				// Shift suppresses the hover cursors; a component showing the hand while the
				// canvas has it is reset to the default.
				if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))
				{
					e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				return;
			}

			// While the canvas shows the hand, the component under the pointer shows it as well,
			// so a press on a member inside the rectangle is also read as a group move.
			if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))
			{
				e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				return;
			}
			
			
			// Only the active component gets resize and move cursors; any other component shows
			// the default.
			if (!isActiveComponent(e))
            {
				e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
             	return;
            }
            
			// Any exception from choosing or setting the cursor is ignored and the cursor stays as
			// it was.
			try
            {
          		if (ActiveComponent != null) 
				{
					ActiveComponent.setCursor(Cursor.getPredefinedCursor(whichPointer(e)));
                }
            }
            catch (Exception exc){}


        }
    }


	/**
	 * Shifts the selection rectangle and every group member by the same step, setting each
	 * member's location through setX and setY; callers take the undo snapshot and decide how
	 * startDraggingAll advances.
	 */
	private void moveAll(MouseEvent e)
	{
		Vector v = getSelectedComponents();
		Point start = getStartDraggingAll();
		
		// The offset from the stored point is added to the current location of the rectangle and
		// of each selected component. On a member the event moves with it, so the stored press
		// point gives the step since the last event; the canvas stores each event's point.
		int xdiff = e.getX() - (int) start.getX();
		int ydiff = e.getY() - (int) start.getY();
	
		Rectangle r = getSelectionRectangle();
		Point p = r.getLocation();
		p.translate(xdiff, ydiff);
		r.setLocation(p);

		for(int i = 0; i < v.size(); i++)
		{
			GartComponent tmp = (GartComponent) v.elementAt(i);
			p = tmp.getLocation();
			p.translate(xdiff, ydiff);
			
			tmp.setX((int) p.getX());
			tmp.setY((int) p.getY());

			tmp.revalidate();
		}

		revalidate();
		repaint();

	}


	/**
	 * Motion listener on the canvas itself, so coordinates here are canvas coordinates: a drag
	 * either moves the group while the hand cursor shows or stretches the rubber band, and plain
	 * motion reports the pointer to the toolbox and sets the hand, default or crosshair cursor
	 * from the selection rectangle and the tool.
	 */
	class selectionHandler implements MouseMotionListener 
    {
        
        public void mouseDragged(MouseEvent e)
        {
			// Autoscrolling runs for every canvas drag, whichever action follows.
			updateViewPort(e.getX(), e.getY());
			if(getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))
			{
				if(firstMoveDraggingEvent == true) 
				{
					addUndoAction();
					firstMoveDraggingEvent = false;
				}

				moveAll(e);
				// The canvas does not move, so the next offset is measured from here
				setStartDraggingAll(e.getPoint());
				return;
			}

				
			if(selecting)
			{
				// The band is normalised so width and height are never negative and clipped at the
				// canvas's top and left: starting at x 100, a pointer at 40 gives x 40 and width
				// 60, and a pointer at -20 gives x 0 and width 100, keeping the right edge at the
				// start point.
				int x = getStartSelectingX();
				int y = getStartSelectingY();
				int w = e.getX() - x;
				int h = e.getY() - y;

				if(w < 0)
				{
					w = 0 - w;
					x -= w;
					if(x < 0)
					{
						w = w +x;
						x = 0;
					}
				} 
				
				if(h < 0)
				{
					h = 0 - h;
					y -= h;
					if(y < 0)
					{
						h = h + y;
						y = 0;
					}
				}
				
				repaint();
				
				setSelectionRectangle(new Rectangle(x, y, w, h));

				// With the select tool the members follow the band live; in draw mode the band
				// only marks the area of the component created on release.
				if(getMouseState() == 0)
				{
					updateSelectedComponents();
				}	
				
				// The outline is drawn directly with the canvas's Graphics rather than from a
				// paint method.
				GartCanvas.this.getGraphics().drawRect(x, y, w, h);		
			}
		}

 		public void mouseMoved(MouseEvent e)
		{
			// Coordinates are reported before the Shift check, so the toolbox tracks the pointer
			// in every case.
			controller.updateMouseCoordinatesInToolbox(
											e.getX(), 
											e.getY());
							   			   
			if(e.isShiftDown() == true) return;

			Rectangle r = getSelectionRectangle();
			// With no rectangle the cursor only reflects the tool: default for select, crosshair
			// for draw.
			if(r == null)
			{
				if(getMouseState() == 0)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				else
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				}
				return;
			}
					
			// Inside the rectangle the hand cursor is set; mousePressed, mouseReleased and both
			// drag handlers read it as the sign that the group is being moved.
			if(r.contains(new Point(e.getX(), e.getY())))
			{
				try
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				catch(Exception exc){}
			}
			else
			{
				if(getMouseState() == 0)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				else
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				}
			}
		}
	}


	/**
	 * Makes the group every child whose bounds intersect the rubber band, so a component
	 * overlapping it by a single pixel is included.
	 */
	private void updateSelectedComponents()
	{
		Component[] components = getComponents();
		Vector selected = new Vector();
	
		for(int i = 0; i < components.length; i++)
		{
			Component c = components[i];
			
			if(c.getBounds().intersects(getSelectionRectangle()))
			{
				selected.add(c);
			}
		}

		setSelectedComponents(null);
		setSelectedComponents(selected);
	}


	/**
	 * Ends the group. With redrawAll each member is rebuilt at its current bounds without focus
	 * through updateGartComponent, which is how a group move is committed; without it members only
	 * lose focus. Either way the same Vector is emptied in place and the canvas cursor returns to
	 * default.
	 */
	private void releaseSelectedComponents(boolean redrawAll)
	{
		Vector v = getSelectedComponents();

		if (v == null) return;

		if(redrawAll == true)
		{
			for(int i = 0; i < v.size(); i++)
			{
				GartComponent tmp = (GartComponent) v.elementAt(i);
				
				int x = tmp.getX();
				int y = tmp.getY();
				int width = tmp.getWidth();
				int height = tmp.getHeight();
				String name = tmp.getName();
				String[][] properties = tmp.getProperties();
				String text = tmp.getText();
				Color background = tmp.getBackground();
				Color foreground = tmp.getForeground();
				Font font = tmp.getFont();
				String cast = tmp.getCast();

				remove(tmp);

				tmp = null;

				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
										background, foreground, font, text, cast, false);
			
			}
		} 
		else
		{
		
			for(int i = 0; i < v.size(); i++)
			{
				((GartComponent) v.elementAt(i)).releaseFocus();
			}
			
		} 
		v.removeAllElements();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	
    // ///////////////////////////////////
    //	save document to XML
    // ///////////////////////////////////

	public String dumpCanvasToXml()
	{
		// return a string. look at etc/gartproject.dtd to see structure

		Component[] components = getComponents();
		// Builds the project text by concatenation: one component element per child in child order
		// with cast, name, bounds, font as name|style|size and colours as r|g|b, then one property
		// element per properties row taking datatype from column 0, method from column 1 and value
		// from column 2. openGartProject splits these values on the same | separator.
		String retVal = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
					+ "\n<!-- next line is outcommented because it causes an error in javax.xml.parsers.DocumentBuilder's parse()-method -->"
					+ "\n<!-- DOCTYPE gartproject SYSTEM \"" + GartFileHandler.replacePath("etc/gartproject.dtd") + "\"-->\n"
					+ "<gartproject type=\"" + controller.getApplicationType() + "\">\n";

		for (int i = 0; i < components.length; i++)
		{
			GartComponent c = (GartComponent) components[i];
			Font f = c.getFont();
			Color bg = c.getBackground();
			Color fg = c.getForeground();

			retVal = retVal + "   " + "<component cast=\"" + c.getCast() + "\" ";
			retVal = retVal + "name=\"" + GartXMLCrawler.escapeXml(c.getName()) + "\" ";
			retVal = retVal + "x=\"" + c.getX() + "\" ";
			retVal = retVal + "y=\"" + c.getY() + "\" ";
			retVal = retVal + "width=\"" + c.getWidth() + "\" ";
			retVal = retVal + "height=\"" + c.getHeight() + "\" ";
			retVal = retVal + "font=\"" + f.getFontName() 
								+ "|" + f.getStyle() + "|" + f.getSize() + "\" ";
			// Colours are written as three decimal parts: light gray, 192 192 192, becomes
			// 192|192|192.
			retVal = retVal + "background=\"" + bg.getRed() + "|" 
								+ bg.getGreen() + "|" + bg.getBlue() + "\" ";
			retVal = retVal + "foreground=\"" + fg.getRed() + "|" 
								+ fg.getGreen() + "|" + fg.getBlue() + "\">\n";
			
			String[][] props = c.getProperties();
			
			// A component without properties still gets its component element, with nothing inside
			// it.
			if (props != null)
			{
				for (int j = 0; j < props.length; j++)
				{
					retVal = retVal + "      " + "<property method=\"" + props[j][1] + "\" "
									  + "datatype=\"" + props[j][0] + "\" "
									  + "value=\"" + GartXMLCrawler.escapeXml(props[j][2]) + "\"/>" + "\n";
				}
				
			}

			retVal = retVal + "   " + "</component>" + "\n";
		}

		retVal = retVal + "</gartproject>";

		return retVal;
	}


    // ///////////////////////////////////
    //	Edit 
    // ///////////////////////////////////

	public void delete()
	{
		// The snapshot is taken before anything is checked, so every call adds an undo step.
		addUndoAction();

		Vector v = getSelectedComponents();

		// The group branch also covers a single active component, since setActiveComponent makes
		// it the only member.
		if(v.size() > 0)
		{
			for(int i = 0; i < v.size(); i++)
			{
				remove((GartComponent) v.elementAt(i));
			}
			// Removed ones leave the group and the active place, or a later group move adds them
			// back
			setActiveComponentToNull();
		}
		else if (getActiveComponent() == null) 
		{
			JOptionPane.showConfirmDialog(null, "Select component to delete, and try again!", "Nothing to delete...", JOptionPane.DEFAULT_OPTION);
		}
		else
		{
			remove(getActiveComponent());
			setActiveComponentToNull();
		}

		setSelectionRectangle(null);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		repaint();			
		controller.setPanelActive();
	

	}

    // ////////////////////////////////////////
    // EventHandler for popup
    // ////////////////////////////////////////
    

    public void actionPerformed(ActionEvent e) 
    {
		// Delete and each align take their own undo snapshot
        String command = e.getActionCommand();
        if (command.equals("delete")) 
        {
            delete();
        } 

		else if (command.equals("alignleft")) 
        {
            alignLeft();
        } 

		else if (command.equals("alignright")) 
        {
            alignRight();    	
        } 

		else if (command.equals("alignwidth")) 
        {
            alignWidth();
        } 

		else if (command.equals("alignheight")) 
        {
            alignHeight();
        } 
		
		else if (command.equals("alignhorizontalspacing")) 
        {
            alignHorizontalSpacing();
        } 
		
		else if (command.equals("alignverticalspacing")) 
        {
            alignVerticalSpacing();
        } 

		else if (command.equals("aligntop")) 
        {
            alignTop();
        } 

		else if (command.equals("autoscroll")) 
        {
            // The menu text always names the action the next click performs.
            if (isAutoScrollingEnabled == true) 
			{
				isAutoScrollingEnabled = false;
				autoScroll.setText("Turn on autoscrolling");
			}
			else
			{
				isAutoScrollingEnabled = true;
				autoScroll.setText("Turn off autoscrolling");
			}
        } 

    }


		
	// ///////////////
	// still popup
	// ///////////////

	public void alignLeft()
	{
		// Moves components so their left edges match. With a group, the target is the smallest x
		// among members and every member moves there. With no group but an active component, the
		// target is its left edge and the components taken are those starting strictly inside its
		// span or starting left of it and reaching past its left edge: with it at x 100, width 80,
		// components at x 150, or at x 60 with width 60, move to 100.
		Component[] components = getComponents();
		Vector v = new  Vector();
		int leftBound = 0;
		int rightBound = 0;

		Vector selected = getSelectedComponents();
		
		if(selected == null && ActiveComponent == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please select components and try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(new Vector());
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		addUndoAction();

		if(selected.size() > 0)
		{
			GartComponent c = (GartComponent) selected.elementAt(0);
			int smallestX = c.getX();
			int width = c.getWidth();
			
			for(int j = 1; j < selected.size(); j++)
			{
				c = (GartComponent) selected.elementAt(j);
				int x = c.getX();
				int w = c.getWidth();
			
				// A strict comparison, so on a tie the first member found sets the bound; the
				// width is kept only for rightBound, which only the no-group test reads.
				if(x < smallestX)
				{
					smallestX = x;
					width = w;
				}
			}

			leftBound = smallestX;
			rightBound = leftBound + width;
			
		}
		else
		{
			if (ActiveComponent == null)
			{
				JOptionPane.showConfirmDialog(null, "Select component(s) to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
				return;
			}
			
			GartComponent c = ActiveComponent;

			leftBound = c.getX();
			rightBound = leftBound + c.getWidth();
		}

		for(int i = 0; i < components.length; i++)
		{
			GartComponent c = (GartComponent) components[i];

			if(selected.size() > 0)
			{
				if(selected.contains(c)) v.add(c);
			}
			else
			{
				if((c.getX() > leftBound && c.getX() < rightBound) 
					|| (c.getX() < leftBound && (c.getX() + c.getWidth()) > leftBound))
				{
					v.add(c);
				}
			}
		}

		// Each taken component is rebuilt at the new x, unfocused, through updateGartComponent.
		for(int j = 0; j < v.size(); j++)
		{
			GartComponent c = (GartComponent) v.elementAt(j);

			int x = leftBound;
			int y = c.getY();
			int width = c.getWidth();
			int height = c.getHeight();
			String name = c.getName();
			String[][] properties = c.getProperties();
			String text = c.getText();
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = c.getCast();
			
			remove(c);
			c = null;

			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
									background, foreground, font, text, cast, false);  

		}
		// The removed members leave the active place too, as in delete, or a later Shift+click
		// brings one back into a group
		setActiveComponentToNull();

		setSelectedComponents(null);
		setSelectionRectangle(null);
		revalidate();
        repaint();

		
	}

  	public void alignRight()
  	{
		// Moves every group member so its left edge sits at the largest left edge among them:
		// members at x 40, 90 and 70 all move to 90. The search starts from 0 with a strict
		// comparison, so the target is never negative. With no group but an active component,
		// components are picked by the same span test as in alignLeft.
		Component[] components = getComponents();
		Vector v = new Vector();
		int leftBound = 0;
		int rightBound = 0;

		Vector selected = getSelectedComponents();

		if(selected == null && ActiveComponent == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please select components and try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(null);
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}
		
		addUndoAction();


		if(selected.size() > 0)
		{
			for(int j = 0; j < selected.size(); j++)
			{
				GartComponent c = (GartComponent) selected.elementAt(j);
				int x = c.getX();
				int w = c.getWidth();
			
				if(x > leftBound)
				{
					leftBound = x;
					rightBound = w;
				}
			}

			
		}
		else
		{
			if (ActiveComponent == null)
			{
				JOptionPane.showConfirmDialog(null, "Select component(s) to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
				return;
			}
			
			GartComponent c = ActiveComponent;

			leftBound = c.getX();
			rightBound = leftBound + c.getWidth();
		}

		for(int i = 0; i < components.length; i++)
		{
			GartComponent c = (GartComponent) components[i];

			if(selected.size() > 0)
			{
				if(selected.contains(c)) v.add(c);
			}
			else
			{
				if((c.getX() > leftBound && c.getX() < rightBound) 
					|| (c.getX() < leftBound && (c.getX() + c.getWidth()) > leftBound))
				{
					v.add(c);
				}
			}
		}

		for(int j = 0; j < v.size(); j++)
		{
			GartComponent c = (GartComponent) v.elementAt(j);

			int x = leftBound;
			int y = c.getY();
			int width = c.getWidth();
			int height = c.getHeight();
			String name = c.getName();
			String[][] properties = c.getProperties();
			String text = c.getText();
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = c.getCast();
			
			remove(c);
			c = null;

			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
									background, foreground, font, text, cast, false);  

		}
		// As in alignLeft
		setActiveComponentToNull();

		setSelectedComponents(null);
		setSelectionRectangle(null);
		revalidate();
        repaint();

	}
		


   	public void alignHeight()
   	{
		// Gives every group member the height the user types, keeping x, y and width. The snapshot
		// is taken only after the input parses, so a rejected entry adds no undo step, and the
		// early return leaves the group selected. Cancelling gives null, which parseInt also
		// rejects with NumberFormatException.
		Vector v = getSelectedComponents();

		if (v == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(null);
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		if(v.size() > 0)
		{
			int height = 0;
			String input = JOptionPane.showInputDialog("Enter height in pixels.\n\nHint: from the component to align with,\nread height-variable from the properties");

			try
			{
				height = Integer.parseInt(input);
				addUndoAction();
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
				return;
			}

			
			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);

				int x = c.getX();
				int y = c.getY();
				int width = c.getWidth();
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
			
				remove(c);
				c = null;

				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
									background, foreground, font, text, cast, false); 
					 						
			}
			// As in alignLeft
			setActiveComponentToNull();

			

		}
		else
		{
			JOptionPane.showConfirmDialog(null, "Select components to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
		}

		setSelectionRectangle(null);
		setSelectedComponents(null);
		revalidate();
		repaint();
	}




	public void alignWidth()
   	{
	
		// Same flow as alignHeight, giving every group member the typed width and keeping x, y and
		// height.
		Vector v = getSelectedComponents();

		if (v == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(null);
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		if(v.size() > 0)
		{
			int width = 0;
			String input = JOptionPane.showInputDialog("Enter width in pixels.\n\nHint: from the component to align with,\nread width-variable from the properties");

			try
			{
				width = Integer.parseInt(input);
				addUndoAction();
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
				return;
			}
			
			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);

				int x = c.getX();
				int y = c.getY();
			    int height = c.getHeight();
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
			
				remove(c);
				c = null;

				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
										background, foreground, font, text, cast, false);


			}
			// As in alignLeft
			setActiveComponentToNull();

		}
		else
		{
			JOptionPane.showConfirmDialog(null, "Select components to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
		}

		setSelectedComponents(null);
		setSelectionRectangle(null);
		revalidate();
		repaint();

	}


	public void alignTop()
	{
		
		// Moves every group member to the smallest y among them, keeping x and size: members at y
		// 30, 10 and 50 all move to 10.
		Vector w = getSelectedComponents();
		int smallestY = 0;

		if(w == null && ActiveComponent == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please select components and try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(new Vector());
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		addUndoAction();

		if(w.size() > 0)
		{
			GartComponent c = (GartComponent) w.elementAt(0);
			smallestY = c.getY();
			
			for(int i = 1; i < w.size(); i++)
			{
				c = (GartComponent) w.elementAt(i);
				int y = c.getY();
				if(y < smallestY) smallestY = y;
			}
		}
		else if(ActiveComponent == null)
		{
			JOptionPane.showConfirmDialog(null, "Select components to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
			return;
			
		}
		

		// With an empty group but an active component the loop has nothing to move, and the method
		// still clears the active component and selection.
		for(int j = 0; j < w.size(); j++)
		{
			GartComponent c = (GartComponent) w.elementAt(j);

			int x = c.getX();
			int y = smallestY;
			int width = c.getWidth();
			int height = c.getHeight();
			String name = c.getName();
			String[][] properties = c.getProperties();
			String text = c.getText();
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = c.getCast();
			
			remove(c);
			c = null;

			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
						background, foreground, font, text, cast, false); 
					 						
		}
		// As in alignLeft
		setActiveComponentToNull();
		
		setSelectedComponents(null);
		setSelectionRectangle(null);
		revalidate();
		repaint();

	}
	

	public void alignVerticalSpacing()
	{
		// Lines the group up from left to right with a fixed gap: members are ordered by x, the
		// leftmost keeps its place and each next one starts at the previous one's right edge plus
		// the typed gap, keeping its own y. With gap 10, members at x 0 width 50 and x 30 width 40
		// end at x 0 and x 60.
		Vector selected = getSelectedComponents();

		if (selected == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(null);
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		// The snapshot comes before the input here, so a rejected or cancelled entry still adds an
		// undo step and returns with the group still selected.
		addUndoAction();

		if(selected.size() > 0)
		{
			int vspace = 0;
			String input = 
			(String) JOptionPane.showInputDialog(null, "Enter vertical spacing in pixels.\n\nHint: from the component to align with,\nread height-variable from the properties",
																"Enter spacing...", JOptionPane.DEFAULT_OPTION, 
																null, null, "");

			try
			{
				vspace = Integer.parseInt(input);
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
				return;
			}

			
			// INSERTION SORT BY X

			Vector v = new Vector();

			// Insertion sort: each member goes before the first one with an equal or larger x, or
			// at the end, so members with equal x end in reverse of their selection order.
			v.add(selected.elementAt(0));

			for(int i = 1 ; i < selected.size(); i++)
			{
				Component c = (Component) selected.elementAt(i);
				int x = c.getX();

				for(int j = 0; j < v.size(); j++)
				{
					if(x <= ((Component) v.elementAt(j)).getX())
					{
						v.insertElementAt(c, j);
						break;
					}
					else if(j == v.size() -1)
					{
						v.add(c);
						break;
					}
				}
			}

			// v is now ordered, ready to place components in correct position :)

			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);

				int x = 0;
				int y = c.getY();
				int width = c.getWidth();
				int height = c.getHeight();
				
				if(i > 0)
				{
					c = (GartComponent) v.elementAt(i - 1);
					
					x = c.getX() + c.getWidth() + vspace;
					c = (GartComponent) v.elementAt(i);
					// The new x is also written into the old component, because the next step
					// reads the previous element's right edge from v, which still holds the old
					// objects.
					c.setX(x);

				}
				else
				{
					c = (GartComponent) v.elementAt(i);
					x = c.getX();
				}
			
			
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
			
				remove(c);
				c = null;

				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
								background, foreground, font, text, cast, false);
			
			}
			// As in alignLeft
			setActiveComponentToNull();
		}
		
		else
		{
			JOptionPane.showConfirmDialog(null, "Select components to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
		}

		setSelectionRectangle(null);
		setSelectedComponents(null);
		revalidate();
		repaint();

	}




	public void alignHorizontalSpacing()
	{
		// The same procedure along y: members are ordered by y, the topmost stays and each next
		// one starts at the previous one's bottom edge plus the typed gap, keeping its own x.
		Vector selected = getSelectedComponents();

		if (selected == null)
		{
			JOptionPane.showConfirmDialog(null, "An error occured, please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
			setSelectedComponents(null);
			setSelectionRectangle(null);
			revalidate();
			repaint();
			return;
		}

		addUndoAction();

		if(selected.size() > 0)
		{
			int hspace = 0;
			String input = 
			(String) JOptionPane.showInputDialog(null, "Enter horizontal spacing in pixels.\n\nHint: from the component to align with,\nread height-variable from the properties",
																"Enter spacing...", JOptionPane.DEFAULT_OPTION, 
																null, null, "");

			try
			{
				hspace = Integer.parseInt(input);
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!", JOptionPane.DEFAULT_OPTION);
				return;
			}

			
			// INSERTION SORT BY Y

			Vector v = new Vector();

			v.add(selected.elementAt(0));

			for(int i = 1 ; i < selected.size(); i++)
			{
				Component c = (Component) selected.elementAt(i);
				int y = c.getY();

				for(int j = 0; j < v.size(); j++)
				{
					if(y <= ((Component) v.elementAt(j)).getY())
					{
						v.insertElementAt(c, j);
						break;
					}
					else if(j == v.size() -1)
					{
						v.add(c);
						break;
					}
				}
			}

			// v is now ordered, ready to place components in correct position :)

			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);

				int x = c.getX();
				int y = 0;
				int width = c.getWidth();
				int height = c.getHeight();
				
				if(i > 0)
				{
					c = (GartComponent) v.elementAt(i - 1);
					
					y = c.getY() + c.getHeight() + hspace;
					c = (GartComponent) v.elementAt(i);
					// As in alignVerticalSpacing, the old object takes the new y so the next step
					// reads it from v.
					c.setY(y);

				}
				else
				{
					c = (GartComponent) v.elementAt(i);
					y = c.getY();
				}
			
			
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
			
				remove(c);
				c = null;

				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
								background, foreground, font, text, cast, false);
			
			}
			// As in alignLeft
			setActiveComponentToNull();
		}
		
		else
		{
			JOptionPane.showConfirmDialog(null, "Select components to align, and try again!", "Nothing to align...", JOptionPane.DEFAULT_OPTION);
		}

		setSelectionRectangle(null);
		setSelectedComponents(null);
		revalidate();
		repaint();

	}
		

	// ///////////////////////////////////////
	// UNDO / REDO USES VECTOR(S) OF VECTORS
	// ///////////////////////////////////////

	private void addUndoAction()
	{
		// At most 15 snapshots are kept; the oldest goes before the new one is added, so the
		// sixteenth edit forgets the first.
		if (undoVector.size() == 15) undoVector.remove(0);
		
		Component[] components = getComponents();
		Vector copy = new Vector();

		for(int i = 0; i < components.length; i++)
		{
			// A detached copy: a later drag or edit of the component leaves the snapshot as it is
			GartComponent c = (GartComponent) components[i];
			String[][] properties = c.getProperties();
			if(properties != null)
			{
				properties = properties.clone();
				for(int j = 0; j < properties.length; j++) properties[j] = properties[j].clone();
			}

			GartComponent tmp = new GartComponent(c.getX(), c.getY(), c.getWidth(), c.getHeight(), properties, c.getName());
			tmp.setText(c.getText());
			tmp.setBackground(c.getBackground());
			tmp.setForeground(c.getForeground());
			tmp.setFont(c.getFont());
			tmp.setCast(c.getCast());
			copy.add(tmp);
		}

		// The outer Vector is cloned shallowly; its elements are already copies built above.
		undoVector.add(copy.clone());
		copy = null;
	}

	private void redoneToUndo(Vector v)
	{
		// Pushes a state given up by redo onto the undo stack under the same 15-entry limit,
		// without copying it.
		if (undoVector.size() == 15) undoVector.remove(0);

		undoVector.add(v);
	}


	public void undo()
	{
		// Restores the newest snapshot: the live components are first put on the redo stack, then
		// the canvas is emptied and rebuilt from the snapshot's values without focus, and the
		// snapshot leaves the stack.
		if (undoVector.isEmpty()) return;

		Vector current = (Vector) undoVector.lastElement();

		Component[] components = getComponents();
		Vector copy = new Vector();

		for(int i = 0; i < components.length; i++)
		{
			// The redo entry holds the live component objects themselves; after removeAll they are
			// off the canvas, and redo builds new components from their values.
			copy.add(components[i]);
		}

		addRedoAction((Vector) copy.clone());
		copy = null;
		
		undoVector.remove(current);
	
		// The rebuilt canvas has no active component or group, as after a load
		setActiveComponentToNull();
		// setActiveComponentToNull runs before removeAll, so the outgoing active component's
		// property edits are written into that object, which the redo entry just took.
		controller.setPanelActive();

		removeAll();

		for(int i = 0; i < current.size(); i++)
		{
			GartComponent c = (GartComponent) current.elementAt(i);
			
			int x = c.getX();
			int y = c.getY();
			int width = c.getWidth();
			int height = c.getHeight();
			String name = c.getName();
			String[][] properties = c.getProperties();
			String text = c.getText();
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = c.getCast();
			
			
			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
								background, foreground, font, text, cast, false);
		}

		revalidate();
		repaint();

	}


	private void addRedoAction(Vector v)
	{
		// Same 15-entry limit as the undo stack.
		if (redoVector.size() == 15) redoVector.remove(0);
		
		for(int i = 0; i < redoVector.size(); i++)
		{
			
		}

		redoVector.add(v);
	}
	


	public void redo()
	{
		// Mirror of undo: the newest redo state is rebuilt on the canvas, and the live components
		// it replaces go onto the undo stack.
		if(redoVector.isEmpty()) return;

		Vector current = (Vector) redoVector.lastElement();

		redoVector.remove(current);

		Component[] components = getComponents();
		Vector copy = new Vector();

		for(int i = 0; i < components.length; i++)
		{
			copy.add(components[i]);
		}

		redoneToUndo((Vector) copy.clone());
		copy = null;

		// As in undo
		setActiveComponentToNull();
		controller.setPanelActive();

		removeAll();

		for(int i = 0; i < current.size(); i++)
		{
			GartComponent c = (GartComponent) current.elementAt(i);
			
			int x = c.getX();
			int y = c.getY();
			int width = c.getWidth();
			int height = c.getHeight();
			String name = c.getName();
			String[][] properties = c.getProperties();
			String text = c.getText();
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = c.getCast();
			
			
			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
								background, foreground, font, text, cast, false);
		}

		revalidate();
		repaint();
	}


	public void cut()
	{
		// The snapshot comes first, so undo brings the cut components back. Each selected
		// component is removed and a new one built from its values goes to the clipboard; the
		// clipboard is replaced only when something is selected.
		addUndoAction();
		
		Vector v = getSelectedComponents();
		
		if (v == null) return;
								
		if(!v.isEmpty())
		{
			clipBoard = null;
			clipBoard = new Vector();

			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);
				
				int x = c.getX();
				int y = c.getY();
				int width = c.getWidth();
				int height = c.getHeight();
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
				
				remove(c);
				
				c = null;
				c = new GartComponent(x, y, width, height, properties, name);
				c.setBackground(background);
				c.setForeground(foreground);
				c.setFont(font);
				c.setText(text);
				c.setCast(cast);

				clipBoard.add(c);
			}

			// As in delete, the removed ones leave the group and the active place
			setActiveComponentToNull();
			controller.setPanelActive();
		}

		revalidate();
		repaint();
		
	}


	public void paste()
	{
		// Adds components built from the clipboard at the clipboard's own positions, unfocused,
		// and keeps the clipboard, so each paste adds another set at the same coordinates. The
		// snapshot comes first, so undo removes the pasted set, and it is taken even when nothing
		// is pasted.
		addUndoAction();
		
		if(clipBoard == null) return;
		
		if(!clipBoard.isEmpty())
		{
			for(int i = 0; i < clipBoard.size(); i++)
			{
				GartComponent c = (GartComponent) clipBoard.elementAt(i);
				
				int x = c.getX();
				int y = c.getY();
				int width = c.getWidth();
				int height = c.getHeight();
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
				
				updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
										background, foreground, font, text, cast, false);
	

			}

		}

		revalidate();
		repaint();
		
	}


	public void copy()
	{
		// Like cut without removing anything: the clipboard gets new components built from the
		// members' values, the canvas keeps its components and no undo step is recorded.
		Vector v = getSelectedComponents();
		
		if(v == null) return;
								
		if(!v.isEmpty())
		{
			clipBoard = null;
			clipBoard = new Vector();

			for(int i = 0; i < v.size(); i++)
			{
				GartComponent c = (GartComponent) v.elementAt(i);
				
				int x = c.getX();
				int y = c.getY();
				int width = c.getWidth();
				int height = c.getHeight();
				String name = c.getName();
				String[][] properties = c.getProperties();
				String text = c.getText();
				Color background = c.getBackground();
				Color foreground = c.getForeground();
				Font font = c.getFont();
				String cast = c.getCast();
				
				c = null;
				c = new GartComponent(x, y, width, height, properties, name);
				c.setBackground(background);
				c.setForeground(foreground);
				c.setFont(font);
				c.setText(text);
				c.setCast(cast);

				clipBoard.add(c);
			}

		}

		revalidate();
		repaint();
		
	}




	// ///////////////////////////////////////////////////////////////////
	// openProject
	//
	// I open the file and then create a Vector filled with GartComponent-
	// Properties. This is a very simple holder-class, much like JavaBeans.
	// ///////////////////////////////////////////////////////////////////

	public void openGartProject(String filename)
	{
		// Counts per kind of parse error; only the first of each kind adds its text to
		// errorMessage, and the totals are shown together after loading.
		int xyErrors  = 0;
		int fontErrors = 0;
		int backgroundErrors = 0;
		int foregroundErrors = 0;
		String errorMessage = "------------------------------------------------------------------------------------------------------------\nWe have tried to rebuild your corrupt file. It may not display. The following\nmessages were generated:\n\n";

		try
		{
			GartXMLCrawler crawler = new GartXMLCrawler(filename);
			// The file is read before the canvas is cleared, so when the crawler throws, the
			// current canvas and history stay as they were.
			Vector v = crawler.getGartComponentProperties();

			// Loading starts a fresh history and selection, as newGartProject does.
			undoVector = null;
			redoVector = null;
			undoVector = new Vector(15);
			redoVector = new Vector(15);
		
			ActiveComponent = null;
		
			selectedComponents = null;
			selectedComponents = new Vector();
		
			removeAll();

			String cast = "";
			Color foreground = null;
			String text = "";
			Color background = null;
			String name = "";
			Font font = null;
			int x = 0, y = 0, width = 0, height = 0;
			String initFont = "";
			String initBackground = "";
			String initForeground = "";
			


			for (int i = 0; i < v.size(); i++)
			{	
				GartComponentProperties gcp = (GartComponentProperties) v.elementAt(i);
				
				// Core attributes by index: 0 cast, 1 name, 2 to 5 x, y, width and height, 6 font,
				// 7 foreground, 8 background, the order GartXMLCrawler gives and xml2java reads.
				String[] coreAttrs = gcp.getCoreAttributes();
				String[][] props = gcp.getProperties();

				text = "untitled"; // init value :)
			
				// The component's text comes from the property row whose method column is Text or
				// Label, trimmed; the last such row wins, and untitled stays when there is none.
				for(int j = 0; j < props.length; j++)
				{
					String s = props[j][1].trim();
					if( s.equals("Text") 
						|| ( s.equals("Label")) )
					{
						text = props[j][2].trim();
					}
				}

				cast = coreAttrs[0].trim();

				name = coreAttrs[1].trim();
				if(name == null) name = "";

				// Bounds are parsed in order and the first bad value stops the rest: with x 12 and
				// y abc, x stays 12, y keeps its reset 0, and width and height fall back to 70 by
				// 50.
				try
				{
					x = Integer.parseInt(coreAttrs[2]);
					y = Integer.parseInt(coreAttrs[3]);
					width = Integer.parseInt(coreAttrs[4]);
					height = Integer.parseInt(coreAttrs[5]);
				}
				catch(NumberFormatException ex)
				{
					if(xyErrors == 0)
					{
						xyErrors++;
						errorMessage = errorMessage + "-Problems occured while opening the file. X and Y coordinates of one or more\n"
								+ "components where possibly set to zero (0). Width and height were set to default\n"
								+ "values.\n\n";

					}
					else
					{
						xyErrors++;
					}

					width = 70;
					height = 50;
				}
			
				// On a font or color error the look of a new component is used
				GartComponent plain = new GartComponent(0, 0, 0, 0);
				font = plain.getFont();
				background = plain.getBackground();
				foreground = plain.getForeground();

				initFont = coreAttrs[6]; 
				try
				{
					// Font is split on | into name, style and size, the form dumpCanvasToXml
					// writes; a missing token or a non-number leaves the default font.
					StringTokenizer st = new StringTokenizer(initFont, "|");
					font = new Font(st.nextToken(),	
									Integer.parseInt(st.nextToken()),
									Integer.parseInt(st.nextToken()));
				}
				catch(NumberFormatException ex)
				{
					if(fontErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading font-property of one or more components\n"
								+ " Default font was used.\n\n";
						fontErrors++;
					}
					else
					{
						fontErrors++;
					}
				}
				catch(NoSuchElementException ex)
				{
					if(fontErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading font-property of one or more components\n"
								+ " Default font was used.\n\n";
						fontErrors++;
					}
					else
					{
						fontErrors++;
					}
				}

				
				initBackground = coreAttrs[8];
				try
				{
					StringTokenizer st = new StringTokenizer(initBackground, "|");
					// new Color throws IllegalArgumentException for a part outside 0 to 255, which
					// neither catch here handles, so such a value reaches the outer catch and ends
					// the load there.
					background = new Color(Integer.parseInt(st.nextToken()),	
										Integer.parseInt(st.nextToken()),
										Integer.parseInt(st.nextToken()));
				}
				catch(NumberFormatException ex)
				{
					if(backgroundErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading background-color property of\n"
								+ " one or more components. Default background-color was used.\n\n";
						backgroundErrors++;
					}
					else
					{
						backgroundErrors++;
					}
				}
				catch(NoSuchElementException ex)
				{
					if(backgroundErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading background-color property of\n"
								+ " one or more components. Default background-color was used.\n\n";
						backgroundErrors++;
					}
					else
					{
						backgroundErrors++;
					}
				}

				initForeground = coreAttrs[7];
				try
				{
					StringTokenizer st = new StringTokenizer(initForeground, "|");
					foreground = new Color(Integer.parseInt(st.nextToken()),	
											Integer.parseInt(st.nextToken()),
											Integer.parseInt(st.nextToken()));
				}catch(NumberFormatException ex)
				{
					if(foregroundErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading foreground-color property of\n"
								+ " one or more components. Default foreground-color was used.\n\n";
						foregroundErrors++;
					}
					else
					{
						foregroundErrors++;
					}
				}
				catch(NoSuchElementException ex)
				{
					if(foregroundErrors == 0)
					{
						errorMessage = errorMessage + "-Problems occured while reading foreground-color property of\n"
								+ " one or more components. Default foreground-color was used.\n\n";
						foregroundErrors++;
					}
					else
					{
						foregroundErrors++;
					}
				}


				// Each loaded component is made active as it is added, so each in turn takes over
				// the property window and the last one stays active.
				updateGartComponent(new GartComponent(x, y, width, height, props, new String(name)), 
										new Color(background.getRed(), background.getGreen(), background.getBlue()), 
										new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue()), 
										new Font(font.getName(), font.getStyle(), font.getSize()),
										(new String(text)), new String(cast), true);

				cast = "";
				text = "";
				name = "";
				x = 0;
				y = 0;
				width = 0;
				height = 0;
				initFont = "";
				initBackground = "";
				initForeground = ""; 
					
			}
		}
		catch (Exception e)
		{
			// Any other failure shows one dialog and prints the stack trace; components already
			// added stay on the canvas.
			JOptionPane.showConfirmDialog(null, 
											"An error occured while attempting to open the file.\nPlease make sure this is a valid Gart-file.\n\nIf the problem continues, please contact the gart-crew @ support.example!", 
											"Error opening file...",
											JOptionPane.DEFAULT_OPTION);
			e.printStackTrace();
	
		}

		// The summary dialog follows whenever any count is above zero, whether or not the load
		// later failed.
		if(xyErrors > 0 || fontErrors > 0 || backgroundErrors > 0 || foregroundErrors > 0)
		{
			JOptionPane.showConfirmDialog(null, 
				"Errors where reported while opening the file:\n         " + xyErrors
				+ " errors concerning x, y, width and height properties\n" + "         " + fontErrors
				+ " errors concerning font properties\n" + "         " + backgroundErrors
				+ " errors concerning background properties\n" + "         " + foregroundErrors
				+ " errors concerning foreground properties\n\n" + errorMessage
				+ "Please make sure this is a valid Gart-file.\n\n"
				+ "If the problem continues, please contact the gart-crew @ support.example!",
				"Error opening file...", JOptionPane.DEFAULT_OPTION);
		}
		

		revalidate();
		repaint();
	}





	public void newGartProject()
	{
		// Resets history, active component and selection and removes every child; no controller
		// call is made here.
		undoVector = null;
		redoVector = null;
		undoVector = new Vector(15);
		redoVector = new Vector(15);
		
		ActiveComponent = null;
		
		selectedComponents = null;
		selectedComponents = new Vector();
		
		removeAll();

		revalidate();
		repaint();
	}


	public boolean needSaving()
	{
		// True when anything is selected or active or any undo or redo step exists; it does not
		// compare with a saved file. After opening a project with components the last one is
		// active, so this is true at once.
		Vector selected = getSelectedComponents();
		GartComponent active = getActiveComponent();

		if(selected != null && selected.size()>0) return true;
		if(active != null) return true;
		if(undoVector != null && undoVector.size() > 0) return true;
		if(redoVector != null && redoVector.size() > 0) return true;

		return false;
	}



	public void setViewport(JViewport vp)
	{
		viewPort = vp;
	}


	public void refresh()
	{
		// Rebuilds every child unfocused, pulling any that reach past the canvas's right or bottom
		// edge back inside: on a 600 px wide canvas a component at x 560 with width 100 moves to x
		// 500. Positions left of or above the origin are not changed.
		Component[] components = getComponents();

		for(int i = 0; i < components.length; i++)
		{
			GartComponent c = (GartComponent) components[i];
			
			int width = c.getWidth();
			int height = c.getHeight();
			int x = c.getX();
			int y = c.getY();
			
			if(x > getWidth() - width) x = getWidth() - width;
			if(y > getHeight() - height) y = getHeight() - height;
			
			String name = new String(c.getName());
			String[][] properties = c.getProperties();
			String text = new String(c.getText());
			Color background = c.getBackground();
			Color foreground = c.getForeground();
			Font font = c.getFont();
			String cast = new String(c.getCast());
		
			remove(c);
			c = null;

			updateGartComponent(new GartComponent(x, y, width, height, properties, name), 
										new Color(background.getRed(), background.getGreen(), background.getBlue()),
										new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue()),
										new Font(font.getName(), font.getStyle(), font.getSize()),
										text, cast, false);	
			c = null;
		}
	}


	public void selectAll()
	{
		// Clears the active component and group, then selects every child and sets the rectangle
		// to the whole canvas, so the hand cursor shows anywhere on it and a drag moves them all.
		setActiveComponentToNull();
		setSelectedComponents(null);


		Component[] components = getComponents();
		Vector v = new Vector();

		for(int i = 0; i < components.length; i++)
		{
			GartComponent c = (GartComponent) components[i];
			v.add(c);
		}

		setSelectedComponents(v);
		setSelectionRectangle(new Rectangle(0, 0, getWidth(), getHeight()));
	}



}
