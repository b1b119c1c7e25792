/*
 * Shows a start-up frame where the user picks what to create: one of four built-in kinds of Java
 * file, or a file from a custom template. The user can also open an existing project or quit.
 * Every button reports to actionPerformed, which asks a yes/no question first when the confirm
 * flag is set. A new-file choice hands a type string to iGartConfig.setType and disposes the
 * frame. An existing project goes to openExistingProject, reached by casting the same callback to
 * iGartMainMessenger. getTemplates fills the template combo during setupGUI.
 */
package gart.gui;

import gart.util.iGartConfig;
import gart.util.iGartMainMessenger;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class GartProjectDialog extends JFrame implements ActionListener {
  private JLabel lblHeader=null;
  /**
   * The index of each picture button matches imgArray, toolTipTextArray and the type string that
   * actionPerformed picks for it.
   */
  private JButton cmdArray[]=new JButton[4];
  private JButton cmdTemplate=null,cmdExistingProject=null,cmdQuit=null;
  private JFileChooser filechooser=null;
  private JComboBox templateCombo=null;
  private ImageIcon imgArray[]=new ImageIcon[4];
  private String toolTipTextArray[]={"Applet","JApplet","Frame","JFrame"};
  private ImageIcon imgHeader=null;
    
  /**
   * When true, both quitting and creating a file first show a confirmation dialog.
   */
  private boolean confirm=false;
  private iGartConfig user;
    
  public GartProjectDialog(iGartConfig user, String topTitle, boolean confirm) {
    super(topTitle.trim());
        
    this.confirm=confirm;
    this.user = user;
    setupGUI();
  }
    
  /**
   * Builds no controls and sets no callback.
   */
  public GartProjectDialog() {
        
  }
    
  /**
   * Method setupGUI
   *
   *
   */
  private void setupGUI(){
    // Start of the 2 by 2 grid of picture buttons, each 130 by 100.
    int x=100, y=150,w=130,h=100;
		
    // setUp the icon
    setIconImage(getToolkit().createImage(gart.util.GartFileHandler.replacePath("source/gart/gui/images/gart_icon.gif")));
		
    // 	init main
    Container content=getContentPane();
    content.setLayout(null);
    content.setBackground(Color.black);
    content.setForeground(Color.white);
    content.setSize(500,600);
		
    // init images
    try{
      imgArray[0]=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/applet.gif"));
      imgArray[1]=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/japplet.gif"));
      imgArray[2]=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/frame.gif"));
      imgArray[3]=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/jframe.gif"));
      imgHeader=new ImageIcon(gart.util.GartFileHandler.replacePath("/source/gart/gui/images/the_gart.gif"));
    }
    catch(Exception e){}
		
    // init filechooser
    filechooser=new JFileChooser();
    filechooser.setFileFilter(new gart.util.GartFilter());
		
    // init headerlogo
    lblHeader=new JLabel(imgHeader);
    lblHeader.setBackground(Color.black);
    lblHeader.setForeground(Color.white);
    lblHeader.setFont(new Font("Helvetica",Font.PLAIN, 40));
    lblHeader.setBounds(80,50,312,82);
		
    // init buttons
    for(int i=0;i<cmdArray.length;i++){
      cmdArray[i]=new JButton(imgArray[i]);
      cmdArray[i].setBackground(Color.black);
      cmdArray[i].setBounds(x,y,w,h);
      cmdArray[i].addActionListener(this);
      cmdArray[i].setToolTipText(toolTipTextArray[i]);
			
      content.add(cmdArray[i]);
						
      // (i+1)%1 is 0 for every i, so each button moves x right by 150, and after every second
      // button x steps back 300 and y goes down 150. Starting from (100,150), this places the
      // buttons at (100,150), (250,150), (100,300) and (250,300), and leaves x at 100 and y at
      // 450.
      if(((i+1)%1)==0)
	x+=150;
      if(((i+1)%2)==0){
	x-=300;
	y+=150;
      }
    }
		
    // Lifts the template row to y 430: the combo at x 100, and the Custom template button at x 250
    // after the shift below.
    y-=20;
    templateCombo=new JComboBox(getTemplates());
    templateCombo.setBounds(x,y,w,20);
    templateCombo.setBackground(Color.black);
    templateCombo.setForeground(Color.white);
    templateCombo.setFont(new Font("Helvetica",Font.PLAIN, 10));
    templateCombo.setToolTipText("Select a custom java template to be used in The Gart");
				
    x+=150;
    cmdTemplate=new JButton("Custom template");
    cmdTemplate.setBounds(x,y,w,20);
    cmdTemplate.setBackground(Color.black);
    cmdTemplate.setForeground(Color.white);
    cmdTemplate.setFont(new Font("Helvetica",Font.PLAIN, 10));
    cmdTemplate.addActionListener(this);
		
    // Back to x 100 and down to y 450; both bottom buttons then sit at y 470, Existing project at
    // x 100 and Quit at x 250.
    x-=150;
    y+=20;
    cmdExistingProject=new JButton("Existing project");
    cmdExistingProject.setBounds(x,y+20,w,30);
    cmdExistingProject.setBackground(Color.black);
    cmdExistingProject.setForeground(Color.white);
    cmdExistingProject.setFont(new Font("Helvetica",Font.PLAIN, 10));
    cmdExistingProject.setToolTipText("Open an existing Gart Project");
    cmdExistingProject.addActionListener(this);
		
    cmdQuit=new JButton("Quit");
    cmdQuit.setBounds(x+150,y+20,w,30);
    cmdQuit.setBackground(Color.black);
    cmdQuit.setForeground(Color.white);
    cmdQuit.setFont(new Font("Helvetica",Font.PLAIN, 10));
    cmdQuit.addActionListener(this);
		
    content.add(lblHeader);
    content.add(cmdTemplate);
    content.add(templateCombo);
    content.add(cmdExistingProject);
    content.add(cmdQuit);
		
    pack();
    show();
  }
	
  /**
   * Method getTemplates
   *
   *
   * @return a String[]
   *
   */
  private String[] getTemplates(){
    File files[] = new File(gart.util.GartFileHandler.replacePath("/templates")).listFiles();
		
    Vector temp=new Vector();
		
    for(int i=0;i<files.length;i++){
      String s=files[i].getName();
			
      // The four built-in template names are skipped; of the rest, names containing .template
      // anywhere are kept.
      if(files[i].toString()!=null && !s.equals("japplet.template") && !s.equals("applet.template") && !s.equals("jframe.template") && !s.equals("frame.template")){
	if(s.indexOf(".template")!=-1)
	  temp.add(files[i].getName());
      }
    }
		
    String str2[]=null;
		
    if(temp.size()>0){
      str2=new String[temp.size()];
			
      for(int i=0;i<str2.length;i++){
	str2[i]=""+temp.elementAt(i);
      }
    }
    else{
      str2=new String[2];
      str2[0]="No templates";
      str2[1]="in <gart>/templates/";
    }
		
    return str2;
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
    // Each branch below appends the chosen kind, so the question reads, for example, "Are you sure
    // you want to make a Frame?".
    String temp="Are you sure you want to\nmake ";
    // option stays -1 unless a dialog is shown. file changes only on the existing-project path,
    // where it records the chooser result so that the create-file steps at the end are skipped.
    int option=-1,file=-1;
    String str="";
		
    if(event.getSource()==cmdQuit){
      if(confirm==true)
	option=JOptionPane.showConfirmDialog(null,"Leaving The Gart so soon?","Gart Confirmation",JOptionPane.YES_NO_OPTION);
			
      // Without confirmation the program exits at once; with it, only a yes answer exits.
      if(option==JOptionPane.YES_OPTION || confirm==false)
	System.exit(0);
      // Declining leaves the chooser as it is
      return;
    }
    else if(event.getSource()==cmdExistingProject){
      // start in the Gart files directory
      try{
	// If getGartFilesPath or the File call throws, the chooser starts in the working directory
	// taken from user.dir.
	filechooser.setCurrentDirectory(new File(user.getGartFilesPath()));
      }
      catch(Exception e){
	filechooser.setCurrentDirectory(new File(System.getProperties().getProperty("user.dir")));
      }
      file=filechooser.showOpenDialog(this);
			
      // Only an approved file is opened, and the wait cursor and dispose come after the call. A
      // cancel returns 1, which is also not -1, so the steps below do nothing.
      if(file==JFileChooser.APPROVE_OPTION){
	((iGartMainMessenger)user).openExistingProject(filechooser.getSelectedFile().toString());
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	dispose();
      }
    }
    else if(event.getSource()==cmdArray[0] ){
      temp+="an Applet?";
      str="applet";
    }
    else if(event.getSource()==cmdArray[1] ){
      temp+="a JApplet?";
      str="japplet";
    }
    else if(event.getSource()==cmdArray[2]){
      temp+="a Frame?";
      str="frame";
    }
    else if(event.getSource()==cmdArray[3]){
      temp+="a JFrame?";
      str="jframe";
    }
    else if(event.getSource()==cmdTemplate){
      temp+="a Java file with your custom template?";
      // The combo's selected text becomes the type, so it is a template file name or, with no
      // templates, one of the hint lines.
      str=(String)templateCombo.getSelectedItem();
    }
		
    // Checking file against -1 keeps this question off the existing-project path.
    if(confirm==true && file==-1)
      option=JOptionPane.showConfirmDialog(null,temp,"Gart Confirmation",JOptionPane.YES_NO_OPTION);
		
    // Proceeds on a yes answer when confirming, or at once when not. A no, or a closed dialog,
    // leaves the frame open for another choice.
    if((confirm==true && option==JOptionPane.YES_OPTION && file==-1)||(confirm==false && file==-1)){
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // The type is applet, japplet, frame, jframe or the combo text, depending on the button
      // pressed.
      user.setType(str);
      dispose();
    }
  }
}
