/*
 * Checks the toolbox and the property window: the tabs built from the components file, the toolbox
 * readout, and edits made through the property window. Those edits then show in the generated
 * Java. editor finds a property's editor by its label, and type enters text into that editor and
 * commits it.
 */
package gart.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gart.session.GartComponent;
import gart.util.GartFileHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The toolbox and the property window.
 */
public class GartPanelsTest extends GartTestBase
{
  /** The property window's editor beside the label text. */
  private Component editor( String text )
  {
    GartPropertyWindow window = find( gui, GartPropertyWindow.class );
    // Labels and editors alternate in the property window; returns the editor after the matching
    // label, or null if none matches.
    for( int i = 0; i < window.getComponentCount() - 1; i += 2 )
    {
      if( text.equals( ( (JLabel)window.getComponent( i ) ).getText() ) ) return window.getComponent( i + 1 );
    }
    return null;
  }

  private void type( String label, String value ) throws Exception
  {
    // The editor must be a text field; postActionEvent commits the value as Enter does.
    JTextField field = (JTextField)editor( label );
    onEdt( () -> { field.setText( value ); field.postActionEvent(); } );
  }

  @Test
  public void toolboxHasATabPerPackageAndShowsPointerAndSelection() throws Exception
  {
    // A JSpinner entry in package my.widgets is added to the components file only while newProject
    // runs, and the file is restored in finally.
    String file = GartFileHandler.replacePath( "etc/gartcomponents.xml" );
    String components = GartFileHandler.readFromFile( file );
    GartFileHandler.writeToFile( file, components.replace( "</gartcomponents>",
      "   <component cast=\"JSpinner\" package=\"my.widgets\">\n      <property method=\"Value\" datatype=\"int\" value=\"7\"/>\n   </component>\n</gartcomponents>" ) );
    try
    {
      newProject( "jframe" );
    }
    finally
    {
      GartFileHandler.writeToFile( file, components );
    }
    JTabbedPane tabs = find( find( gui, GartToolBox.class ), JTabbedPane.class );
    // The added package gets a third tab titled widgets, after Swing and AWT.
    assertEquals( 3, tabs.getTabCount() );
    assertEquals( "Swing AWT widgets", tabs.getTitleAt( 0 ) + " " + tabs.getTitleAt( 1 ) + " " + tabs.getTitleAt( 2 ) );

    GartComponent spinner = draw( "JSpinner", 10, 10 );
    assertEquals( "JSpinner", spinner.getCast() );
    // The spinner's first property value is the 7 from the added entry.
    assertEquals( "7", spinner.getProperties()[0][2] );
    GartComponent choice = draw( "Choice", 200, 10 );
    assertEquals( "Enabled", choice.getProperties()[0][1] );
    assertTrue( toolboxShows( "Choice" ) );

    // Moving the pointer over the canvas shows its position, 42, 24, in the toolbox.
    mouse( canvas, MouseEvent.MOUSE_MOVED, 42, 24, 0 );
    assertTrue( toolboxShows( "42, 24" ) );
  }

  @Test
  public void propertyWindowEditsWhatIsSavedAndGenerated() throws Exception
  {
    newProject( "jframe" );
    GartComponent box = draw( "JCheckBox", 10, 10 );

    // Each typed value is applied to the check box: its variable name, y and text.
    type( "Variable name", "agree" );
    type( "Y", "80" );
    type( "Text", "I agree" );
    assertEquals( "agree", box.getName() );
    assertEquals( 80, box.getY() );
    assertEquals( "I agree", box.getText() );

    // The modal message for a text X blocks, so the edit runs later, and x stays 10.
    FutureTask bad = later( () -> { ( (JTextField)editor( "X" ) ).setText( "left" ); ( (JTextField)editor( "X" ) ).postActionEvent(); } );
    assertEquals( "Input must be number! You entered text. Please try again!", answer( JOptionPane.OK_OPTION ) );
    finish( bad );
    assertEquals( 10, box.getX() );

    JRadioButton selected = find( (java.awt.Container)editor( "Selected" ), JRadioButton.class );
    // Clicking the Selected editor's radio button turns up in the generated code as setSelected(
    // true ).
    onEdt( () -> selected.doClick() );

    // The colour dialog is modal, so the button click runs later while blue is set and OK is
    // pressed on the event thread.
    FutureTask colour = later( () -> ( (JButton)editor( "Background" ) ).doClick() );
    JDialog dialog = waitFor( JDialog.class );
    onEdt( () -> {
      find( dialog, JColorChooser.class ).setColor( Color.blue );
      for( Component c : components( dialog.getContentPane() ) ) if( c instanceof JButton && "OK".equals( ( (JButton)c ).getText() ) ) ( (JButton)c ).doClick();
    } );
    finish( colour );
    assertEquals( Color.blue, box.getBackground() );

    onEdt( () -> ( (JButton)editor( "Font" ) ).doClick() );
    GartFontSelection fonts = waitFor( GartFontSelection.class );
    onEdt( () -> {
      // Every text field of the font dialog gets 20 before Ok, giving a font size of 20.
      for( Component c : components( fonts.getContentPane() ) ) if( c instanceof JTextField ) ( (JTextField)c ).setText( "20" );
      for( Component c : components( fonts.getContentPane() ) ) if( c instanceof JButton && "Ok".equals( ( (JButton)c ).getText() ) ) ( (JButton)c ).doClick();
    } );
    assertEquals( 20, box.getFont().getSize() );

    tool( "viewjava" );
    String java = find( waitFor( GartViewer.class ), JEditorPane.class ).getText();
    // The generated Java carries each edit: the name agree, bounds 10, 80, 115, 70, the text, the
    // selection, blue as 0, 0, 255 and the font size 20.
    assertTrue( java.contains( "JCheckBox agree = null;" ) );
    assertTrue( java.contains( "agree.setBounds( 10, 80, 115, 70 );" ) );
    assertTrue( java.contains( "agree.setText( \"I agree\" );" ) );
    assertTrue( java.contains( "agree.setSelected( true );" ) );
    assertTrue( java.contains( "agree.setBackground( new Color( 0, 0, 255 ) );" ) );
    assertTrue( java.contains( ", 20 ) );" ) );
  }
}
