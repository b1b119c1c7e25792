package gart.util;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the <component> elements of a Gart project or of etc/gartcomponents.xml into
 * GartComponentProperties, in document order.
 */
public class GartXMLCrawler
{
  /**
   * The order of the core attributes, as xml2java reads them.
   */
  private String[] corenames = { "cast", "name", "x", "y", "width", "height", "font", "foreground", "background" };
  private Vector gartcomponentproperties = new Vector();

  /**
   * Takes the name of a file, or the Gart XML text itself; what does not parse throws.
   */
  public GartXMLCrawler( String source )
  {
    Document doc = null;

    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

      if( source.trim().startsWith( "<" ) )
      {
        doc = builder.parse( new InputSource( new StringReader( source ) ) );
      }
      else
      {
        doc = builder.parse( new File( source ) );
      }
    }
    catch( Exception e )
    {
      throw new IllegalArgumentException( "Not a Gart XML file", e );
    }

    NodeList components = doc.getElementsByTagName( "component" );

    for( int i = 0; i < components.getLength(); i++ )
    {
      Element component = (Element)components.item( i );
      String[] coreattributes = new String[ corenames.length ];

      //A missing attribute gives ""
      for( int j = 0; j < corenames.length; j++ )
      {
        coreattributes[j] = component.getAttribute( corenames[j] );
      }

      NodeList propertynodes = component.getElementsByTagName( "property" );
      String[][] properties = new String[ propertynodes.getLength() ][3];

      for( int j = 0; j < propertynodes.getLength(); j++ )
      {
        Element property = (Element)propertynodes.item( j );
        properties[j][0] = property.getAttribute( "datatype" );
        properties[j][1] = property.getAttribute( "method" );
        properties[j][2] = property.getAttribute( "value" );
      }

      gartcomponentproperties.add( new GartComponentProperties( coreattributes, properties,
                                                                component.getAttribute( "package" ) ) );
    }
  }

  public Vector getGartComponentProperties()
  {
    return gartcomponentproperties;
  }

  /**
   * text as an attribute value: &, <, > and " become the entities that the parser reads back.
   */
  public static String escapeXml( String text )
  {
    return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
  }
}
