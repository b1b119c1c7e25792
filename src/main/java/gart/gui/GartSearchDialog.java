/*
 * Shows a small non-modal search box that sends each submitted query to its owner through
 * setSearchString. It stays open for further searches until Close or the window's close box
 * disposes it.
 */
package gart.gui;

import gart.util.GartFileHandler;
import gart.util.iGartSearch;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*
 * Dialog that passes an entered search string to its owner.
 */
public class GartSearchDialog extends Dialog implements ActionListener
{
	private JLabel lblSearch;
	private JLabel lblHeader;
	private JTextField txtSearch;
	private JButton btnSearch;
	private JButton btnClose;
	private ImageIcon imgHeader = null;
	
	private iGartSearch owner;
	
	/**
	 * Constructor for GartSearchDialog
	 */
	public GartSearchDialog(iGartSearch owner, String title)
	{
		// The owner is cast to Frame for the dialog's parent, so it must be a Frame; false makes
		// the dialog non-modal.
		super((Frame) owner, title, false);
		this.owner = owner;
		
		// With a null layout each child is placed by the setBounds calls below, inside the 300 by
		// 150 window.
		setLayout(null);
		setSize(300, 150);
		setVisible(true);
		
		setBackground(Color.white);
		setForeground(Color.black);

		imgHeader = new ImageIcon(GartFileHandler.replacePath("/source/gart/gui/images/the_gart_icon.jpg"));
		lblHeader = new JLabel(imgHeader);
		lblSearch = new JLabel("Search for");
		lblSearch.setBackground(Color.white);
		txtSearch = new JTextField("", 70);
		txtSearch.setBackground(Color.white);
		txtSearch.addActionListener(this);
		txtSearch.setText("query string");
		btnSearch = new JButton("Search");
		btnClose = new JButton("Close");
		
		lblHeader.setBounds(10, 30, 156, 41);
		lblSearch.setBounds(10, 80, 80, 20);
		txtSearch.setBounds(90, 80, 200, 20);
		btnClose.setBounds(120, 110, 80, 20);
		btnSearch.setBounds(210, 110, 80, 20);
		btnSearch.addActionListener(this);
		btnClose.addActionListener(this);
		
		add(lblHeader);
		add(lblSearch);
		add(txtSearch);
		add(btnSearch);
		add(btnClose);
		
		// Putting the caret at the end and then moving it back to 0 selects the whole placeholder,
		// so typing replaces it.
		txtSearch.requestFocus();
		txtSearch.setCaretPosition(txtSearch.getText().length());
		txtSearch.moveCaretPosition(0);
		
		addWindowListener(new WindowAdapter()
		{
			// Closing the window closes the dialog, as the Close button does.
			public void windowClosing(WindowEvent e)
				{dispose();}
		});
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Enter in the text field and the Search button both reach here; the query is trimmed
		// before sending and the field is cleared for the next one.
		if (e.getSource() == btnClose) dispose();
		else
		{
			owner.setSearchString(txtSearch.getText().trim());
			txtSearch.setText("");
		}
	}
}
