/*
 * Builds a vertical JSplitPane of two components with a one-touch expander and the divider at 550
 * pixels; the frame does not add the pane, so callers take it from getSplitPane.
 */
package gart.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

public class GartSubSplitPane extends JFrame
{
	private JSplitPane splitPane;
	
	public GartSubSplitPane(Component c1, Component c2)
	{
		setupGUI(c1, c2);
	}
	
	private void setupGUI(Component c1, Component c2)
	{
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, c1, c2);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(550);
		splitPane.setPreferredSize(new Dimension(400, 200));
	}
	
	public JSplitPane getSplitPane()
	{
		return splitPane;
	}
}
