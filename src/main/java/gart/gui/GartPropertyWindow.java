/*
 * Edits the properties of the active component as label/editor pairs in a four-column grid.
 * setNewComponent rebuilds the panel: first eight core rows (name, bounds, colors, font) taken
 * from the component the iGartPropertyMessenger reports as active, then one row per {type, name,
 * value} entry, as a text field or, for "boolean", a True/False radio pair. Core editors apply
 * changes at once in actionPerformed, while the other rows are written back only when
 * getProperties copies them into the stored array. updateBoundsInPropertyWindow and getProperties
 * both depend on the child order that setNewComponent and addCoreProperties build.
 */
package gart.gui;

import gart.session.GartComponent;
import gart.util.iGartFontMessenger;
import gart.util.iGartPropertyMessenger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class GartPropertyWindow extends JPanel implements ActionListener, iGartFontMessenger
{
	/**
	 * Zero rows lets the grid grow as needed, and four columns hold two label/editor pairs per
	 * grid row.
	 */
	private GridLayout layout = new GridLayout(0, 4);
	
	// Objects
	private JColorChooser cChooser = new JColorChooser();
	/**
	 * Every editor acts on whatever component this reports as active at the moment of the event.
	 */
	private iGartPropertyMessenger user;
	
	/**
	 * Holds the array last passed to setNewComponent, so getProperties writes edited values into
	 * the caller's array in place.
	 */
	private String[][] properties = null;
	
	public GartPropertyWindow(iGartPropertyMessenger user)
	{
		this.user = user;
		setLayout(layout);
		setBackground(Color.lightGray);
	}
	
	/** Called when the panel is set as the active property panel.
	 * Clears the stored properties and removes all components.
	 */
	public void setPanelActive()
	{
		properties = null;
		removeAll();
		revalidate();
		repaint();
	}
	
	
	/** Add a new set of properties to this panel.
	 */
	public void setNewComponent(String[][] properties)
	{
		// With no extra rows only the core rows are shown; the result of addCoreProperties is
		// ignored here, so without an active component the panel stays empty.
		if (properties == null || properties.length == 0)
		{
			this.properties = null;
			removeAll();
			addCoreProperties();
			revalidate();
			repaint();
			return;
		}
		
		this.properties = null;  // reset
		this.properties = properties;
		removeAll();  // start from new
		
		// We add core properties of GartComponent first. The function would return
		// -1 if the active component is null.
		if (addCoreProperties() == -1) return;
		
		// Iterate over properties of this component
		for (int i = 0; i < properties.length; i++)
		{
			// Rows are added in array order, one label plus one editor each, and getProperties
			// relies on that order to map editors back to rows.
			if (!properties[i][0].trim().equals("boolean"))
			{
				// Text field holding the property value
				JTextField field = new JTextField(properties[i][2]);
				// The name "text" is what getProperties counts, and it matches no branch in
				// actionPerformed, so these values reach the array only through getProperties.
				field.setName("text");
				field.addActionListener(this);
				
				// Text and Label properties are applied directly to the component's text.
				if (properties[i][1].trim().equals("Text") || properties[i][1].trim().equals("Label"))
					field.setActionCommand("setText");
					
				add(new JLabel(properties[i][1]));
				add(field);
			}
			else if (properties[i][0].trim().equals("boolean"))
			{
				// The sub-panel keeps both radio buttons in one grid cell; getProperties reads
				// them back as its children 0 and 1.
				ButtonGroup group = new ButtonGroup();
				JPanel panel = new JPanel();
				
				add(new JLabel(properties[i][1]));
				JRadioButton trueButton = new JRadioButton("True");
				JRadioButton falseButton = new JRadioButton("False");
				group.add(trueButton);
				group.add(falseButton);
				panel.add(trueButton);
				panel.add(falseButton);
				panel.setName("boolean");
				String temp;
				// A row without a value element, or with a null value, falls back to "empty", and
				// then neither button is preselected.
				try
				{
					temp = properties[i][2].trim();
				}
				catch (Exception e)
				{
					temp = "empty";
				}
				
				if (temp.equals("true")) trueButton.setSelected(true);
				else if (temp.equals("false")) falseButton.setSelected(true);
				
				add(panel);
			}
		}
		
		revalidate();
		repaint();
	}
	
	/** These are the core properties of the GartComponent itself: the name,
	 * x-, y-, width-, height- coordinates, the background and foreground color
	 * and the font.
	 */
	private int addCoreProperties()
	{
		// Returns -1 and adds nothing when there is no active component, otherwise 0. The children
		// come out as pairs at indices 0-15, so the X, Y, width and height fields land at 3, 5, 7
		// and 9.
		if (user.getActiveComponent() == null) return -1;
		
		GartComponent com = user.getActiveComponent();
		
		// Name
		JTextField nameText = new JTextField(com.getName());
		nameText.addActionListener(this);
		nameText.setName("nameText");
		add(new JLabel("Variable name"));
		add(nameText);
		
		// X-coordinate
		JTextField xpos = new JTextField(String.valueOf(com.getX()));
		xpos.addActionListener(this);
		xpos.setName("xText");
		add(new JLabel("X"));
		add(xpos);
		
		// Y-coordinate
		JTextField ypos = new JTextField(String.valueOf(com.getY()));
		ypos.addActionListener(this);
		ypos.setName("yText");
		add(new JLabel("Y"));
		add(ypos);
		
		// Width
		JTextField width = new JTextField(String.valueOf(com.getWidth()));
		width.addActionListener(this);
		width.setName("widthText");
		add(new JLabel("Width"));
		add(width);
		
		// Height
		JTextField height = new JTextField(String.valueOf(com.getHeight()));
		height.addActionListener(this);
		height.setName("heightText");
		add(new JLabel("Height"));
		add(height);
		
		// Background (color)
		JButton background = new JButton("Color map");
		background.addActionListener(this);
		background.setName("backgroundButton");
		add(new JLabel("Background"));
		add(background);
		
		// Foreground (color)
		JButton foreground = new JButton("Color map");
		foreground.addActionListener(this);
		foreground.setName("foregroundButton");
		add(new JLabel("Foreground"));
		add(foreground);
		
		// Font-button (font)
		JButton font = new JButton("Select font");
		font.addActionListener(this);
		font.setName("fontButton");
		add(new JLabel("Font"));
		add(font);
		
		return 0;
	}
	
	/**
	 * Callback from the GartFontSelection dialog, which gets this panel as its iGartFontMessenger;
	 * the font goes to whatever component is active when it arrives.
	 */
	public void setFontProperty(Font font)
	{
		user.getActiveComponent().setFont(font);
	}
	
	/** Returns the current states of the properties of the active component.
	 * The values entered in the property text fields and the selected boolean
	 * radio buttons are written back into the stored property array.
	 * 
	 * @return	A 2D array of the following format:
	 * 			{property type, property name, property value}
	 */
	public String[][] getProperties()
	{
			// Visits only the odd indices, the editor of each pair. Core editors have other names
			// and are skipped, so k advances only for extra rows. Example: with rows
			// {"int","Size","3"} and {"boolean","Visible","true"}, core rows fill 0-15, the Size
			// field sits at 17 (k = 0) and the Visible panel at 19 (k = 1). When neither radio
			// button is selected, an empty string is stored.
			int n = getComponentCount();
			int k = 0;
			for (int i = 1; i < n; i+=2)
			{
				if (getComponent(i).getName().trim().equals("text"))
				{
					try
					{
						JTextField t = (JTextField) getComponent(i);
						properties[k][2] = t.getText();
					}
					catch (ClassCastException ex) {}
					k++;
				}
				else if (getComponent(i).getName().trim().equals("boolean"))
				{
					try
					{
						JPanel panel = (JPanel) getComponent(i);
						
						JRadioButton trueButton = (JRadioButton) panel.getComponent(0);
						JRadioButton falseButton = (JRadioButton) panel.getComponent(1);
						if (trueButton.isSelected()) // true selected
						{
							properties[k][2] = "true";
							k++;
						}
						else if (falseButton.isSelected()) // false selected
						{
							properties[k][2] = "false";
							k++;
						}
						else // none selected
						{
							properties[k][2] = "";
							k++;
						}
					}
					catch (ClassCastException ex) {}
				}
			}
		
		return properties;
	}
	
	public void updateBoundsInPropertyWindow(int x, int y, int width, int height)
	{
		try
		{
			// Indices follow addCoreProperties: 3 is X, 5 Y, 7 width, 9 height. Any exception,
			// such as too few children, is swallowed and the fields are left as they are.
			JTextField xText = (JTextField) getComponent(3);
			xText.setText(String.valueOf(x));
			JTextField yText = (JTextField) getComponent(5);
			yText.setText(String.valueOf(y));
			JTextField widthText = (JTextField) getComponent(7);
			widthText.setText(String.valueOf(width));
			JTextField heightText = (JTextField) getComponent(9);
			heightText.setText(String.valueOf(height));
		}
		catch (Exception ex) {}
				
		revalidate();
		repaint();
	}
	
	////////////
	// OTHERS //
	////////////

	public void actionPerformed(ActionEvent e)
	{
		// Text and Label property fields set the active component's text directly.
		if (e.getActionCommand().equals("setText"))
		{
			// Text and Label rows push their text straight into the component; their name "text"
			// then matches no branch below, so only the repaint calls follow.
			user.getActiveComponent().setText(((JTextField)e.getSource()).getText());
		}
		
		Component source = (Component) e.getSource();
		GartComponent com = user.getActiveComponent();
		if (com == null) return;
		
		if (source.getName().trim().equals("nameText"))
		{
			JTextField nameText = (JTextField) e.getSource();
			com.setName(nameText.getText());
		}
		else if (source.getName().trim().equals("xText"))
		{
			JTextField xText = (JTextField) e.getSource();
			try
			{
				// Non-numeric input shows an error dialog and leaves the value unchanged; Y, width
				// and height behave the same.
				com.setX(Integer.parseInt(xText.getText()));
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!",
												JOptionPane.DEFAULT_OPTION);
			}
		}
		else if (source.getName().trim().equals("yText"))
		{
			JTextField yText = (JTextField) e.getSource();
			try
			{
				com.setY(Integer.parseInt(yText.getText()));
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!",
												JOptionPane.DEFAULT_OPTION);
			}
		}
		else if (source.getName().trim().equals("widthText"))
		{
			JTextField widthText = (JTextField) e.getSource();
			try
			{
				com.setWidth(Integer.parseInt(widthText.getText()));
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!",
												JOptionPane.DEFAULT_OPTION);
			}
		}
		else if (source.getName().trim().equals("heightText"))
		{
			JTextField heightText = (JTextField) e.getSource();
			try
			{
				com.setHeight(Integer.parseInt(heightText.getText()));
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showConfirmDialog(null, "Input must be number! You entered text. Please try again!", "Error!",
												JOptionPane.DEFAULT_OPTION);
			}
		}
		else if (source.getName().trim().equals("backgroundButton"))
		{
			// showDialog returns null on cancel, and the color is then kept.
			Color newColor = JColorChooser.showDialog(new JPanel(), "Choose a color", com.getBackground());
			if (newColor != null)
			{
				com.setBackground(newColor);
			}
		}
		else if (source.getName().trim().equals("foregroundButton"))
		{
			Color newColor = JColorChooser.showDialog(new JPanel(), "Choose a color", com.getForeground());
			if (newColor != null)
			{
				com.setForeground(newColor);
			}
		}
		else if (source.getName().trim().equals("fontButton"))
		{
			// Only opens the dialog; the chosen font arrives later through setFontProperty.
			GartFontSelection font = new GartFontSelection(this, com.getFont());
			font.setSize(350, 250);
			font.setVisible(true);
		}
		
		user.explicitRepaint();
		revalidate();
		repaint();
	}
}
