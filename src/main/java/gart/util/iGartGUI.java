package gart.util;

import java.awt.event.ActionEvent;

/**
 * The main window as its viewer, toolbar, menu bar and preferences window see it.
 */
public interface iGartGUI
{
  public void killViewer();

  public void refresh();

  public void sendToolBarMessage( ActionEvent e );

  public void sendFooBarMessage( ActionEvent e );

  public void setPreferencesWindowVisibility( boolean visible );

  public void savePreferences();

  public void updateCanvas( String grid );
}
