/*
 * Builds the main toolbar, in which every button gets an icon resolved through
 * GartFileHandler.replacePath (two use text labels instead), a tooltip and its own action command,
 * with this object as the shared listener. actionPerformed hands each event unchanged to the
 * iGartGUI user, so the command string set in setupGUI, such as "save" or "viewxml", is what tells
 * one button from another in that event. The order of the add calls fixes the left-to-right
 * layout, and separators split the buttons into seven groups.
 */
package gart.gui;

import gart.util.GartFileHandler;
import gart.util.iGartGUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/*
 * Creates a toolbar with buttons and icons for a menu.
 * Every button action is relayed to the iGartGUI user.
 */
public class GartToolBar extends JToolBar implements ActionListener
{
	/**
	 * One field per toolbar button, each created and wired in setupGUI.
	 */
	JButton cmdNewProject;
	JButton cmdOpenProject;
	JButton cmdImportJavaFile;
	JButton cmdClose;
	JButton cmdSave;
	JButton cmdSaveAs;
	JButton cmdPrint;
	JButton cmdCut;
	JButton cmdCopy;
	JButton cmdPaste;
	JButton cmdUndo;
	JButton cmdRefresh;
	JButton cmdRedo;
	JButton cmdSelect;
	JButton cmdResize;
	JButton cmdViewJava;
	JButton cmdViewXML;
	JButton cmdPreferences;
	JButton cmdHelp;
	
	/**
	 * Receiver of every toolbar click.
	 */
	iGartGUI user;
	
	/**
	 * user is assigned before setupGUI registers the listeners, so it is set before any click can
	 * be relayed.
	 */
	public GartToolBar(iGartGUI user)
	{
		this.user = user;
		setupGUI();
	}
	
	/**
	 * Every button follows the same steps: an icon from a path passed through
	 * GartFileHandler.replacePath, a tooltip, this as ActionListener, then an action command. A
	 * new button needs the same steps, an unused command string and an add call in the layout
	 * section below.
	 */
	private void setupGUI()
	{
		// New project
		cmdNewProject = new JButton(new ImageIcon(GartFileHandler.replacePath(
									   "/source/gart/gui/images/toolbar_icons/new_project.gif")));
		cmdNewProject.setToolTipText("New Gart project");
		cmdNewProject.addActionListener(this);
		// The action command, not the tooltip or the icon, is the text carried by the relayed
		// event.
		cmdNewProject.setActionCommand("new");
		
		// Open project
		cmdOpenProject = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/open_project.gif")));
		cmdOpenProject.setToolTipText("Open Gart project");
		cmdOpenProject.addActionListener(this);
		cmdOpenProject.setActionCommand("open");
		
		// Import Java file
		cmdImportJavaFile = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/import_java_file.gif")));
		cmdImportJavaFile.setToolTipText("Import Java file");
		cmdImportJavaFile.addActionListener(this);
		cmdImportJavaFile.setActionCommand("import");
		
		// Close project
		cmdClose = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/close.gif")));
		cmdClose.setToolTipText("Close Gart Project");
		cmdClose.addActionListener(this);
		cmdClose.setActionCommand("close");
		
		// Save project
		cmdSave = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/save.gif")));
		cmdSave.setToolTipText("Save Gart Project");
		cmdSave.addActionListener(this);
		cmdSave.setActionCommand("save");
		
		// Save project as ...
		cmdSaveAs = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/saveas.gif")));
		cmdSaveAs.setToolTipText("Save Gart Project as..");
		cmdSaveAs.addActionListener(this);
		cmdSaveAs.setActionCommand("saveas");
		
		// Print Java code
		cmdPrint = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/print.gif")));
		cmdPrint.setToolTipText("Print Java code");
		cmdPrint.addActionListener(this);
		cmdPrint.setActionCommand("print");
		
		// Cut components
		cmdCut = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/cut.gif")));
		cmdCut.setToolTipText("Cut");
		cmdCut.addActionListener(this);
		cmdCut.setActionCommand("cut");
		
		// Copy components
		cmdCopy = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/copy.gif")));
		cmdCopy.setToolTipText("Copy");
		cmdCopy.addActionListener(this);
		cmdCopy.setActionCommand("copy");
		
		// Paste components
		cmdPaste = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/paste.gif")));
		cmdPaste.setToolTipText("Paste");
		cmdPaste.addActionListener(this);
		cmdPaste.setActionCommand("paste");
		
		// Undo last step
		cmdUndo = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/undo.gif")));
		cmdUndo.setToolTipText("Undo");
		cmdUndo.addActionListener(this);
		cmdUndo.setActionCommand("undo");
		
		// Refresh the canvas
		cmdRefresh = new JButton(new ImageIcon(GartFileHandler.replacePath(
									   "/source/gart/gui/images/toolbar_icons/refresh.gif")));
		cmdRefresh.setToolTipText("Refresh Canvas");
		cmdRefresh.addActionListener(this);
		// Refresh is created between Undo and Redo and sits between them on the toolbar as well.
		cmdRefresh.setActionCommand("refresh");
		
		// Redo last step
		cmdRedo = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/redo.gif")));
		cmdRedo.setToolTipText("Redo");
		cmdRedo.addActionListener(this);
		cmdRedo.setActionCommand("redo");
		
		// Select/move mode
		cmdSelect = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/arrow.gif")));
		cmdSelect.setToolTipText("Select/move mode");
		cmdSelect.addActionListener(this);
		// Both mode buttons are plain JButtons, not toggles, so the toolbar itself shows no
		// selected mode.
		cmdSelect.setActionCommand("selectmove");
		
		// Resize/draw mode
		cmdResize = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/crosshair.gif")));
		cmdResize.setToolTipText("Resize/draw mode");
		cmdResize.addActionListener(this);
		cmdResize.setActionCommand("resizedraw");
		
		// View Java code
		cmdViewJava = new JButton("<java>");
		cmdViewJava.setToolTipText("View Java code");
		cmdViewJava.addActionListener(this);
		cmdViewJava.setActionCommand("viewjava");
		
		// View XML code
		cmdViewXML = new JButton("<xml>");
		cmdViewXML.setToolTipText("View XML code");
		cmdViewXML.addActionListener(this);
		cmdViewXML.setActionCommand("viewxml");
		
		// Preferences
		cmdPreferences = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/preferences.gif")));
		cmdPreferences.setToolTipText("Preferences");
		cmdPreferences.addActionListener(this);
		cmdPreferences.setActionCommand("preferences");
		
		// Help
		cmdHelp = new JButton(new ImageIcon(GartFileHandler.replacePath(
		                                "/source/gart/gui/images/toolbar_icons/help.gif")));
		cmdHelp.setToolTipText("Help");
		cmdHelp.addActionListener(this);
		cmdHelp.setActionCommand("help");
		
		// Buttons New, Open, ImportJavaFile, Close
		add(cmdNewProject);
		add(cmdOpenProject);
		add(cmdImportJavaFile);
		add(cmdClose);
		// Each addSeparator closes a group: project, then save and print, clipboard,
		// undo/refresh/redo, modes, code views, and finally preferences and help.
		addSeparator();
		add(cmdSave);
		add(cmdSaveAs);
		add(cmdPrint);
		addSeparator();
		add(cmdCut);
		add(cmdCopy);
		add(cmdPaste);
		addSeparator();
		add(cmdUndo);
		add(cmdRefresh);
		add(cmdRedo);
		addSeparator();
		add(cmdSelect);
		add(cmdResize);
		addSeparator();
		add(cmdViewJava);
		add(cmdViewXML);
		addSeparator();
		add(cmdPreferences);
		add(cmdHelp);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// All buttons funnel into this one call, so getActionCommand on the event returns the
		// string set in setupGUI and getSource returns the clicked JButton.
		user.sendToolBarMessage(e);
	}
}
