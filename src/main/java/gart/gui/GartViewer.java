package gart.gui;

import gart.util.GartFileHandler;
import gart.util.iGartGUI;
import gart.util.iGartSearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/******************************************************************************

	gart.gui.GartViewer.java

	Displays the generated java code for THE GART.  If the developer chooses
	to. they can also edit the code, but that isn't the purpose of THE GART. ;)

******************************************************************************/


public class GartViewer extends JFrame implements ActionListener, WindowListener, iGartSearch
{
	//data members
	JEditorPane editor = null;
	JPanel panel = null;
	JButton cmdSearch = null;
	JButton cmdClose = null;
	JButton cmdPrint = null;
	JButton cmdRefresh = null;
	JScrollPane scroll = null;

	JToolBar toolbar = null;

	iGartGUI user;

/******************************************************************************
	GartViewer(iGartGUI controller, String title, boolean editable)
	@param controller the GUI that owns this viewer
	@param title title of window
	@param editable if this viewer edits the text
******************************************************************************/
	public GartViewer(iGartGUI controller, String title, boolean editable)
	{
		super(title);
		user = controller;
		setupGUI(editable);
	}

/******************************************************************************
	setupGUI(boolean editable)
******************************************************************************/
	private void setupGUI(boolean editable)
	{
		//editor
		editor = new JEditorPane();
		editor.setEditable(editable);
		scroll = new JScrollPane(editor);

		//Build JToolBar

		//search
		cmdSearch = new JButton( new ImageIcon( GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/search.gif")) );
		cmdSearch.setToolTipText("Search");
		cmdSearch.addActionListener(this);


		//print
		cmdPrint = new JButton( new ImageIcon( GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/print.gif")) );
		cmdPrint.setToolTipText("Print");
		cmdPrint.addActionListener(this);

		//refresh
		cmdRefresh = new JButton( new ImageIcon( GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/refresh.gif")) );
		cmdRefresh.setToolTipText("Refresh");
		cmdRefresh.addActionListener(this);

		//close
		cmdClose = new JButton( new ImageIcon( GartFileHandler.replacePath("/source/gart/gui/images/toolbar_icons/close.gif")) );
		cmdClose.setToolTipText("Close");
		cmdClose.addActionListener(this);

		toolbar = new JToolBar();
		toolbar.add(cmdSearch);
		toolbar.add(cmdPrint);
		toolbar.add(cmdRefresh);
		toolbar.add(cmdClose);

		//panel
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.white);
		panel.add("North", toolbar);
		panel.add("Center", scroll);

		getContentPane().add(panel);
		addWindowListener(this);

		// The window is packed and shown from the constructor, so a viewer is visible as soon as
		// it is created.
		pack();
		show();
	}

/******************************************************************************
	setViewerContent(String contentType, URL url)
 	set the html that displays in the viewer to url
	@param contentType content type, ie. text/html
	@param url location of the content
	@return true on success, false otherwise.
******************************************************************************/
	public boolean setViewerContent(String contentType, URL url)
	{
		// The content type is set before loading the page so the editor picks the matching kit; a
		// null contentType throws here.
		editor.setContentType(contentType.trim());
		try
		{
			editor.setPage(url);
			return true;
		}
		catch (IOException err)
		{
			// Load failures are reported only through the return value and the stack trace, never
			// thrown.
			err.printStackTrace();
			return false;
		}
	}

/******************************************************************************
	setText(String text)
	use the String to generate the text that appears in the editor
	@param text text that will appear in the editor
	@return true on success, false otherwise.
******************************************************************************/
	public boolean setText(String text)
	{
		try
		{
			// Forces plain text so text is not rendered with a type left over from
			// setViewerContent.
			editor.setContentType("text/plain");
			editor.setText(text);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

/******************************************************************************
	actionPerformed(ActionEvent event)
	Handles events when any button in the viewer's toolbar is pressed
******************************************************************************/
	public void actionPerformed(ActionEvent event)
	{
		//close button
		if (event.getSource() == cmdClose)
		{
			// Closing is left to the owning GUI; the viewer does not dispose itself here.
			user.killViewer();
		}
		//search
		else if (event.getSource() == cmdSearch)
		{
			// The dialog receives this viewer, which implements iGartSearch.
			new GartSearchDialog(this, "Gart Search");
		}
		//refresh
		else if (event.getSource() == cmdRefresh)
		{
			user.refresh();
		}
		//print, through the standard print dialog
		else if (event.getSource() == cmdPrint)
		{
			try
			{
				editor.print();
			}
			catch (java.awt.print.PrinterException err)
			{
				JOptionPane.showMessageDialog(null, "Could not print.\n" + err, "Print", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

/******************************************************************************
	setSearchString()
	Select the next occurrence of s in the editor, ignoring case.
******************************************************************************/
	public void setSearchString(String s)
	{
		String source = "";
		int index = -1;

		try
		{
			// If the document cannot be read, source stays empty and the search falls through to
			// the not-found message.
			source = editor.getDocument().getText(0, editor.getDocument().getLength() );
		}
		catch (Exception e)
		{
		}

		//test to see if the search string is currently selected
		if (editor.getSelectedText() != null)
		{
			// When the selection already equals the search text, the caret goes one place past its
			// start, so the next search finds the following occurrence.
			if (editor.getSelectedText().trim().toLowerCase().equals(s.trim().toLowerCase()))
			{
				editor.setCaretPosition(editor.getSelectionStart()+1);
			}
		}

		// Both sides are lowercased to make the search case-insensitive, starting from the caret.
		index = source.toLowerCase().indexOf(s.toLowerCase(), editor.getCaretPosition());
		//not found after the caret: wrap around and search from the start
		if (index == -1 && source.toLowerCase().indexOf(s.toLowerCase(),0)!=-1)
		{
			editor.setCaretPosition(0);
			index = source.toLowerCase().indexOf(s.toLowerCase(), editor.getCaretPosition());
		}

		if (index != -1)
		{
			try
			{
				editor.requestFocus();
				// Placing the caret at the end and then moving it back to the start selects the
				// match with the caret at its start.
				editor.setCaretPosition(index+s.length());
				editor.moveCaretPosition(index);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Shown with no parent window, so the dialog is not tied to this viewer.
			JOptionPane.showMessageDialog(null, "\""+s+"\" could not be found", "The Gart is sorry", JOptionPane.ERROR_MESSAGE);
		}

	}

	//window listeners
/******************************************************************************
	windowClosed(WindowEvent event)
******************************************************************************/
	public void windowClosed(WindowEvent event)
	{
		// Both window closing and window closed call killViewer, as does the close button, so it
		// can be reached more than once for one viewer.
		user.killViewer();
	}
	public void windowClosing(WindowEvent event)
	{
		user.killViewer();
	}
	public void windowDeactivated(WindowEvent event)
	{
	}
	public void windowDeiconified(WindowEvent event)
	{
	}
	public void windowIconified(WindowEvent event)
	{
	}
	public void windowOpened(WindowEvent event)
	{
	}
	public void windowActivated(WindowEvent event)
	{
	}
}
