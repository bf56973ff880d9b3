/*
 * Reads up to three groups of integer attributes from child elements of a configuration element,
 * each into its own ten-slot array plus a count. The constructor looks up the three tags in a
 * fixed order and stops at the first one missing. A later group is read only if every earlier one
 * exists, and groups not read keep zero values and a zero count.
 */
package com.altenex;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigParser {

  int firstValues[];
  int secondValues[];
  int thirdValues[];
  int firstCount;
  int secondCount;
  int thirdCount;
  StringBuffer buffer;
  final HandEvaluator2 owner;
  boolean ready;

  /**
   * Fills values in the order of HandEvaluator2.attributeNames, which must have at most ten
   * entries to fit the arrays, then returns a separate count attribute. Any parse failure prints
   * the trace and returns 0, leaving the values set so far in place.
   */
  private int parseValues (Element element, int[] values) {
    try {
      for (int i = 0; i < HandEvaluator2.attributeNames.length; i++)
        values[i] = Integer.parseInt (element.getAttribute (HandEvaluator2.attributeNames[i]));  
      return Integer.parseInt (element.getAttribute (strings[0]));
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    } 
  } 

  public String toString () {
    return buffer.toString();
  } 

  public ConfigParser (HandEvaluator2 hev, Element element) {
    owner = hev;
    firstValues = new int[10];
    secondValues = new int[10];
    thirdValues = new int[10];
    firstCount = 0;
    secondCount = 0;
    thirdCount = 0;
    buffer = new StringBuffer();
    ready = false;
    NodeList config = null;
    config = ((Element) element).getElementsByTagName (strings[3]);
    if (config.getLength() == 0)
      return; 
    firstCount = parseValues ((Element) config.item (0), firstValues);
    config = ((Element) element).getElementsByTagName (strings[1]);
    if (config.getLength() == 0)
      return; 
    secondCount = parseValues ((Element) config.item (0), secondValues);
    config = ((Element) element).getElementsByTagName (strings[2]);
    if (config.getLength() == 0)
      return; 
    thirdCount = parseValues ((Element) config.item (0), thirdValues);
  }
  // Static array for encoded strings.
  private static final String[] strings = {
     decode (""),
     decode (""),
     decode (""),
     decode (""),
  };

  // Decodes a string by XOR with a repeating five-value pattern.
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      switch (j % 5) {
        case 0:
          chars[j] ^= 99;
          break;
        case 1:
          chars[j] ^= 61;
          break;
        case 2:
          chars[j] ^= 44;
          break;
        case 3:
          chars[j] ^= 75;
          break;
        default:
          chars[j] ^= 81;
      }
    }
    return new String (chars).intern();
  }

}
