package com.altenex;

import com.altenex.audio.Logger;

public abstract class AbstractNode {

  protected DecayedHistogram stats;
  protected AbstractNode parent;
  protected int index;
  protected char symbol;
  protected String path;
  protected int level;


  public AbstractNode (AbstractNode parent, char symbol) {
    this.stats = new DecayedHistogram();
    this.parent = parent;
    this.symbol = symbol;
    if (parent != null) {
      this.level = parent.getLevel();
      this.path = parent.getPath() + symbol;
    } else {
      this.level = 0;
      this.path = "" + symbol;
    }
    return;
  }

  public char getSymbol () {
    return this.symbol;
  }

  public int getLevel () {
    return this.level;
  }

  public int getIndex () {
    return this.index;
  }

  public String getPath () {
    return this.path;
  }

  public double getMin () {
    return this.stats.getTotal();
  }

  public double getMax () {
    return this.stats.getDecay();
  }

  public String describe () {
    return getPath() + strings[1] + formatStats();
  }

  public String toString () {
    return describe();
  }

  private String formatStats () {
    return "" + Logger.round (getMin(), 3) + strings[0] + getLevel();
  }

  public abstract AbstractNode branch (ParserSource ts, double weight, char c1);

  public abstract int findChild (char c);

  public abstract AbstractNode child (int i);


  protected void accumulate (ParserSource ts, double weight) {
    double m = ts.getValue();
    if (m < 0.0)
      return;
    this.stats.addSample (m, weight);
  }

  public double evaluate (double p, EvaluationContext ec) {
    return DecayedHistogram.quantileOf (getValues(), p);
  }


  public double[] getValues () {
    return this.stats.getBuckets();
  }


  // Static array for encoded strings.
  private static final String[] strings = {
     decode ("\u001c06w,P|"),
     decode ("\u0006|"),
  };

  // Decodes a string by XOR with a repeating five-value pattern.
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      switch (j % 5) {
        case 0:
          chars[j] ^= 60;
          break;
        case 1:
          chars[j] ^= 92;
          break;
        case 2:
          chars[j] ^= 83;
          break;
        case 3:
          chars[j] ^= 1;
          break;
        default:
          chars[j] ^= 73;
      }
    }
    return new String (chars).intern();
  }

}
