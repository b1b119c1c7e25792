/*
 * Builds a Swing menu bar with File, Edit, View, Canvas and Help menus, in that order, and
 * forwards every item click to an iGartGUI controller. Each item carries an action command string,
 * and actionPerformed passes the whole ActionEvent to the controller, so the commands set here are
 * what the controller receives. The File menu also lists recently used files read from
 * .recent_files.tmp, a '|'-separated list, and updateFileMenu rebuilds that section in place.
 * updateFileMenu works on the fileMenu field and expects the layout makeFileMenu produced, with an
 * item labelled "Exit" and separators around the recent entries.
 */
package gart.gui;

import gart.util.GartFileHandler;
import gart.util.iGartGUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Registers itself as the ActionListener of every menu item it creates, so a single
 * actionPerformed handles all menus.
 */
public class GartFooBar extends JMenuBar implements ActionListener
{
    /**
     * Receives every menu event through sendFooBarMessage; set once in the constructor and never
     * null-checked.
     */
    private iGartGUI controller;
    /**
     * Kept as a field, unlike the other menus, because updateFileMenu later removes and inserts
     * the recent-file items in this same menu.
     */
    private JMenu fileMenu;
    
	//CONSTRUCTOR    
    public GartFooBar(iGartGUI c)
    {
        // Stored before the menus are built; the items only reach the controller when they are
        // clicked, through actionPerformed.
        controller = c;
        makeFooBar();
    }
    
    //---------------------------------------------------------------------
	//Creates all menus
    private void makeFooBar()
    {
        //create seperate menus
        makeFileMenu();
        // The call order fixes the menu order on the bar: View is added before Canvas, so the bar
        // reads File, Edit, View, Canvas, Help.
        makeEditMenu();
        makeViewMenu();
        makeCanvasMenu();
        makeHelpMenu();
    }
    
    //---------------------------------------------------------------------
    //Just creates a file menu
    private void makeFileMenu()
    {
        // Alt+F opens this menu through the mnemonic set on the next line.
        fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        
        //Create normal menu items
        JMenuItem itemNew = new JMenuItem("New...", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/new_project.gif")));
        itemNew.setMnemonic('N');
        itemNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        itemNew.setActionCommand("new");
        itemNew.addActionListener(this);
        
        JMenuItem itemOpen = new JMenuItem("Open", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/open_project.gif")));
        itemOpen.setMnemonic('O');
        itemOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        itemOpen.setActionCommand("open");
        itemOpen.addActionListener(this);
        
        JMenuItem itemClose = new JMenuItem("Close", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/close.gif")));
        itemClose.setMnemonic('C');
        // Close uses Ctrl+F4, and Exit below uses Alt+F4.
        itemClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.CTRL_MASK));
        itemClose.setActionCommand("close");
        itemClose.addActionListener(this);
        
        JMenuItem itemSave = new JMenuItem("Save", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/save.gif")));
        itemSave.setMnemonic('S');
        itemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        itemSave.setActionCommand("save");
        itemSave.addActionListener(this);
        
        JMenuItem itemSaveAs = new JMenuItem("Save As...", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/saveas.gif")));
        itemSaveAs.setMnemonic('A');
        // Adding the masks combines them because each is a separate bit, so this is Ctrl+Alt+S,
        // distinct from Save's Ctrl+S.
        itemSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        itemSaveAs.setActionCommand("save_as");
        itemSaveAs.addActionListener(this);
        
        // This constructor takes a mnemonic instead of an icon, so Export has no image but still
        // has E as its mnemonic.
        JMenuItem itemExport = new JMenuItem("Export java...", KeyEvent.VK_E);
        itemExport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        itemExport.setActionCommand("export_java");
        itemExport.addActionListener(this);
        
        JMenuItem itemImportJava = new JMenuItem("Import java...", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/import_java_file.gif")));
        itemImportJava.setMnemonic('I');
        itemImportJava.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        itemImportJava.setActionCommand("import_java");
        itemImportJava.addActionListener(this);
        
        JMenuItem itemPrint = new JMenuItem("Print...", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/print.gif")));
        itemPrint.setMnemonic('P');
        itemPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        itemPrint.setActionCommand("print");
        itemPrint.addActionListener(this);
        
        JMenuItem itemExit = new JMenuItem("Exit", KeyEvent.VK_X);
        itemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
        itemExit.setActionCommand("exit");
        itemExit.addActionListener(this);
        
        //Add items to menu
        fileMenu.add(itemNew);
        fileMenu.add(itemOpen);
        fileMenu.add(itemClose);
        // Separators are not JMenuItems, so JMenu.getItem returns null at their positions;
        // updateFileMenu relies on that to find the separator above Exit.
        fileMenu.addSeparator();
        fileMenu.add(itemSave);
        fileMenu.add(itemSaveAs);
        fileMenu.addSeparator();
        fileMenu.add(itemExport);
        fileMenu.add(itemImportJava);
        fileMenu.addSeparator();
        fileMenu.add(itemPrint);
        // This separator always sits directly after Print; the recent-file entries, when present,
        // go right after it.
        fileMenu.addSeparator(); 
        

        // Recent files are read from .recent_files.tmp, separated by '|'
        String filesSaved;
        // A relative path, so the file is resolved against the process's current working
        // directory.
        File recentFiles = new File(".recent_files.tmp");
        if(recentFiles.exists())
        {
	        // getName returns the same relative name here; trim drops surrounding whitespace and a
	        // trailing newline, so the last file name does not carry it.
	        filesSaved= GartFileHandler.readFromFile((recentFiles.getName())).trim();
	        // StringTokenizer skips empty tokens, so a doubled '|' or a leading or trailing '|'
	        // adds no blank entry, and an empty file gives no entries.
	        StringTokenizer filenamesST= new StringTokenizer(filesSaved,"|");
	        
            Vector filenames= new Vector();
            while(filenamesST.hasMoreTokens())
            {
            	filenames.add(filenamesST.nextToken());
            }
            
            //put these menuOptions in the fileManue
	        for(int ctr=0;ctr<filenames.size();ctr++)
	        {
		        String filename=(String)filenames.elementAt(ctr);
		        // The length test uses the 0-based index, while the label shown uses ctr+1.
		        String txt=""+ctr+". "+filename;
		        String label = "";
		        if(txt.length()>20)
		        {
		        	// Long names keep only their last 17 characters. For example, with ctr 0 and
		        	// the 22-character name "projects/demo/main.xml", txt is 25 long, so the label
		        	// becomes "1. ...ts/demo/main.xml".
		        	label="" + (ctr+1) + ". "+"..."+filename.substring(filename.length()-17,filename.length());
	            }
	            else
	            {
	            	label="" + (ctr+1) +". "+filename;
	            }
	            
	            JMenuItem item = new JMenuItem(label);
	            // The mnemonic is the first digit of the 1-based number, so entries 1 to 9 get
	            // their own digit and a tenth entry would also get '1'.
	            char mnemonic= (""+(ctr+1)).charAt(0);
	            item.setMnemonic(mnemonic);
	            // The command holds the 0-based index and the full, untruncated file name after
	            // '|', so the controller receives the real path even when the label is shortened.
	            item.setActionCommand("openrecentfile"+ctr+"|"+filename);
	            item.addActionListener(this);
	            fileMenu.add(item);
	        }

        // This second separator is added only when the file exists; with recent files the layout
        // is Print, separator, entries, separator, Exit.
        fileMenu.addSeparator();
        }
        
        
        // Exit is always the last File item; updateFileMenu finds it by its exact text "Exit".
        fileMenu.add(itemExit);
        
        //add menu to this menu bar
        this.add(fileMenu);
    }
    
    //---------------------------------------------------------------------
    //This updates the Menu-Items according to the contents of .recent_files.tmp
    public void updateFileMenu()
    {
        //create temporary JMenuOptions for use later; none while .recent_files.tmp does not exist
        JMenuItem[] jmOptions=new JMenuItem[0];
        
        File recentFiles = new File(".recent_files.tmp");
        if(recentFiles.exists())
        {
            // Reads and splits the file exactly as makeFileMenu does, so the rebuilt entries match
            // the labels, mnemonics and commands of the first build.
            String filesSaved= GartFileHandler.readFromFile((recentFiles.getName())).trim();
            StringTokenizer filenamesST= new StringTokenizer(filesSaved,"|");
            
            Vector filenames= new Vector();
            while(filenamesST.hasMoreTokens())
            {
                filenames.add(filenamesST.nextToken());
            }
            
            // One slot per file name; the array stays empty when the file is missing, and in that
            // case the old entries are only removed.
            jmOptions=new JMenuItem[filenames.size()];
            //put these menuOptions in the jmOptions
            for(int ctr=0;ctr<filenames.size();ctr++)
            {
                String filename=(String)filenames.elementAt(ctr);
                String txt=""+ctr+". "+filename;
                String label = "";
                if(txt.length()>20)
                {
                    label="" + (ctr+1) + ". "+"..."+filename.substring(filename.length()-17,filename.length());
                }
                else
                {
                    label="" + (ctr+1) +". "+filename;
                }
                
                jmOptions[ctr] = new JMenuItem(label);
                char mnemonic= (""+(ctr+1)).charAt(0);
                jmOptions[ctr].setMnemonic(mnemonic);
                jmOptions[ctr].setActionCommand("openrecentfile"+ctr+"|"+filename);
                jmOptions[ctr].addActionListener(this);
            }
        }
        
        // The loop below overwrites this with Exit's position in the menu as it is after the
        // removals.
        int exitIndex = 0;
        for(int ctr=0;ctr<jmOptions.length;ctr++)
        {
        
        }
        
        //remove old menuOptions
        for(int ctr=0;ctr<fileMenu.getItemCount();ctr++)
        {
            // Separators come back as null and are skipped, so only real items are tested.
            JMenuItem mi=fileMenu.getItem(ctr);
            if(mi!=null)
            {
                // Recent entries are found by the digit that starts their label; none of the fixed
                // File items begins with a digit, so only entries labelled 1 to 5 match.
                String txt=mi.getText().substring(0,1);
                if (txt.equals("1"))
                {
                    fileMenu.remove(mi);
                    // Removing an item shifts the later items down by one, so the index steps back
                    // to test the item that moved into this slot.
                    ctr--;
                }
                else if (txt.equals("2"))
                {
                    fileMenu.remove(mi);
                    ctr--;
                }
                else if (txt.equals("3"))
                {
                    fileMenu.remove(mi);
                    ctr--;
                }
                else if (txt.equals("4"))
                {
                    fileMenu.remove(mi);
                    ctr--;
                }
                else if (txt.equals("5"))
                {
                    fileMenu.remove(mi);
                    ctr--;
                }
                else if (mi.getText().equals("Exit"))
                {
                    // Because removals already happened above, this is Exit's current index, and
                    // the insert step below uses it directly.
                    exitIndex = ctr;
                }
            }
        }
        
        //add new Options just before Exit, or before the separator above it when the menu was
        //built with recent files
        int start = exitIndex;
        // With a menu first built with recent files, after removal the end is Print 10, separators
        // 11 and 12, Exit 13; item 11 is null, so start becomes 12, between the two separators.
        // Built without them, it ends Print 10, separator 11, Exit 12; item 10 is Print, so start
        // stays 12.
        if (fileMenu.getItem(exitIndex-2) == null) start--;
        int end = start + jmOptions.length;
        
        for(int ctr=start;ctr<end;ctr++)
        {
            // Each insert puts the next entry after the previous one, so the entries keep the
            // order in which the file lists them.
            fileMenu.insert(jmOptions[ctr-start] , ctr);
        }
    }
    
    //---------------------------------------------------------------------
    //Creating the editMenu for copy/paste functions and preference settings
    private void makeEditMenu()
    {
        // Alt+E opens this menu; Preferences inside it also uses E as its mnemonic.
        JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic('E');
        
        JMenuItem itemUndo = new JMenuItem("Undo", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/undo.gif")));
        itemUndo.setMnemonic('U');
        itemUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        itemUndo.setActionCommand("undo");
        itemUndo.addActionListener(this);
        
        JMenuItem itemRedo = new JMenuItem("Redo", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/redo.gif")));
        itemRedo.setMnemonic('R');
        itemRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        itemRedo.setActionCommand("redo");
        itemRedo.addActionListener(this);
        
        JMenuItem itemCut = new JMenuItem("Cut", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/cut.gif")));
        itemCut.setMnemonic('T');
        itemCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        itemCut.setActionCommand("cut");
        itemCut.addActionListener(this);
        
        JMenuItem itemCopy = new JMenuItem("Copy", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/copy.gif")));
        itemCopy.setMnemonic('C');
        itemCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        itemCopy.setActionCommand("copy");
        itemCopy.addActionListener(this);
        
        JMenuItem itemPaste = new JMenuItem("Paste", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/paste.gif")));
        itemPaste.setMnemonic('P');
        itemPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        itemPaste.setActionCommand("paste");
        itemPaste.addActionListener(this);
        
        // Delete and Select All are created without icons.
        JMenuItem itemDelete = new JMenuItem("Delete");
        itemDelete.setMnemonic('D');
        itemDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        itemDelete.setActionCommand("delete");
        itemDelete.addActionListener(this);
        
        JMenuItem itemSelectAll = new JMenuItem("Select All...");
        itemSelectAll.setMnemonic('S');
        itemSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        itemSelectAll.setActionCommand("selectall");
        itemSelectAll.addActionListener(this);
        
        JMenuItem itemPreferences = new JMenuItem("Preferences", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/preferences.gif")));
        // Preferences uses Ctrl+W, while Align Width in the Canvas menu uses Ctrl+Shift+W, so the
        // two shortcuts differ only by Shift.
        itemPreferences.setMnemonic('E');
        itemPreferences.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        itemPreferences.setActionCommand("preferences");
        itemPreferences.addActionListener(this);
        
        //Add all items to menu
        editMenu.add(itemUndo);
        editMenu.add(itemRedo);
        editMenu.addSeparator();
        editMenu.add(itemCut);
        editMenu.add(itemCopy);
        editMenu.add(itemPaste);
        editMenu.addSeparator();
        editMenu.add(itemDelete);
        editMenu.add(itemSelectAll);
        editMenu.addSeparator();
        editMenu.add(itemPreferences);
        
        //add menu to menu bar
        this.add(editMenu);
    }
    
    //---------------------------------------------------------------------
    //Create canvasMenu for all canvas settings
    private void makeCanvasMenu()
    {
        JMenu canvasMenu = new JMenu("Canvas");
        canvasMenu.setMnemonic('C');
        
        JMenuItem itemAlignVertically = new JMenuItem("Align Vertically", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_vertically.gif")));
        itemAlignVertically.setMnemonic('V');
        // The Align Vertically item sends the command "aligntop", so the controller sees that
        // string rather than one matching the label.
        itemAlignVertically.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignVertically.setActionCommand("aligntop");
        itemAlignVertically.addActionListener(this);
        
        JMenuItem itemAlignWidth = new JMenuItem("Align Width", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_width.gif")));
        itemAlignWidth.setMnemonic('W');
        itemAlignWidth.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignWidth.setActionCommand("alignwidth");
        itemAlignWidth.addActionListener(this);
        
        JMenuItem itemAlignHeight = new JMenuItem("Align Height", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_height.gif")));
        itemAlignHeight.setMnemonic('H');
        itemAlignHeight.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignHeight.setActionCommand("alignheight");
        itemAlignHeight.addActionListener(this);
        
        JMenuItem itemAlignLeft = new JMenuItem("Align Horizontally by leftmost component", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_left.gif")));
        itemAlignLeft.setMnemonic('L');
        itemAlignLeft.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignLeft.setActionCommand("alignleft");
        itemAlignLeft.addActionListener(this);
        
        JMenuItem itemAlignRight = new JMenuItem("Align Horizontally by rightmost component", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_right.gif")));
        itemAlignRight.setMnemonic('R');
        itemAlignRight.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignRight.setActionCommand("alignright");
        itemAlignRight.addActionListener(this);
        
        JMenuItem itemAlignHSpacing = new JMenuItem("Align Horizontal spacing", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_hspacing.gif")));
        itemAlignHSpacing.setMnemonic('O');
        itemAlignHSpacing.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignHSpacing.setActionCommand("alignhspacing");
        itemAlignHSpacing.addActionListener(this);
        
        JMenuItem itemAlignVSpacing = new JMenuItem("Align Vertical spacing", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/align_vspacing.gif")));
        itemAlignVSpacing.setMnemonic('E');
        itemAlignVSpacing.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        itemAlignVSpacing.setActionCommand("alignvspacing");
        itemAlignVSpacing.addActionListener(this);
        
        JMenuItem itemSelectMode = new JMenuItem("Select mode", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/arrow.gif")));
        itemSelectMode.setMnemonic('S');
        // The two mode items use Alt with a letter instead of Ctrl+Shift like the alignment items.
        itemSelectMode.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
        itemSelectMode.setActionCommand("normalcursor");
        itemSelectMode.addActionListener(this);
        
        JMenuItem itemDrawMode = new JMenuItem("Draw mode", new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/crosshair.gif")));
        itemDrawMode.setMnemonic('D');
        itemDrawMode.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
        itemDrawMode.setActionCommand("drawcursor");
        itemDrawMode.addActionListener(this);
        
        //add all items to menu
        canvasMenu.add(itemSelectMode);
        // The mode items come first and are set apart by a separator; the seven alignment items
        // follow.
        canvasMenu.add(itemDrawMode);
        canvasMenu.addSeparator();
        canvasMenu.add(itemAlignVertically);
        canvasMenu.add(itemAlignWidth);
        canvasMenu.add(itemAlignHeight);
        canvasMenu.add(itemAlignLeft);
        canvasMenu.add(itemAlignRight);
        canvasMenu.add(itemAlignHSpacing);
        canvasMenu.add(itemAlignVSpacing);
        
        //add menu to menu bar
        this.add(canvasMenu);
    }
    
    //---------------------------------------------------------------------
    //Creates the view menu
    private void makeViewMenu()
    {
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic('V');
        
        // Both View items use the mnemonic constructor and have no icons; their accelerators are
        // Alt+J and Alt+X.
        JMenuItem itemViewJava = new JMenuItem("Java file...", KeyEvent.VK_J);
        itemViewJava.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.ALT_MASK));
        itemViewJava.setActionCommand("view_java");
        itemViewJava.addActionListener(this);

        JMenuItem itemViewXML = new JMenuItem("XML file...", KeyEvent.VK_X);
        itemViewXML.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
        itemViewXML.setActionCommand("view_xml");
        itemViewXML.addActionListener(this);
        
        //Add items to menu
        viewMenu.add(itemViewJava);
        viewMenu.add(itemViewXML);
        
        //add menu to this menu bar
        this.add(viewMenu);
    }
    
    //---------------------------------------------------------------------
    //Creates the help menu including the about screen
    private void makeHelpMenu()
    {
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('H');
        
        JMenuItem itemHelp = new JMenuItem("Help", KeyEvent.VK_H);
        // This string form of getKeyStroke parses the key name, giving plain F1 with no modifiers.
        itemHelp.setAccelerator(KeyStroke.getKeyStroke("F1"));
        itemHelp.setActionCommand("help");
        itemHelp.addActionListener(this);
        
        JMenuItem itemAbout = new JMenuItem("About the Gart", KeyEvent.VK_A);
        // The About item sends the command "add", so the controller receives that string for it.
        itemAbout.setActionCommand("add");
        itemAbout.addActionListener(this);
        
        //Add items to menu
        helpMenu.add(itemHelp);
        helpMenu.addSeparator();
        helpMenu.add(itemAbout);
        
        //add menu to this menu bar
        this.add(helpMenu);
    }
    
    //---------------------------------------------------------------------
    //Listen to the events occuring and pass them to the controller
    public void actionPerformed(ActionEvent e)
    {
        // Passes the event on unchanged; the controller reads the item's action command from it,
        // including the "openrecentfile" index and file name.
        controller.sendFooBarMessage(e);
    }
}
