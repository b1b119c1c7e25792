/*
 * Builds a preferences frame with three tabs: General, Code and Canvas. Its controls are filled
 * from a Vector of three String arrays that the caller passes in, and written back into that same
 * Vector. The constructor stores the iGartGUI callback and that Vector, builds every control in
 * setupGUI, then loads the values with setPreferences. That order matters, because setPreferences
 * reads txtGridTypes, which getCanvases fills during setup. Apply and Ok copy the controls back
 * through updatePreferences, then ask the callback to save and to switch the canvas; Ok also hides
 * the window.
 */
package gart.gui;

import gart.util.iGartGUI;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class GartPreferencesWindow extends JFrame implements ActionListener, ItemListener {
  private JPanel buttonpanel=null,generalpanel=null,codepanel=null,canvaspanel=null;
  private JButton cmdApply=null, cmdOk=null, cmdCancel=null;
  /**
   * One browse button per path row of the General tab; button k writes into txtGeneral[k+1].
   */
  private JButton cmdPaths[] = new JButton[3];
    
  /**
   * The position of each text is also its row index, used by setupGUI, setPreferences and
   * updatePreferences alike, and the array lengths size the label and text-field arrays below.
   */
  private String txtlblGeneral[]={"Confirm dialogs","Path to Gart files","Path to Java files","Editor path"};
  private String txtlblCode[]={"Indentation","Braces on next line","Substatement offset"};
  private String txtlblCanvas[]={"Visible grid","Grid type"};
  /**
   * Set by getCanvases and used as the combo's items, so an index selected in the combo is also a
   * valid index here and names the same entry.
   */
  private String txtGridTypes[] = null;
  private JLabel lblGeneral[] = new JLabel[txtlblGeneral.length];
  private JLabel lblCode[] = new JLabel[txtlblCode.length];
  private JLabel lblCanvas[] = new JLabel[txtlblCanvas.length];
  private JLabel lblHeader=null;
    
  /**
   * Only slots 1 to 3 of txtGeneral and slots 0 and 2 of txtCode get a field; the other slots stay
   * null because a check box sits on those rows.
   */
  private JTextField txtGeneral[] = new JTextField[txtlblGeneral.length];
  private JTextField txtCode[] = new JTextField[txtlblCode.length];
  private JTabbedPane tabpane=null;
  private JFileChooser filechooser=null;
  private ImageIcon imgHeader=null;
  private JComboBox comboCanvasTypes=null;
  private JCheckBox confirmCheckBox=null;
  private JCheckBox braceCheckBox=null;
  private JCheckBox canvasCheckBox[] = new JCheckBox[1];
  /**
   * The constructor replaces this with the caller's Vector, and updatePreferences empties and
   * refills that same object, so whoever passed it in sees the new values.
   */
  private Vector settings = new Vector();
    
  private iGartGUI user;
  
  // Construction
  
  public GartPreferencesWindow(String toptitle, iGartGUI user, Vector settings){
    super(toptitle.trim());
      
    this.user = user;
    this.settings = settings;
    setupGUI();
    // Must follow setupGUI, since it writes into controls and reads txtGridTypes that setup
    // creates.
    setPreferences(settings);
  }
  
  /**
   * Method setupGUI
   *
   *
   */
  private void setupGUI(){
    imgHeader=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/the_gart_icon.jpg"));
    lblHeader=new JLabel(imgHeader);
      
    filechooser=new JFileChooser();
            
    // Init of main
    Container content=getContentPane();
        
    // With no layout manager, every component is placed only by its setBounds call.
    content.setLayout(null);
    content.setBackground(Color.white);
    content.setForeground(Color.black);
        
    cmdApply=new JButton("Apply");
    cmdApply.addActionListener(this);
    cmdOk=new JButton("Ok");
    cmdOk.addActionListener(this);
    cmdCancel=new JButton("Cancel");
    cmdCancel.addActionListener(this);
            
    buttonpanel=new JPanel();
    buttonpanel.setLayout(new FlowLayout());
    buttonpanel.setBackground(Color.white);
    buttonpanel.add(cmdApply);
    buttonpanel.add(cmdOk);
    buttonpanel.add(cmdCancel);
            
    // init generalpanel
    generalpanel=new JPanel();
    generalpanel.setLayout(null);
        
    // Each General row is 30 px below the last (height 20 plus a 10 px gap), so the four rows sit
    // at y 10, 40, 70 and 100, with 130 px labels at x 0.
    int x=0,y=10,width=130,height=20;
            
    for(int i=0;i<lblGeneral.length;i++){
      lblGeneral[i] = new JLabel(txtlblGeneral[i]);
      lblGeneral[i].setBounds(x,y,width,height);
      generalpanel.add(lblGeneral[i]);

      // Row 0 holds the confirm check box; rows 1 to 3 get text fields 230 px wide starting at x
      // 140.
      if(i!=0){
	txtGeneral[i]=new JTextField();
	txtGeneral[i].setBounds(x+width+10,y,width+100,height);
	generalpanel.add(txtGeneral[i]);
      }
      else{
	confirmCheckBox=new JCheckBox("Show");
        confirmCheckBox.setMnemonic(KeyEvent.VK_C); 
	confirmCheckBox.setSelected(true);
	confirmCheckBox.setBounds(x+width+10,y,width,height);
	generalpanel.add(confirmCheckBox);
      }
      // With four rows this adds browse buttons to rows 1, 2 and 3 at x 130+130+10+100+10 = 380,
      // which is 10 px right of the field's end at 370.
      if(i>0 && i<4){
	cmdPaths[i-1] = new JButton("...");
	cmdPaths[i-1].setBounds(x+width+width+10+100+10,y,30,height);
	cmdPaths[i-1].addActionListener(this);
	generalpanel.add(cmdPaths[i-1]);
      }
      y+=height+10;
    }
    
    // init codepanel
    codepanel=new JPanel();
    codepanel.setLayout(null);
        
    x=0; y=10; width=100;height=20;
			
    for(int i=0;i<lblCode.length;i++){
      lblCode[i]=new JLabel(txtlblCode[i]);
      lblCode[i].setBounds(x,y,width+50,height);
      codepanel.add(lblCode[i]);
            
      // Code labels are 150 px wide, so the controls start at x 160 and are 70 px wide; rows 0 and
      // 2 take text, and row 1 takes the brace check box.
      if(i==0 || i == 2){
	txtCode[i]=new JTextField();
	txtCode[i].setBounds(x+width+50+10,y,width-30,height);
	codepanel.add(txtCode[i]);
      }
      else if(i==1){
	braceCheckBox=new JCheckBox("Ok");
	braceCheckBox.setBounds(x+width+50+10,y,width-30,height);
	codepanel.add(braceCheckBox);
      }
            
      y+=height+10;
    }
                        
    // init canvaspanel
    canvaspanel=new JPanel();
    canvaspanel.setLayout(null);
        
    x=0; y=10; width=130; height=20;
            
    for(int i=0;i<lblCanvas.length;i++){
      lblCanvas[i]=new JLabel(txtlblCanvas[i]);
      lblCanvas[i].setBounds(x,y,width,height);
      canvaspanel.add(lblCanvas[i]);
            
      if(i==0){
	canvasCheckBox[i] = new JCheckBox("Ok");
	canvasCheckBox[i].setBounds(x+width+10,y,width,height);
	canvaspanel.add(canvasCheckBox[i]);
					
      }
      else if(i==1){
	// actionPerformed has no branch for this combo, so picking an entry only takes effect when
	// Apply or Ok is pressed.
	comboCanvasTypes=new JComboBox(getCanvases());
	comboCanvasTypes.setEditable(false);
	comboCanvasTypes.setEnabled(true);
	comboCanvasTypes.addActionListener(this);
	comboCanvasTypes.setBounds(x+width+10,y,width,height);
	canvaspanel.add(comboCanvasTypes);
      }
      y+=height+10;
    }
    tabpane=new JTabbedPane();
    tabpane.addTab("General",generalpanel);
    tabpane.addTab("Code",codepanel);
    tabpane.addTab("Canvas",canvaspanel);
    		
    // Placing all the components
    lblHeader.setBounds(50,10,200,50);
		
    // The tabs start at y 70, below the header that spans y 10 to 60, and the buttons start at y
    // 230, below the tabs that end at 220.
    tabpane.setBounds(10,70,500,150);
    buttonpanel.setBounds(10,230,500,200);
		
    content.add(lblHeader);
    content.add(tabpane);
    content.add(buttonpanel);
		
    pack();
    show();		
  }
	
  /**
   * Method getCanvases
   *
   *
   * @return a String[]
   *
   */
  private String[] getCanvases(){
    File files[] = new File(gart.util.GartFileHandler.replacePath("/canvases")).listFiles();
    // No canvases folder lists nothing, so the hint lines below are offered
    if(files==null) files=new File[0];
		
    Vector temp=new Vector();
				
    for(int i=0;i<files.length;i++){
      // A name qualifies if it contains .gif anywhere, not only at its end; the order of the names
      // follows what listFiles returns.
      if(files[i].getName().indexOf(".gif")!=-1){
	temp.add(files[i].getName());
      }
    }
				
    // When nothing matches, two hint lines become the combo items, and a selected hint line is
    // then stored as the grid type like any file name.
    if(temp.size()>0){
      txtGridTypes=new String[temp.size()];
						
      for(int i=0;i<txtGridTypes.length;i++){
	txtGridTypes[i]=""+temp.elementAt(i);
      }
    }
    else {
      txtGridTypes=new String[2];
      txtGridTypes[0]="No canvases";
      txtGridTypes[1]="in <gart>/canvases/";
    }
    return txtGridTypes;
  }
    
  /**
   * Method setPreferences
   *
   *
   * @param vec preferences
   *
   */
  public void setPreferences(Vector vec){
    // A Vector without exactly three arrays is ignored, leaving the controls at their setup
    // defaults: confirm ticked, the other boxes clear, empty fields and combo index 0.
    if(vec.size()!=3)
      return;
		
    for(int i=0;i<vec.size();i++){
      String s[] = (String[])vec.elementAt(i);
	  
      // Cases 0 and 1 have no break, so the general array also reaches the code and canvas checks,
      // and the code array reaches the canvas check. The length tests (4, 3 and 2) are what keep
      // each array on its own tab.
      switch(i){
      case 0:
	if(s.length==4){
	  // Only the exact words true or false change the check box; any other text leaves it as it
	  // was.
	  if(s[0].trim().equals("false"))
	    confirmCheckBox.setSelected(false);
	  else if(s[0].trim().equals("true"))
	    confirmCheckBox.setSelected(true);
					    
	  txtGeneral[1].setText(s[1].trim());
	  txtGeneral[2].setText(s[2].trim());
	  txtGeneral[3].setText(s[3].trim());
	}
      case 1:
	if(s.length==3){
	  txtCode[0].setText(s[0].trim());
	  txtCode[2].setText(s[2].trim());
					    
	  if(s[1].trim().equals("false"))
	    braceCheckBox.setSelected(false);
	  else if(s[1].trim().equals("true"))
	    braceCheckBox.setSelected(true);
	}
      case 2:
	if(s.length==2){
	  if(s[0].trim().equals("false"))
	    canvasCheckBox[0].setSelected(false);
	  else if(s[0].trim().equals("true"))
	    canvasCheckBox[0].setSelected(true);
						
	  // The match ignores case and the last matching entry wins; with no match the combo keeps its
	  // current entry.
	  for(int j=0;j<txtGridTypes.length;j++){
	    if(txtGridTypes[j].toLowerCase().equals(s[1].trim().toLowerCase()))
	      comboCanvasTypes.setSelectedIndex(j);
	  }
	} 
	break;
      }//Switch
    }//for
  }
    
  /**
   * Method updatePreferences
   *
   *
   */
  private void updatePreferences(){
    // The array sizes and slot order match what setPreferences checks, so a Vector written here
    // reads back unchanged.
    String gen[] = new String[4],code[] = new String[3],can[] = new String[2];
		
    // update general settings
    gen[0] = boolean2string(confirmCheckBox.isSelected());
    gen[1] = txtGeneral[1].getText().trim();
    gen[2] = txtGeneral[2].getText().trim();
    gen[3] = txtGeneral[3].getText().trim();
		
    // update code settings
    code[0] = txtCode[0].getText().trim();
    code[1] = boolean2string(braceCheckBox.isSelected());
    code[2] = txtCode[2].getText().trim();
		
    // update canvas settings
    can[0] = boolean2string(canvasCheckBox[0].isSelected());
    can[1] = txtGridTypes[comboCanvasTypes.getSelectedIndex()];
		
    // The caller's Vector is cleared and refilled rather than replaced, so the reference held
    // elsewhere, and the one getPreferences returns, stays the same object.
    settings.removeAllElements();
		
    settings.add(gen);
    settings.add(code);
    settings.add(can);
  }
    
  /**
   * Method getPreferences
   *
   *
   * @return a Vector
   *
   */
  public Vector getPreferences(){
    return settings;
  }
    
  /**
   * Method boolean2string
   *
   *
   * @param bool
   *
   * @return a String
   *
   */
  private String boolean2string(boolean bool){
    if(bool==true)
      return "true";
    else
      return "false";
  }
    
  // Interface implementation
    
  /**
   * Method actionPerformed
   *
   *
   * @param event an ActionEvent object
   *
   */
  public void actionPerformed(ActionEvent event){
    // Cancel only hides the window through the callback; edits are not copied into settings.
    if(event.getSource()==cmdCancel){
      user.setPreferencesWindowVisibility(false);
    }
    else if(event.getSource()==cmdApply){
      // The Vector is refreshed before savePreferences is called, so the save request comes after
      // the current control values are stored.
      updatePreferences();
			
      // Save the config file
      user.savePreferences();
			
      // A ticked grid box passes the selected canvas name to updateCanvas, and an unticked one
      // passes null.
      if(canvasCheckBox[0].isSelected())
	user.updateCanvas(txtGridTypes[comboCanvasTypes.getSelectedIndex()]);
      else 
	user.updateCanvas(null);
    }
    else if(event.getSource()==cmdOk){
      updatePreferences();
			
      // Save the config file
      user.savePreferences();
			
      // Ok repeats Apply's steps but hides the window before updating the canvas.
      user.setPreferencesWindowVisibility(false);
			
      if(canvasCheckBox[0].isSelected())
	user.updateCanvas(txtGridTypes[comboCanvasTypes.getSelectedIndex()]);
      else
	user.updateCanvas(null);
    }
    else if(event.getSource()==cmdPaths[0] || event.getSource()==cmdPaths[1] || event.getSource()==cmdPaths[2]){
      // The value is read only if a file is approved, and each button writes the field on its
      // own row.
      if(filechooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
	if(event.getSource()==cmdPaths[0])
	  txtGeneral[1].setText(filechooser.getSelectedFile().toString());
	if(event.getSource()==cmdPaths[1])
	  txtGeneral[2].setText(filechooser.getSelectedFile().toString());
	if(event.getSource()==cmdPaths[2])
	  txtGeneral[3].setText(filechooser.getSelectedFile().toString());
      }
    }
  }
  
  public void itemStateChanged(ItemEvent evn){
    
  }
}
