/*
 * Presets a font chooser from a given font: a list of the installed font families, a style list
 * and a size field. Ok builds a Font from the three and hands it to the messenger, then disposes
 * the window. Cancel only disposes it. A size that is not a whole number shows a message and
 * leaves the window open for another try.
 */
package gart.gui;

import gart.util.iGartFontMessenger;

import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Font chooser: name, style and size, starting at the given font. Ok hands the new font to the
 * messenger.
 */
public class GartFontSelection extends JFrame implements ActionListener {
  /**
   * These are created in setupGUI; actionPerformed compares the event source with the two buttons
   * to tell Ok from Cancel.
   */
  private JComboBox comboNames=null,comboStyles=null;
  private JTextField txtSize=null;
  private JButton cmdOk=null,cmdCancel=null;
  private String txtStyles[]={"Plain","Bold","Italic","Bold italic"};
    
  private iGartFontMessenger user;
    
  public GartFontSelection(iGartFontMessenger user, Font font) {
    super("Select font");
        
    this.user = user;
    setupGUI(font);
  }
    
  private void setupGUI(Font font){
    Container content=getContentPane();
    // With no layout manager, each label, list, field and button is placed only by its setBounds
    // call.
    content.setLayout(null);
        
    JLabel lblName=new JLabel("Font");
    lblName.setBounds(10,10,80,20);
    comboNames=new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    // If the family is not one of the installed names, the uneditable combo box keeps its current
    // selection, which is the first family.
    comboNames.setSelectedItem(font.getFamily());
    comboNames.setBounds(100,10,220,20);
        
    JLabel lblStyle=new JLabel("Style");
    lblStyle.setBounds(10,40,80,20);
    // The index is the Font style: PLAIN 0, BOLD 1, ITALIC 2, both 3
    comboStyles=new JComboBox(txtStyles);
    comboStyles.setSelectedIndex(font.getStyle());
    comboStyles.setBounds(100,40,220,20);
        
    JLabel lblSize=new JLabel("Size");
    lblSize.setBounds(10,70,80,20);
    // The size is shown as text, so it has to be parsed back when Ok is pressed.
    txtSize=new JTextField(""+font.getSize());
    txtSize.setBounds(100,70,60,20);
        
    cmdOk=new JButton("Ok");
    cmdOk.setBounds(100,120,100,25);
    cmdOk.addActionListener(this);
    cmdCancel=new JButton("Cancel");
    cmdCancel.setBounds(220,120,100,25);
    cmdCancel.addActionListener(this);
        
    content.add(lblName);
    content.add(comboNames);
    content.add(lblStyle);
    content.add(comboStyles);
    content.add(lblSize);
    content.add(txtSize);
    content.add(cmdOk);
    content.add(cmdCancel);
  }
    
  public void actionPerformed(ActionEvent event){
    if(event.getSource()==cmdOk){
      try{
	// The style index goes straight in as the Font style. The size is trimmed first, so " 14 "
	// gives 14.
	user.setFontProperty(new Font((String)comboNames.getSelectedItem(),comboStyles.getSelectedIndex(),Integer.parseInt(txtSize.getText().trim())));
      }
      catch(NumberFormatException e){
	javax.swing.JOptionPane.showConfirmDialog(null,"Input must be number! You entered text. Please try again!","Error!",javax.swing.JOptionPane.DEFAULT_OPTION);
	// Returning before dispose keeps the chooser open with the user's entries.
	return;
      }
    }
    // Reached on Cancel and after a successful Ok.
    dispose();
  }
}
