package gart.util;

/**
 * One fragment that java2xml set aside: the code, the gart method it stood in, the line it came
 * after, and whether it is a comment.
 */
public class GartGarbageCode
{
  private String code = "";
  private String method = "";
  private String afterline = "";
  private boolean comment = false;

  public GartGarbageCode( String code, String method, String afterline, boolean comment )
  {
    this.code = code;
    this.method = method;
    this.afterline = afterline;
    this.comment = comment;
  }
}
