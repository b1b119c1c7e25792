/*
 * Checks the conversion between Gart project XML and Java, with no window involved. xml2java turns
 * the XML into source using the generator's layout settings. java2xml reads the code between the
 * gart markers back into XML, and GartXMLCrawler parses that XML into one GartComponentProperties
 * per component. Further checks cover comments in imported code being collected apart, imported
 * code serving as the template of later output, and how the crawler treats missing attributes and
 * malformed XML.
 */
package gart.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

/**
 * The round trip that export and import rest on: canvas XML, xml2java, java2xml, and the same
 * components again; and the rules of reading Gart XML.
 */
public class GartCodeGeneratorTest
{
  /**
   * A JButton with an empty name, which the generator calls jbutton0, and a JSlider named volume;
   * each carries background before foreground, the reverse of the order the crawler returns them
   * in.
   */
  private static final String XML = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<gartproject type=\"jframe\">\n" +
    "   <component cast=\"JButton\" name=\"\" x=\"10\" y=\"20\" width=\"115\" height=\"70\" font=\"Dialog.bold|1|12\" background=\"238|238|238\" foreground=\"255|0|0\">\n" +
    "      <property method=\"Text\" datatype=\"String\" value=\"Ok\"/>\n" +
    "      <property method=\"ToolTipText\" datatype=\"String\" value=\"\"/>\n" +
    "   </component>\n" +
    "   <component cast=\"JSlider\" name=\"volume\" x=\"200\" y=\"20\" width=\"100\" height=\"30\" font=\"Dialog|0|14\" background=\"0|0|255\" foreground=\"1|2|3\">\n" +
    "      <property method=\"Value\" datatype=\"int\" value=\"50\"/>\n" +
    "      <property method=\"Inverted\" datatype=\"boolean\" value=\"true\"/>\n" +
    "   </component>\n</gartproject>";

  /**
   * Casts element i of the crawler's untyped Vector.
   */
  private GartComponentProperties component( Vector v, int i )
  {
    return (GartComponentProperties)v.elementAt( i );
  }

  @Test
  public void javaGeneratedFromXmlReadsBackAsTheSameComponents()
  {
    GartCodeGenerator generator = new GartCodeGenerator( "jframe" );
    // With indentation 2 and a sub-statement offset of 1, the asserted output has member lines
    // starting with two spaces and the setup statements with five, with the brace on the method's
    // line.
    generator.setIndentation( 2 );
    generator.setOpenBraceNextLine( false );
    generator.setSubStatementOffset( 1 );
    String java = generator.xml2java( XML );
    // The empty name becomes jbutton0 in the declaration, and the end marker of the section
    // follows the declarations.
    assertTrue( java.contains( "  JButton jbutton0 = null;\n  JSlider volume = null;\n  // </gart:global-variables>" ) );
    assertTrue( java.contains( "  public void setupGUI() {\n     jbutton0 = new JButton();\n" ) );
    assertTrue( java.contains( "jbutton0.setForeground( new Color( 255, 0, 0 ) );" ) );
    assertTrue( java.contains( "jbutton0.setFont( new Font( \"Dialog.bold\", 1, 12 ) );" ) );
    // The button is registered with the generated class itself as its action listener.
    assertTrue( java.contains( "jbutton0.addActionListener( this );" ) );

    // A fresh generator of type existing reads the generated code back, and the crawler splits the
    // resulting XML into components.
    Vector back = new GartXMLCrawler( new GartCodeGenerator( "existing" ).java2xml( java ) ).getGartComponentProperties();
    assertEquals( 2, back.size() );
    // Core attributes return as cast, name, x, y, width, height, font, foreground, background;
    // 255|0|0 was the XML's foreground.
    assertArrayEquals( new String[] { "JButton", "jbutton0", "10", "20", "115", "70", "Dialog.bold|1|12", "255|0|0", "238|238|238" },
                       component( back, 0 ).getCoreAttributes() );
    assertArrayEquals( new String[] { "String", "Text", "Ok" }, component( back, 0 ).getProperties()[0] );
    // Each property is datatype, method, value; the empty ToolTipText is not read back, so only
    // Text is left.
    assertEquals( 1, component( back, 0 ).getProperties().length );
    assertArrayEquals( new String[] { "JSlider", "volume", "200", "20", "100", "30", "Dialog|0|14", "1|2|3", "0|0|255" },
                       component( back, 1 ).getCoreAttributes() );
    assertArrayEquals( new String[] { "int", "Value", "50" }, component( back, 1 ).getProperties()[0] );
    assertArrayEquals( new String[] { "boolean", "Inverted", "true" }, component( back, 1 ).getProperties()[1] );
  }

  @Test
  public void commentsInTheImportedCodeAreSetAsideAndTheCodeKept()
  {
    // Hand-written code with a block comment after one declaration and a line comment in the setup
    // method, both inside the gart markers that java2xml reads.
    String java = "class A\n{\n   // <gart:global-variables>\n   JButton ok = null; /* the ok button */\n   JLabel title = null;\n   // </gart:global-variables>\n" +
      "   // <gart:setup-method>\n   public void setupGUI()\n   {\n      ok = new JButton();\n      ok.setBounds( 1, 2, 3, 4 );\n" +
      "      ok.setFont( new Font( \"Dialog\", 0, 12 ) );\n      ok.setForeground( new Color( 0, 0, 0 ) );\n      ok.setBackground( new Color( 9, 9, 9 ) );\n" +
      "      // the caption = Ok\n      ok.setText( \"Ok\" );\n      ok.setToolTipText( \"http://ok\" );\n" +
      "      title = new JLabel();\n      title.setBounds( 5, 6, 7, 8 );\n      title.setFont( new Font( \"Dialog\", 0, 12 ) );\n" +
      "      title.setForeground( new Color( 0, 0, 0 ) );\n      title.setBackground( new Color( 9, 9, 9 ) );\n   }\n   // </gart:setup-method>\n}\n";
    GartCodeGenerator generator = new GartCodeGenerator( "existing" );
    String xml = generator.java2xml( java );
    Vector back = new GartXMLCrawler( xml ).getGartComponentProperties();

    // Both comments go to the generator's garbage list instead of into the XML.
    assertEquals( 2, generator.getGartGarbage().size() );
    assertEquals( 2, back.size() );
    assertArrayEquals( new String[] { "String", "Text", "Ok" }, component( back, 0 ).getProperties()[0] );
    // The // inside the tool tip string stays part of the value rather than being taken for a
    // comment.
    assertArrayEquals( new String[] { "String", "ToolTipText", "http://ok" }, component( back, 0 ).getProperties()[1] );
    assertEquals( "title", component( back, 1 ).getCoreAttributes()[1] );
    assertEquals( "5", component( back, 1 ).getCoreAttributes()[2] );
    // Running java2xml again on the same code gives identical XML.
    assertEquals( xml, generator.java2xml( java ) );

    //The imported code is the template of the next Java output
    generator.setImportedJavaCode( java );
    // After setImportedJavaCode, xml2java keeps the imported class header and markers and writes
    // the new declarations into the marked section.
    assertTrue( generator.xml2java( XML ).startsWith( "class A\n{\n   // <gart:global-variables>\n   JButton jbutton0 = null;" ) );
  }

  @Test
  public void xmlIsReadInTheGeneratorsOrderWithMissingAttributesEmptyAndBadXmlThrows()
  {
    // Attributes come out of order and most are missing.
    Vector v = new GartXMLCrawler( "<gartproject><component foreground=\"1|1|1\" cast=\"Label\" background=\"2|2|2\"/></gartproject>" )
      .getGartComponentProperties();
    // The crawler places values by attribute name in the fixed order, with an empty string for
    // each missing one, so foreground and background land in the last two places.
    assertArrayEquals( new String[] { "Label", "", "", "", "", "", "", "1|1|1", "2|2|2" }, component( v, 0 ).getCoreAttributes() );
    assertEquals( 0, component( v, 0 ).getProperties().length );
    // A component with no package reads back as an empty package, not null.
    assertEquals( "", component( v, 0 ).getPackage() );

    // Truncated XML must make the constructor throw IllegalArgumentException; any other exception
    // fails the test, and no exception at all reaches fail.
    try
    {
      new GartXMLCrawler( "<gartproject><component" );
      fail( "bad XML was read" );
    }
    catch( IllegalArgumentException e )
    {
    }
  }
}
