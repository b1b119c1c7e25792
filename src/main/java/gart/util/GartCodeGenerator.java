/*
 * Converts between a Java GUI source file and the GART XML project format in both directions.
 * java2xml cuts out the text between the <gart:global-variables> and <gart:setup-method> markers,
 * pairs each declared type with its variable name, and turns that component's setter calls into
 * attributes and property elements; comments and statements unrelated to components are kept as
 * GartGarbageCode entries in garbagebag. xml2java reads components through GartXMLCrawler and
 * writes declarations and a setupGUI() body into a template file, or into code handed over earlier
 * with setImportedJavaCode. Indentation, sub-statement offset and brace placement must be set
 * before xml2java for the output to use them.
 */
package gart.util;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GartCodeGenerator 
{
  private DocumentBuilderFactory factory = null;
  private DocumentBuilder builder = null;
  private Document doc = null;
  private Element root = null;
  private String applicationType = "";
  private String importedjavacode = "";
  /**
   * Shared tokenizer, replaced by a new one each time java2xml splits text.
   */
  private StringTokenizer tok = null;
  /**
   * Three spaces until setIndentation replaces it; used for each nesting level of generated XML
   * and Java.
   */
  private String indentationstring = "   ";
  /**
   * Extra spaces placed before each statement inside the generated setupGUI body and before its
   * braces.
   */
  private String substatementoffset = "";
  /**
   * When true, the "{" of setupGUI goes on its own line; otherwise it follows the signature
   * directly.
   */
  private boolean openbracenextline = true;
  /**
   * Nothing in this class empties the bag, so entries from successive java2xml calls add up.
   */
  private Vector garbagebag = new Vector(); 
  /**
   * Number of filled slots in the current tempbasis array; java2xml resets it before each pass.
   */
  private int numberofgartlines = 0;
  private GartGarbageCode gartgarbage = null;
  private GartHandyMan handyman = new GartHandyMan();

  /**
   * Unrecognised types that lack ".template" leave applicationType as "", which xml2java then uses
   * to build the template file name.
   */
  public GartCodeGenerator( String type )
  {
    if( type.trim().equals( "frame" ) == true )
    {
      //Awt Frame as base
      this.applicationType = "frame";
    }
    else if( type.trim().equals( "jframe" ) == true )
    {
      //Swing JFrame as base
      this.applicationType = "jframe";
    }
    else if( type.trim().equals( "applet" ) == true )
    {
      //Awt Applet as base
      this.applicationType = "applet";
    }
    else if( type.trim().equals( "japplet" ) == true )
    {
      //Swing JApplet as base
      this.applicationType = "japplet";
    }
    else if( type.trim().equals( "existing" ) == true )
    {
      this.applicationType = "existing";
    }
    else if( type.indexOf( ".template" ) != -1 )
    {
      // Strips the suffix, e.g. "custom.template" becomes "custom", and xml2java later reads
      // "custom.template" again.
      this.applicationType = type.substring( 0, type.indexOf( ".template" ) );

    }
  }

  /**
   * Builds a string of indent spaces, e.g. 4 gives "    "; zero or a negative value gives an empty
   * string.
   */
  public void setIndentation( int indent )
  {
    indentationstring = "";
    for( int i = 0; i < indent; i++ )
    {
      indentationstring += " ";
    }
  }

  public void setSubStatementOffset( int substatement )
  {
    substatementoffset = "";
    for( int i = 0; i < substatement; i++ )
    {
      substatementoffset += " ";
    }
  }

  public void setOpenBraceNextLine( boolean brace )
  {
    this.openbracenextline = brace;
  }


  /**
   * Returns the whole XML document as a string; unusable lines and comments are not in it but go
   * to garbagebag.
   */
  public String java2xml( String code )
  {
    String globalcode = "";
    String setupcode = "";
    String arguments = "";
    String temp = "";

    String xml2gen = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n";
    xml2gen += "<gartproject>\n";

    //First, grab the global variable declaration
    try
    {
      // If the closing marker is missing, substring throws, the error dialog is shown and
      // globalcode stays empty, so no components are produced.
      globalcode = code.substring( code.indexOf(
                        "<gart:global-variables>") + "<gart:global-variables>".length(), 
                        code.indexOf("// </gart:global-variables>") );
    }
    catch( Exception e )
    {
      handyman.errorMessage("Could not find the vital <gart:global-variables> flags in your Java file.",
                            "Java Import");
    }

    // Splitting on ";" makes each token one declaration together with any comment lines before it;
    // the token count is an upper bound for tempbasis.
    tok = new StringTokenizer( globalcode, ";" );
    String[] tempbasis = new String[ tok.countTokens() ];
    this.numberofgartlines = 0;

    //For global code
    while( tok.hasMoreTokens() )
    {
      String tempstring = tok.nextToken();

      // grabComments stores the comments in the garbage bag and reports whether there were any;
      // only then are they stripped before the declaration is kept.
      if( grabComments( tempstring, tempbasis, this.numberofgartlines, "global-variables" ) == false )
      {
        if( tempstring.trim().length() > 0 )
        {
          tempbasis[ this.numberofgartlines++ ] = tempstring.trim();
        }
      }
      else
      {
        //We found comments
        if( tempstring.trim().length() > 0 )
        {
          tempstring = handyman.stripJavaComments( tempstring.trim() );   
          tempbasis[ this.numberofgartlines++ ] = tempstring.trim();
        }
      }
    }

    // Two slots per declaration, type then name, e.g. "Button ok = null" fills global[0]="Button"
    // and global[1]="ok".
    String[] global = new String[ this.numberofgartlines*2 ];
    String temp2 = "";
    int counter = 0;
    int gotcha = 0;
    
    for( int i = 0; i < tempbasis.length; i++ )
    {
      if( tempbasis[i] != null )
      {
        //Simple StringTokenizer again
        tok = new StringTokenizer( tempbasis[i] );
        while( tok.hasMoreTokens() == true )
        {
          temp2 = tok.nextToken();

          if( temp2.trim().equals( "=" ) == false && 
              temp2.trim().equals( ";" ) == false && temp2 != null )                                       
          {
            // gotcha is not reset per declaration: tokens "Button", "ok", "=", "null" store the
            // first two, skip "=" and let "null" hit default, which resets to 0, so each
            // declaration must read "Type name = value".
            switch( gotcha )
            {
              case 0: global[ counter++ ] = temp2;
                      gotcha++;
                      break;
    
              case 1: global[ counter++ ] = temp2;
                      gotcha++;
                      break;
              default: gotcha = 0;
            }
          }
        }
      }
    }

    //Now extract the setup-method
    try
    {
      // Unlike the global section, the closing marker here is searched without the "// " prefix; a
      // missing marker shows the error and leaves setupcode empty.
      setupcode = code.substring( code.indexOf(
                  "<gart:setup-method>") + "<gart:setup-method>".length(), 
                  code.indexOf( "</gart:setup-method>") );
    }
    catch( Exception e )
    {
      handyman.errorMessage("Could not find the vital <gart:setup-method> flags in your Java file.","Java Import");
    }


    // Drops the method header up to its opening brace, e.g. "public void setupGUI() {".
    setupcode = setupcode.substring( setupcode.indexOf( "{" ) + 1 );
    
    tok = new StringTokenizer( setupcode, ";" );

    //Reuse tempbasis String it is no longer used from this line downward.
    tempbasis = new String[ tok.countTokens() ];

    this.numberofgartlines = 0;

    boolean gartCodeFound = false;

    while( tok.hasMoreTokens() )
    {
      String tempstring = tok.nextToken();

      //Returns TRUE when there are comments; addToGarbageBag keeps them, so they are stripped here
      if( grabComments( tempstring, tempbasis, this.numberofgartlines, "setup-method" ) == true )
      {
        tempstring = handyman.stripJavaComments( tempstring );
      }

      //Also, scan string for the occurence of one or more variables in global[]
      //Which denote a Java component
      for( int i = 0; i < global.length; i++ )
      {
        // A statement counts as component code when it mentions any collected type or variable
        // name.
        if( tempstring.indexOf( global[i] ) != -1 )
        {
          gartCodeFound = true;
        }
      }

      // Non-empty statements with no component reference and no "}" are preserved as garbage, tied
      // to the last kept setup line.
      if( gartCodeFound == false && tempstring.trim().length() > 0 && 
          tempstring.trim().indexOf( "}" ) == -1  )
      {
        addToGarbageBag( tempstring.trim(), "setup-method", tempbasis, this.numberofgartlines, false );
      }
      else
      {
        String tempstring2 = tempstring.trim();
        // Reset so the next statement is tested afresh.
        gartCodeFound = false;

        // Assignments such as "ok = new Button()" are dropped because xml2java regenerates them;
        // only setter calls are kept.
        if( tempstring2.indexOf( "=" ) == -1 && tempstring2.trim().length() > 0 &&
            tempstring2.indexOf( "}" ) == -1 )
        {
          tempbasis[ this.numberofgartlines++ ] = tempstring2.trim();
        }
      }
      
    }

    //Copy the collected setup lines into an array of exact size
    String[] setuplines = new String[ this.numberofgartlines ];
    for( int i = 0; i < this.numberofgartlines; i++ )
    {
      setuplines[i] = tempbasis[i];
    }

    // One <component> element per type/name pair, e.g. <component cast="Button" name="ok" ...>.
    for( int i = 0; i < global.length; i+=2 )
    {
      xml2gen += indentationstring;
    
      xml2gen += "<component cast=\"" + global[i] + "\" ";

      //Grab the attribute first
      xml2gen += "name=\"" + global[i+1] + "\"";

      for( int b = 0; b < setuplines.length; b++ )
      {
        if( setuplines[b].indexOf( global[i+1] ) != -1 )
        {
          //Grab code from attribute onward
          String tempstring = setuplines[b].substring( setuplines[b].indexOf( global[i+1] ) );

          //Then grab the argument from the method call of that attribute
          arguments = tempstring.substring( tempstring.indexOf( "(" ) + 1, tempstring.indexOf( ")" ) );

          if( setuplines[b].indexOf( "setBounds" ) != -1 )
          {
            // Peeling off one comma-separated value at a time yields x="10" y="20" width="80"
            // height="25" for the example above.
            xml2gen += " x=\"" + arguments.trim().substring( 0, arguments.trim().indexOf( "," ) ) + "\"";
                         
            temp = arguments.trim().substring( arguments.trim().indexOf( "," ) + 1 );
            
            xml2gen += " y=\"" + temp.trim().substring( 0, temp.trim().indexOf( "," ) ) + "\"";

          
            temp = temp.trim().substring( temp.trim().indexOf( "," ) + 1 );

            xml2gen += " width=\"" + temp.trim().substring( 0, temp.trim().indexOf( "," ) ) + "\"";

            temp = temp.trim().substring( temp.trim().indexOf( "," ) + 1 );

            xml2gen += " height=\"" + temp.trim().substring( 0 ) + "\"";
          }
          else if( setuplines[b].indexOf( "setFont" ) != -1 )
          {
            //First argument
            xml2gen += " font=\"" + arguments.trim().substring( arguments.trim().indexOf( "\"" ) + 1, 
                       arguments.trim().indexOf( "\"," ) );

            // For "ok.setFont( new Font( "Dialog", 0, 12 ) )" the name Dialog comes from between
            // the quotes; when a remaining piece has no quote, indexOf gives -1 so the +1 starts
            // at 0, giving font="Dialog|0|12".
            temp = arguments.trim().substring( arguments.trim().indexOf( "," ) + 1 );

            xml2gen += "|" + temp.substring( temp.indexOf( "\"" ) + 1, temp.indexOf( "," ) ).trim();
            
            temp = temp.trim().substring( temp.trim().indexOf( "," ) + 1 );
            xml2gen += "|" + temp.substring( temp.indexOf( "," ) + 1 ).trim() + "\"";
          }
          else if( setuplines[b].indexOf( "setForeground" ) != -1 )
          {
            //First argument
            xml2gen += " foreground=\"" + 
              arguments.trim().substring( arguments.trim().indexOf( "new Color(" ) + 10, 
              arguments.trim().indexOf( "," ) ).trim();

            // Same peeling as for the font: "new Color( 255, 128, 0" yields
            // foreground="255|128|0".
            temp = arguments.trim().substring( arguments.trim().indexOf( "," ) + 1 );

            xml2gen += "|" + temp.substring( temp.indexOf( "\"" ) + 1, temp.indexOf( "," ) ).trim();

            temp = temp.trim().substring( temp.trim().indexOf( "," ) + 1 );
            xml2gen += "|" + temp.substring( temp.indexOf( "," ) + 1 ).trim() + "\"";
          }
          else if( setuplines[b].indexOf( "setBackground" ) != -1 )
          {
            //First argument
            xml2gen += " background=\"" + 
              arguments.trim().substring( arguments.trim().indexOf( "new Color(" ) + 10, 
              arguments.trim().indexOf( "," ) ).trim();

            temp = arguments.trim().substring( arguments.trim().indexOf( "," ) + 1 );

            xml2gen += "|" + temp.substring( temp.indexOf( "\"" ) + 1, temp.indexOf( "," ) ).trim();

            temp = temp.trim().substring( temp.trim().indexOf( "," ) + 1 );
            // Background is written as "r|g|b" like the foreground.
            xml2gen += "|" + temp.substring( temp.indexOf( "," ) + 1 ).trim() + "\"";

            //Component-based definition section is ready
            xml2gen += ">\n";
          }
          else if( setuplines[b].indexOf( "addActionListener" ) != -1 )
          {
            //Do nothing
            
          }
          else
          {
            //Specific property. Get method first, then the datatype, then value
            String method = setuplines[b].substring( setuplines[b].indexOf( "set" ) + 3, 
                                                    setuplines[b].indexOf( "(" ) );

            xml2gen += indentationstring + indentationstring + "<property method=\"" + 
                       method + "\" datatype=\"";

            // A quote means String, "true" or "false" anywhere means boolean, anything else is
            // written as int.
            if( arguments.trim().indexOf( "\"" ) != -1 )
            {
              xml2gen += "String";
            }
            else if( arguments.trim().indexOf( "true" ) != -1 || 
                     arguments.trim().indexOf( "false" ) != -1 )
            {
              xml2gen += "boolean";
            }
            else
            {
              //Numeric
              xml2gen += "int";
            }

            // Quotes become spaces and are trimmed away, so "OK" is stored as value="OK".
            xml2gen += "\" value=\"" + GartXMLCrawler.escapeXml( arguments.trim().replace('"', ' ').trim() ) + "\"" + " />\n";
          }
        }
      }

      //End component node tag
      xml2gen += indentationstring + "</component>\n";
    }
    
    xml2gen += "</gartproject>\n";
    
    return xml2gen;
  }

  private boolean grabComments( String partofcode, String[] tempbasis, int numberofgartlines, String nameofmethod )
  {
    //Cycle through partofcode and extract and add comments to the garbage bag
    String comment = partofcode;
    String combuffer = partofcode;
    int numberofsinglecomments = 0;
    int countercomment = 0;
    boolean retval = false;

    numberofsinglecomments = handyman.count( partofcode, "//" );
    countercomment = handyman.count( partofcode, "/*" );

    if( numberofsinglecomments != 0 || countercomment != 0 )
    {
      retval = true;

      //First collect all "//" out comments
      for( int j = 0; j < numberofsinglecomments; j++ )
      {
        // Moves to the next "//"; a line comment is stored only if a newline follows it.
        comment = comment.substring( comment.indexOf( "//" ) );

        if( comment.indexOf( "\n" ) != -1 )
        {
          addToGarbageBag( comment.substring( 0, comment.indexOf( "\n" ) ), 
                           nameofmethod, tempbasis, numberofgartlines, true);

          //Try to grab next comment in string
          comment = comment.substring( comment.indexOf( "\n" ) + 1 );
        }
      }

      //Then, collect all "/* */" comments
      for( int j = 0; j < countercomment; j++ )
      {
        if( combuffer.indexOf( "/*" ) != -1 && combuffer.indexOf( "*/" ) != -1 )
        {
          addToGarbageBag( combuffer.substring( combuffer.indexOf( "/*" ),
                           combuffer.indexOf( "*/" ) + 2 ), nameofmethod, tempbasis, numberofgartlines, true );

          //Try to grab next comment
          combuffer = combuffer.substring( combuffer.indexOf( "*/" ) + 2 );

        }
        else
        {
          handyman.errorMessage("/* without */, Java error","Java error");
        }
      }
    }

     return retval;
  }

  /**
   * counter is the number of lines kept so far, so the entry is tied to the most recent one, e.g.
   * counter 3 uses compnames[2]; with no lines kept it is tied to "".
   */
  private void addToGarbageBag( String gartdata, String pos, String[] compnames, int counter, boolean comment )
  {
    //Create garbage object, set its attributes and add to Vector

    if( counter > 1 )
    {
      gartgarbage = new GartGarbageCode( gartdata, pos,
                                          compnames[ counter-1 ], comment );
      garbagebag.add( gartgarbage );
    }
    else if( counter == 1 )
    {
      gartgarbage = new GartGarbageCode( gartdata, pos, compnames[0], comment );
      garbagebag.add( gartgarbage );
    }
    else if( counter == 0 )
    {
      gartgarbage = new GartGarbageCode( gartdata, pos, "", comment );
      garbagebag.add( gartgarbage );
    }
  }

  /**
   * Returns the bag itself rather than a copy.
   */
  public Vector getGartGarbage()
  {
    return garbagebag;
  }
  
  public String xml2java( String gartxml )
  {
    GartXMLCrawler gartxmlcrawler = null;
    String template = "";
    String globalvariables = "";
    String setupmethod = "";
    String part2 = "";

    //Parse GART xml file into DOM structure
    gartxmlcrawler = new GartXMLCrawler( gartxml );

    //Grab attributes, hook them up to Java code
    //However, Java parsing/modification is different,
    //Different because the attributes need all be inserted the setupGUI() 

    //GART XML DOM traversal
    Vector currentvector = gartxmlcrawler.getGartComponentProperties();

    //Select Vector element, all Components including <component
    for( int i = 0; i < currentvector.size(); i++  )
    {
      //Grab properties of child nodes
      GartComponentProperties gartcompprops = (GartComponentProperties)currentvector.elementAt( i );
          
      // Layout used below: [0] class, [1] variable name, [2]-[5] x, y, width, height, [6] font
      // "name|style|size", [7] foreground "r|g|b", [8] background "r|g|b"; each props row is
      // datatype, setter suffix, value.
      String[] coreattributes = gartcompprops.getCoreAttributes();
      String[][] props = gartcompprops.getProperties();

      //Autogenerate a name for the object if not already done by the user
      if( coreattributes[1].trim().equals( "" ) == true )
      {
        // E.g. a nameless "Button" at index 3 becomes "button3".
        coreattributes[1] = coreattributes[0].toLowerCase() + i;
      }

      //First the global variables MUST be touched up
      globalvariables +=  indentationstring + coreattributes[0] + " " + 
                                  coreattributes[1] + " = null;\n";

      setupmethod += indentationstring + indentationstring + substatementoffset +
                             coreattributes[1] + " = new " +  
                             coreattributes[0] + "();\n";


      //Append setBounds
      setupmethod += indentationstring + indentationstring + 
                     substatementoffset + coreattributes[1] + ".setBounds( " + 
                     coreattributes[2] + ", " + coreattributes[3] + ", " + 
                     coreattributes[4] + ", " + coreattributes[5] + " );\n";

      // Font "Dialog|0|12" becomes ".setFont( new Font( "Dialog", 0, 12 ) );"; each of [6], [7]
      // and [8] needs two "|" separators or substring throws out of xml2java.
      setupmethod += indentationstring + indentationstring + 
                     substatementoffset + coreattributes[1] + ".setFont( new Font( \"" +
                     coreattributes[6].trim().substring( 0, 
                     coreattributes[6].trim().indexOf("|") ) + "\"";

      // The reassignments consume the value in place, and since getCoreAttributes hands out the
      // stored array, the component's properties object changes too.
      coreattributes[6] = coreattributes[6].trim().substring( 
             coreattributes[6].trim().indexOf( "|" ) + 1 );

      setupmethod += ", " + coreattributes[6].trim().substring( 0, 
             coreattributes[6].trim().indexOf("|") ); 


      coreattributes[6] = coreattributes[6].trim().substring( 
             coreattributes[6].trim().indexOf("|") + 1 );

      setupmethod += ", " + coreattributes[6].trim().substring( 0 ) + " ) );\n";


      setupmethod += indentationstring + indentationstring + 
                     substatementoffset + coreattributes[1] + ".setForeground( new Color( " +
                     coreattributes[7].trim().substring( 0, 
                     coreattributes[7].trim().indexOf("|") );

      coreattributes[7] = coreattributes[7].trim().substring( 
             coreattributes[7].trim().indexOf( "|" ) + 1 );

      setupmethod += ", " + coreattributes[7].trim().substring( 0, 
             coreattributes[7].trim().indexOf("|") ); 


      coreattributes[7] = coreattributes[7].trim().substring( 
             coreattributes[7].trim().indexOf("|") + 1 );

      setupmethod += ", " + coreattributes[7].trim().substring( 0 ) + " ) );\n";

      setupmethod += indentationstring + indentationstring + 
                     substatementoffset + coreattributes[1] + ".setBackground( new Color( " +
                     coreattributes[8].trim().substring( 0, 
                     coreattributes[8].trim().indexOf("|") );

      coreattributes[8] = coreattributes[8].trim().substring( 
             coreattributes[8].trim().indexOf( "|" ) + 1 );

      setupmethod += ", " + coreattributes[8].trim().substring( 0, 
             coreattributes[8].trim().indexOf("|") ); 


      coreattributes[8] = coreattributes[8].trim().substring( 
             coreattributes[8].trim().indexOf("|") + 1 );

      setupmethod += ", " + coreattributes[8].trim().substring( 0 ) + " ) );\n";

      //Set all the other properties but the usual suspects
      for( int j = 0; j < props.length; j++ )
      {
        // Empty values produce no setter call at all.
        if( props[j][2].trim().length() > 0 )
        {
          if( props[j][0].equals( "String" ) == true )
          {
            //Enclose string in quotation marks, escaping its own quotes and backslashes
            props[j][2] = "\"" + props[j][2].replace( "\\", "\\\\" ).replace( "\"", "\\\"" ) + "\""; 
          }

          setupmethod += indentationstring + indentationstring + 
                         substatementoffset + coreattributes[1] + ".set" +
                         props[j][1] + "( " + props[j][2] + " );\n";
        }         
      }


      //Register buttons with this object as ActionListener
      if( coreattributes[0].equals( "JButton" ) == true ||
          coreattributes[0].equals( "Button" ) == true )
      {
        // The generated code passes this, so the template class has to implement ActionListener
        // for the output to compile.
        setupmethod += indentationstring + indentationstring + 
                       substatementoffset + coreattributes[1] + 
                       ".addActionListener( this );\n";
      }


      setupmethod += "\n";
    }
  
    //Now, place all these generated structures into a template, based upon applicationType
    try
    {
      // Reads "<templates path>/<applicationType>.template" unless imported code is waiting.
      if( importedjavacode.trim().length() == 0 )
      {
        //No external code imported
        template = GartFileHandler.readFromFile( GartFileHandler.replacePath("/templates/")
                                                 + "/" + applicationType.trim() + ".template" );
      }
      else
      {
        //Use external code since it has vital <gart:> tags
        template = importedjavacode;
        // Imported code is used for one call only; the next call falls back to the template file.
        importedjavacode = "";
      }


      // Everything through the opening marker is kept; the closing part is cut at "</gart:...", so
      // "// " is re-added to keep the marker inside a comment line.
      String part1 = template.substring( 0, template.indexOf( "<gart:global-variables>" ) + "<gart:global-variables>".length()  );
      part2 = indentationstring + "// " + template.substring( 
                     template.indexOf( "</gart:global-variables>" ), template.length() );

      //First globalvariables is inserted between part1 and part2 + cr (Carriage Return)
      template = part1 + "\n" + globalvariables + part2;

      // Whatever lay between the setup-method markers, including the old setupGUI, is discarded
      // and replaced below.
      part1 = template.substring( 0, template.indexOf( "<gart:setup-method>" ) + "<gart:setup-method>".length()  );
      part2 = indentationstring + "// " + template.substring( 
                     template.indexOf( "</gart:setup-method>" ), template.length() );

      //Keep the part2 for later appending!!

      template = part1 + "\n" + indentationstring + "public void setupGUI() ";
    }
    catch( Exception e )
    {
      //Missing <gart:> tags: continue with what has been built so far
    }

    if( openbracenextline == true )
    {
      template += "\n" + indentationstring + substatementoffset + "{\n";
    }
    else
    {
      template += "{\n";
    }
    
    
    // Closes setupGUI and appends the remainder of the template after it.
    template += setupmethod + "" + indentationstring + substatementoffset + "}\n" + part2;

    return template;
  }

  /**
   * The text must contain both marker pairs; it replaces the template file for the next xml2java
   * call only.
   */
  public void setImportedJavaCode( String javacode )
  {
    this.importedjavacode = javacode;
  }
}
