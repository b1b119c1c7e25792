/*
 * Loads component descriptions from an XML file, builds a tabbed palette of selectable components,
 * and remembers which entry the user last clicked. The palette has a fixed Swing tab, a fixed AWT
 * tab, and one extra tab for each other package found in that file. Every palette item is named
 * after its component and has this panel as its mouse listener. A click copies the item's name
 * into the red selection label, and getCurrentCast and getInitialProperties later read that label
 * back. The property list has to be loaded before the palette is built, because the extra tabs are
 * generated from it.
 */
package gart.gui;

import gart.util.GartComponentProperties;
import gart.util.GartFileHandler;
import gart.util.GartXMLCrawler;
import gart.util.iGartToolBoxMessenger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/******************************************************************************

	gart.gui.GartToolBox.java

	Contains information about the different types of components
	available within THE GART.  The following information is found
	here:
		1) image icons
		2) component description (text below/right of the icon)
		3) component search properties to distinguish unique components


******************************************************************************/
public class GartToolBox extends JPanel implements MouseListener
{
//	data members
	private boolean debugON = false;

	/**
	 * Its text is the toolbox selection state; it starts as "JButton", so getCurrentCast returns
	 * "JButton" before any click.
	 */
	private JLabel selectedComponent;
	private JLabel selectedComponentCanvas;
	private JLabel xyCoordinates;
	private JTabbedPane tabPane;

	/**
	 * Receives setCanvasMouseMode(1) from mouseClicked each time a palette item is clicked.
	 */
	private iGartToolBoxMessenger controller;

	private GartXMLCrawler crawl=null;
	/**
	 * Holds GartComponentProperties elements; addCustomPackages and getInitialProperties both walk
	 * it in order.
	 */
	private Vector propertyVector=null;

	String [][] properties=new String[9][3];

	/**
	 * These fields hold the two fixed tabs; the parameters of addSwing and addAwt have the same
	 * names and shadow them inside those methods.
	 */
	Container tabSwing;
	Container tabAwt;


/******************************************************************************
	GartToolBox
	@param i_GT the interface controller for the toolbox
******************************************************************************/
	public GartToolBox(iGartToolBoxMessenger i_GT)
	{
		super();

		controller = i_GT;
		// With a null layout, every child must get explicit bounds, which is why setupGUI calls
		// setBounds on each one.
		this.setLayout(null);
		crawl = new GartXMLCrawler(GartFileHandler.replacePath("etc/gartcomponents.xml"));
		// This must run before setupGUI, because addCustomPackages iterates propertyVector, which
		// is otherwise still null and would throw a NullPointerException.
		propertyVector=crawl.getGartComponentProperties();
		setupGUI();
	}


/******************************************************************************
	setupGUI()
	Setup the components that only sit on the toolbar.
******************************************************************************/
	private void setupGUI()
	{
		// text labels:
		JLabel toolboxLabel = new JLabel("Toolbox:");
		// The header labels sit at y 5, 20 and 35, and the tab area starts below them at y 60.
		toolboxLabel.setBounds(5, 5, 55, 15);

		selectedComponent = new JLabel("JButton");
		selectedComponent.setForeground(Color.red);
		selectedComponent.setBounds(60, 5, 150, 15);

		JLabel canvasLabel = new JLabel("Canvas:");
		canvasLabel.setBounds(5, 20, 55, 15);

		selectedComponentCanvas = new JLabel("<none>");
		selectedComponentCanvas.setForeground(Color.red);
		selectedComponentCanvas.setBounds(60, 20, 150, 15);

		xyCoordinates = new JLabel("0, 0");
		xyCoordinates.setBounds(40, 35, 80, 20);
		xyCoordinates.setForeground(Color.black);


		// tabbedPane 
		tabPane = new JTabbedPane(JTabbedPane.TOP);
		tabPane.setBounds(0, 60, 145, 1200);

		// scroll panel
		JScrollPane scroll = null;

		tabSwing = new JPanel(null);
		addSwing(tabSwing);

		tabAwt = new JPanel(null);
		addAwt(tabAwt);

		tabPane.addTab("Swing", null, tabSwing, null);
		tabPane.addTab("AWT", null, tabAwt, null);

		// Called after the Swing and AWT tabs are added, so the package tabs always follow those
		// two in tab order.
		addCustomPackages();

		// add components
		scroll = new JScrollPane(tabPane);
		// The scroll pane takes the same bounds the tab pane was given, and only the scroll pane
		// is added to this panel.
		scroll.setBounds(0, 60, 145, 1200);
		this.add(scroll);
		this.add(toolboxLabel);
		this.add(selectedComponent);
		this.add(canvasLabel);
		this.add(selectedComponentCanvas);
		this.add(xyCoordinates);

	
	}

	private void addCustomPackages()
	{
		// The first loop keeps entries outside java.awt and javax.swing and records their package
		// names once each, in first-seen order. The second loop builds one tab per name. For
		// example, packages "a.b.widgets", "java.awt" and "a.b.widgets" yield a single tab
		// "widgets" holding two labels, at y 2 and y 37.
		int x = 2;
		int y = 2;
		int w = 130;
		int h = 30;

		//get all properties from xml document and distribute them
		// to the packages they belong to
		Vector packageNames = new Vector();
		Vector packageComponents= new Vector();

		for (int i=0;i<this.propertyVector.size();i++)
		{
			GartComponentProperties comp=(GartComponentProperties)propertyVector.elementAt(i);

			// Trimmed, so padded names give one tab that finds its components
			String packageName=comp.getPackage().trim();
			// java.awt and javax.swing entries are skipped because the hand-built tabs already
			// cover them.
			if (!packageName.trim().equals("java.awt") && !packageName.trim().equals("javax.swing"))
			{
				packageComponents.add(comp);
			}
			else
			{
				// Skipping here also keeps the package name out of packageNames, so java.awt and
				// javax.swing never get a generated tab.
				continue;
			}
			// Vector.indexOf compares with equals, so repeated package names collapse into one
			// tab.
			if (packageNames.indexOf(packageName)==-1)
			{
				packageNames.add(packageName);
			}
		}

		String packageTitle;
		JLabel label=null;
		Container tab=null;
		int j=0;
		// create a tab for each package and build components
		for (int k=0;k<packageNames.size();k++)
		{

			// Each package gets a fresh panel, and resetting x, y, w and h starts its column at
			// the top again.
			tab=new JPanel(null);
			String packageName=(String)packageNames.elementAt(k);
			x=2;
			y=2;
			w = 130;
			h = 30;
			// Every collected component is scanned once per package, so the work grows with
			// packages times components.
			for (j=0;j<packageComponents.size();j++)
			{
				GartComponentProperties comp=(GartComponentProperties)packageComponents.elementAt(j);
				// this property belongs to this package
				if (comp.getPackage().trim().equals(packageName))
				{
					// The first core attribute serves as the icon file name and as the label name,
					// and mouseClicked copies that name into the selection.
					String [] coreProperties=comp.getCoreAttributes();
					String compName=coreProperties[0].trim();

					//get corresponding icon, named after the component's class attribute
					String iconPath=GartFileHandler.replacePath("/source/gart/gui/images/component_icons/"+compName+".gif");
					label=new JLabel(new ImageIcon(iconPath));
					// When no icon file exists, the label falls back to showing the name as text
					// inside an etched border, so it can still be seen and clicked.
					if (!(new File(iconPath).exists()))
					{
						label.setText(compName);
						label.setBorder(BorderFactory.createEtchedBorder());
					}
					label.addMouseListener(this);
					label.setName(compName);
					label.setBounds(x, y, w, h);
					tab.add(label );
					// The 35-pixel step is the 30-pixel height plus a 5-pixel gap.
					y+=35;
				}
			}
			// add this tab
			packageTitle=packageName.substring(packageName.lastIndexOf('.')+1, packageName.length());
			tabPane.addTab(packageTitle, null, tab, null);
		}

	}

/******************************************************************************
	updateMouseCoordinates(int x, int y)
	Write the current mouse location to the text field within the toolbar.

	@param x x position of the mouse
	@param y y position of the mouse
******************************************************************************/
	public void updateMouseCoordinates(int x, int y)
	{
		// For x 12 and y 40 the label reads "12, 40".
		xyCoordinates.setText( "" + x + ", " + y );
	}

/******************************************************************************
	setSelectedComponentOnCanvas(String s)
	Note what component on the canvas has been selected.

	@param s the component that was selected on the associated canvas
******************************************************************************/
	public void setSelectedComponentOnCanvas(String s)
	{
		selectedComponentCanvas.setText( s );
	}


/******************************************************************************
	registerComponentsWithMouseListener(Container C)
	Register this toolbox as mouse listener of every child of the container.
******************************************************************************/
	private void registerComponentsWithMouseListener(Container C)
	{
		// Only direct children are registered; components nested inside a child container are not
		// reached.
		Component [] c = C.getComponents();
		for (int i = 0; i < c.length; i++)
		{
			c[i].addMouseListener(this);
		}
	}


/******************************************************************************
	addSwing(Container tabSwing)
	Fill the Swing tab with the selectable Swing components.
******************************************************************************/
	private void addSwing(Container tabSwing)
	{
		// Items stack down one column at x 2, each 130 pixels wide, with y advancing 35 per item.
		// The JList is twice as tall and advances 70. Each setName value is what mouseClicked
		// copies into the selection.
		int x = 2;
		int y = 2;
		int w = 130;
		int h = 30;

		// JButton
		JButton bButton = new JButton();
		bButton.setName("JButton");
		bButton.addMouseListener(this);
		bButton.setBounds(x, y, w, h);
		bButton.setText("JButton");
		bButton.setToolTipText("JButton");
		tabSwing.add( bButton );
		y += 35;

		// JLabel
		JLabel lLabel = new JLabel();
		lLabel.setName("JLabel");
		lLabel.addMouseListener(this);
		lLabel.setBounds( x, y, w, h );
		lLabel.setText("JLabel");
		lLabel.setBorder(BorderFactory.createEtchedBorder());
		lLabel.setToolTipText("JLabel");
		tabSwing.add( lLabel );
		y += 35;

		// JTextArea
		JTextArea tArea = new JTextArea();
		tArea.setName("JTextArea");
		tArea.addMouseListener(this);
		tArea.setBounds( x, y, w, h );
		// Being read-only, the text components show their sample text without letting palette
		// clicks edit it.
		tArea.setEditable(false);
		tArea.setBorder(BorderFactory.createEtchedBorder());
		tArea.setText("JTextArea");
		tArea.setToolTipText("JTextArea");
		tabSwing.add( tArea );
		y += 35;

		// JTextField
		JTextField tField = new JTextField();
		tField.setName("JTextField");
		tField.addMouseListener(this);
		tField.setBounds( x, y, w, h );
		tField.setEditable(false);
		tField.setText("JTextField");
		tField.setToolTipText("JTextField");
		tabSwing.add( tField );
		y += 35;

		// JTextPane
		JTextPane tPane = new JTextPane();
		tPane.setName("JTextPane");
		tPane.addMouseListener(this);
		tPane.setBounds( x, y, w, h );
		tPane.setEditable(false);
		tPane.setBorder(BorderFactory.createEtchedBorder());
		tPane.setText("JTextPane");
		tPane.setToolTipText("JTextPane");
		tabSwing.add( tPane );
		y += 35;

		// JCheckBox
		JCheckBox cBox = new JCheckBox();
		cBox.setName("JCheckBox");
		cBox.addMouseListener(this);
		cBox.setBounds( x, y, w, h );
		cBox.setBorder(BorderFactory.createEtchedBorder());
		cBox.setText("JCheckBox");
		cBox.setToolTipText("JCheckBox");
		tabSwing.add( cBox );
		y += 35;

		// JComboBox
		JLabel cBoxLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/JComboBox.gif")) );
		cBoxLabel.addMouseListener(this);
		cBoxLabel.setName("JComboBox");
		cBoxLabel.setBounds(x, y, w, h);
		cBoxLabel.setBorder(BorderFactory.createEtchedBorder());
		cBoxLabel.setToolTipText("JComboBox");
		tabSwing.add(cBoxLabel);
		y += 35;

		// JEditorPane
		JEditorPane ePane = new JEditorPane();
		ePane.setName("JEditorPane");
		ePane.addMouseListener(this);
		ePane.setBounds( x, y, w, h );
		ePane.setEditable(false);
		ePane.setBorder(BorderFactory.createEtchedBorder());
		ePane.setText("JEditorPane");
		ePane.setToolTipText("JEditorPane");
		tabSwing.add( ePane );
		y += 35;

		// JList
		String [] listItems = {"JList", "Element..", "Element.." };
		JList jList = new JList( listItems );
		jList.setName("JList");
		jList.addMouseListener(this);
		// Height h*2 gives the three-item list 60 pixels, matching the 70-pixel advance after it.
		jList.setBounds( x, y, w, h*2 );
		jList.setBorder(BorderFactory.createEtchedBorder());
		jList.setToolTipText("JList");
		tabSwing.add( jList );
		y += 70;

		// JRadioButton
		JRadioButton rButton = new JRadioButton();
		rButton.setName("JRadioButton");
		rButton.addMouseListener(this);
		rButton.setBounds( x, y, w, h );
		rButton.setBorder(BorderFactory.createEtchedBorder());
		rButton.setText("JRadioButton");
		rButton.setToolTipText("JRadioButton");
		tabSwing.add( rButton );
		y += 35;

		// JSlider
		JSlider jSlider = new JSlider();
		jSlider.setName("JSlider");
		jSlider.addMouseListener(this);
		jSlider.setBounds( x, y, w, h );
		jSlider.setBorder(BorderFactory.createEtchedBorder());
		jSlider.setToolTipText("JSlider");
		tabSwing.add( jSlider );
	}

	/**
	 * Every AWT entry is an icon label. TextArea and List are double height, so y advances 70
	 * after each of them.
	 */
	private void addAwt(Container tabAwt)
	{
		int x = 2;
		int y = 2;
		int w = 130;
		int h = 30;

		// Button
		JLabel aLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/Button.gif")) );
		aLabel.addMouseListener(this);
		aLabel.setName("Button");
		aLabel.setBounds(x, y, w, h);
		tabAwt.add( aLabel );
		y += 35;

		// Label
		JLabel bLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/Label.gif")) );
		bLabel.addMouseListener(this);
		bLabel.setName("Label");
		bLabel.setBounds(x, y, w, h);
		tabAwt.add( bLabel );
		y += 35;

		// Textarea
		JLabel cLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/TextArea.gif")) );
		cLabel.addMouseListener(this);
		cLabel.setName("TextArea");
		cLabel.setBounds(x, y, w, h*2);
		tabAwt.add( cLabel );
		y += 70;

		// TextField
		JLabel dLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/TextField.gif")) );
		dLabel.addMouseListener(this);
		dLabel.setName("TextField");
		dLabel.setBounds(x, y, w, h);
		tabAwt.add( dLabel );
		y += 35;

		// Checkbox
		JLabel eLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/Checkbox.gif")) );
		eLabel.addMouseListener(this);
		eLabel.setName("Checkbox");
		eLabel.setBounds(x, y, w, h);
		tabAwt.add( eLabel );
		y += 35;

		// List
		JLabel gLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/List.gif")) );
		gLabel.addMouseListener(this);
		gLabel.setName("List");
		gLabel.setBounds(x, y, w, h*2);
		tabAwt.add( gLabel );
		y += 70;

		// Choice
		JLabel hLabel = new JLabel(new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/component_icons/Choice.gif")) );
		hLabel.addMouseListener(this);
		hLabel.setName("Choice");
		hLabel.setBounds(x, y, w, h);
		tabAwt.add( hLabel );

		
	}

/******************************************************************************
	getInitialProperties()
	return the initial properties for the currently selected java component
******************************************************************************/
	public String[][] getInitialProperties()
	{
		// Both sides are trimmed and uppercased, so a selection of "jbutton " matches an entry
		// whose class attribute is "JButton". The first matching entry in propertyVector wins.
		String compare=selectedComponent.getText().trim().toUpperCase();
		for (int i=0;i<this.propertyVector.size();i++)
		{


			GartComponentProperties comp=(GartComponentProperties)propertyVector.elementAt(i);
			String[] coreProperties=comp.getCoreAttributes();
			String [][] properties=comp.getProperties();

			String propertyName=coreProperties[0].trim().toUpperCase();
			if (propertyName.equals(compare))
			{
				// An empty property table returns null, the same result as no match, so callers
				// cannot tell the two cases apart.
				if (properties.length==0)
				{
					return null;
				}
				// The column count is taken from row 0, so each row is expected to be as long as
				// row 0. A shorter row leaves its trailing cells null.
				String init[][] = new String[properties.length][properties[0].length];
				for( int k = 0; k < properties.length; k++ )
				{
					for( int m = 0; m < properties[k].length; m++ )
					{
						// References are copied into a new array, so a caller replacing cells in
						// the result does not change the table stored in the loaded properties.
						init[k][m] = properties[k][m];
					}
				}
				return init;

			}
		}

		return null;
	}

/******************************************************************************
	getCurrentCast()
	return the java type that the user has currently selected
******************************************************************************/
	public String getCurrentCast()
	{
		// Returns the name last set by mouseClicked, or the initial "JButton" if nothing has been
		// clicked yet.
		return selectedComponent.getText().trim();
	}


/******************************************************************************
	mouseClicked(MouseEvent event)
	Select the clicked toolbox component by its name.
******************************************************************************/
	public void mouseClicked(MouseEvent event)
	{
		// Any component that has this panel as its listener can trigger this, and its getName
		// value becomes the selection. A component whose name was never set would leave the label
		// text null.
		controller.setCanvasMouseMode(1);

		// set selected JLabel
		selectedComponent.setText(event.getComponent().getName());

	}

	/**
	 * Only clicks select an item; press, release, enter and exit are ignored.
	 */
	public void mousePressed(MouseEvent event)
	{
	}
	public void mouseReleased(MouseEvent event)
	{
	}
	public void mouseEntered(MouseEvent event)
	{
	}
	public void mouseExited(MouseEvent event)
	{
	}

/******************************************************************************
	debug()-
	Debug hook; only active if debugON is true, and currently prints nothing.
	@param s debug text
******************************************************************************/
	private void debug(String s)
	{
		// The body is empty, so debug has no effect even when debugON is true.
		if (debugON)
		{
		}
	}
}
