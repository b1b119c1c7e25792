/*
 * Passes a search string to whichever object implements this.
 */
package gart.util;

public interface iGartSearch
{
  public void setSearchString( String s );
}
