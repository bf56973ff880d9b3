package com.altenex;

import com.altenex.audio.XmlElement;
import java.util.ArrayList;
import java.util.List;

public class PointSeries {

  List points = null;

  public PointSeries () {
    points = new ArrayList ();
  }

  public PointSeries (PointSeries pl) {
    points = new ArrayList ();
    for (int i = 0; i < pl.size(); i++)
      points.add (new Amount (pl.getPoint(i)));
  }
  
  public void addPoint (Amount a1) {
    points.add(a1);
  }

  // Returns a long string description of the point series.
  public String toString () { 
    StringBuffer sb = new StringBuffer ();
    sb.append (AppUtils.format(strings[0],
      new Object[] { new Integer (points.size()) } )); 
    for (int i = 0; i < points.size(); i++) {
      sb.append (" " + ((Amount) (points.get (i))).toString() + "\n");
    }
    return sb.toString();
  }

  // Returns the Point object at a given index.
  // An index out of range fails the assertion, or is clamped to the
  // nearest valid index when assertions are disabled.
  public Amount getPoint (int i) {
    if (i < 0) {
      assert false : strings[2] + i + "";
      i = 0;
    }
    if (i >= points.size()) {
      assert false : strings[2] + i + "";
      i = points.size() - 1;
    }
    return (Amount) (points.get (i));
  } 



  // ---------------------------------------------------------------
  // 	These methods deal with uniform amount storyboards.
  // ---------------------------------------------------------------
  
  // Returns the amount of the increment between the first two points.
  // If there are fewer than three points, the series is reset to the
  // default points first.
  public int getStep () {
    if (points.size() < 3) {
      resetDefaults();
    } 
    Amount a1 = (Amount) (points.get (0));
    Amount a2 = (Amount) (points.get (1));
    return (a2.getAmount() - a1.getAmount());
  } 

  // Returns the level of the first point.
  // If there are fewer than two points, the series is reset to the
  // default points first.
  public int getFirstLevel () {
    if (points.size() < 2) {
      resetDefaults();
    } 
    Amount a1 = (Amount) (points.get (0));
    return (a1.getLevel());
  } 

  // Checks if the points storyboard can be used in uniform betting mode.
  // If not, it will simply return false (meaning, do not use in Uniform Mode) 
  // and the calling code can decide what to do.
  public boolean isUniform () {
    if ((points == null) || (points.size() < 3)) {
      return false;
    } 
    Amount a1 = (Amount) (points.get (0));
    Amount a2 = (Amount) (points.get (1));
    int iStep = a2.getAmount() - a1.getAmount();
    int iFirstLevel = a1.getLevel();
    if (iFirstLevel != a2.getLevel ()) 
      return false;
    for (int i = 2; i < points.size(); i++) {
      Amount a3 = (Amount) (points.get (i - 1));
      Amount a4 = (Amount) (points.get (i));
      if (a4.getAmount() == -1) 
        break;
      if (a4.getLevel () != iFirstLevel) 
        return false;
      if (a4.getAmount() - a3.getAmount() != iStep) 
        return false;
    }
    return true;
  } 

  
  // Scales all bets uniformly in the increasing amounts section, up to the
  // first end point; the last point is left as it is.
  // Does nothing if it is not at all uniform.
  public void scaleUniform (int iStep, int iFirstLevel) {
    if (!isUniform()) 
      return;
    for (int i = 0; i < points.size(); i++) {
      Amount a1 = (Amount) (points.get (i));
      if (a1.getAmount() == -1) 
        break;
      if (i == points.size() - 1) 
        continue;
      a1.scaleTo(iStep * (i + 1), iFirstLevel);
    } 
  } 

  // Scales all the points in the storyboard, without checking if they
  // already fit, and possibly without regard to their own levels.
  // It makes them all one level; the final point becomes the end point.
  public void scaleAll (int iStep, int iFirstLevel) {
    for (int i = 0; i < points.size(); i++) {
      Amount a1 = (Amount) (points.get (i));
      if (i == points.size() - 1) {
        a1.scaleTo(-1, iFirstLevel);
      } else {
        a1.scaleTo(iStep * (i + 1), iFirstLevel);
      }
    } 
  } 

  public Amount getLast () {
    return (Amount) (points.get (points.size() - 1));
  } 

  public int size () {
    return points.size();
  } 

  
  public int indexOfEnd () {
    int i = 0;
    while (i < points.size()) {
      Amount a1 = (Amount) (points.get (i));
      if (a1.getAmount() == -1) 
        return i + 1;
      i++;
    } 
    return points.size();
  } 


  public void stretchTail (int iMult) {
    if (!hasTwoEnds()) 
      return;
    double fuzz = 0.05;
    double fmult = iMult;
    int iStep = getStep();
    int iFirstLevel = getFirstLevel();
    Amount a0 = (Amount) (points.get (0));
    for (int i = 1; i < points.size(); i++) {
      Amount a1 = (Amount) (points.get (i));
      if (a1.getAmount() == -1) {
        if (!(a1.getHigh() / fmult < fuzz)) {
          a1.setAmount (a0.getAmount() + iStep, iFirstLevel);
          return;
        } 
        a1.setAmount (a0.getAmount() + iStep, iFirstLevel);
      } 
      a0 = a1;
    } 
    return;
  } 

  
  private boolean hasTwoEnds () {
    int iEndsPresent = 0;
    for (int i = 0; i < points.size(); i++) {
      Amount a1 = (Amount) (points.get (i));
      if (a1.getAmount() == -1) 
        iEndsPresent++;
      if (iEndsPresent > 1) 
        return true;
    } // end of for
    return false;
  } 

  
  // Sets the point at index i to the given point.
  public void setPoint (int i, Amount a1) {
    points.set (i, a1);
  } 

  public void removePoint (int i) {
    points.remove (i);
  } 

  // Inserts at index i a copy of the point at index i (or the default
  // point, if the series is empty), then relinks the series.
  public void insertPoint (int i) {
    Amount a2;
    if (points.isEmpty()) {
      a2 = createDefault();
    } else {
      Amount a1 = (Amount) (points.get (i));
      a2 = new Amount ();
      a2.setLow (a1.getLow());
      a2.setHigh (a1.getHigh());
      a2.setMid (a1.getMid());
      a2.setAmount (a1.getAmount(), a1.getLevel());
    } 
    points.add (i, a2);
    relink();
  } 

  // Sets every point after the first to a multiple of the first point's
  // amount, at the first point's level.
  public void relink () {
    if (points.isEmpty())
      return; 
    Amount a1 = (Amount) (points.get (0));
    int iFirstLevel = a1.getAmount();
    int iFirstAmount = a1.getLevel();
    for (int i = 1; i < points.size(); i++) {
      Amount a2 = (Amount) (points.get (i));
      a2.setAmount ((iFirstLevel * (i + 1)), iFirstAmount);
    } // end for
  } 

  // Get the default sample point that the view can insert when one is requested.
  public Amount createDefault () {
    Amount a1 = new Amount ();
    a1.setLow ((double) 0);
    a1.setMid ((double) 10);
    a1.setHigh ((double) 20);
    a1.setAmount (5, 1);
    return a1;
  } 


  public Amount createPoint (int a, int b, int c) {
    Amount a1 = new Amount ();
    a1.setLow ((double) a);
    a1.setMid ((double) b);
    a1.setHigh ((double) c);
    a1.setAmount (5, 1);
    return a1;
  } 

  public static PointSeries createSample () {
    PointSeries pl = new PointSeries ();
    for (int i = 0; i < 3; i++) {
      pl.addPoint (pl.createPoint (0, (i + 1) * 10, (i + 1) * 20));
    } 
    pl.relink();
    return pl;
  } 

  // Resets the series to the sensible default of 10, 20, then 40.
  private void resetDefaults () {
    points = new ArrayList ();
    points.add (createPoint (0, 10, 20));
    points.add (createPoint (0, 20, 40));
    points.add (createPoint (0, 40, 80));
  } 

  public XmlElement toPlot () {
    XmlElement plot = new XmlElement (strings[1]);
    for (Amount amt : (List<Amount>) points) {
      plot.addChild (amt.toXml());
    }
    return plot;
  }

  public boolean needsWarning (int index, int mode) {
    Amount point = (Amount) (points.get (index));
    if (mode == 1) 
      if (point.getLow() > point.getMid()) 
        return true;
    if (mode == 2) {
      if (point.getMid() > point.getHigh()) 
        return true;
      if (point.getMid() < point.getLow()) 
        return true;
    } 
    if (mode == 3) 
      if (point.getMid() > point.getHigh()) 
        return true;
    return false;
  } 
  // Static array for encoded strings.
  private static final String[] strings = {
     decode ("\u0012\u001cY\u001fO\u000cZASPS"),
     decode ("\u0005IRZO\u001a"),
     decode ("\u0005IRZOICQK\u0003\u0006J\u0004MB\u0007KA\u0005\u0003"),
  };

  // Decodes a string by XOR with a repeating five-value pattern.
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      switch (j % 5) {
        case 0:
          chars[j] ^= 105;
          break;
        case 1:
          chars[j] ^= 44;
          break;
        case 2:
          chars[j] ^= 36;
          break;
        case 3:
          chars[j] ^= 63;
          break;
        default:
          chars[j] ^= 35;
      }
    }
    return new String (chars).intern();
  }

}
