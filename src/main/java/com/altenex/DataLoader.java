/*
 * Loads an encrypted, gzip-compressed file into two string indexes, a table of three-part weights
 * keyed by name and tag, and named odds curves, then answers lookups from them. load decrypts,
 * decompresses and reads the sections in a fixed order. Unit-vector weights are kept as shared
 * constants; others are packed into a short and unpacked on each lookup.
 */
package com.altenex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import com.altenex.audio.IntStringMap;
import com.altenex.settings.AmountComparator;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class DataLoader {

  private HashMap colorsByKey;
  private IntStringMap nameIndex;
  private IntStringMap tagIndex;
  private HashMap curves;
  private SecretKeySpec key;
  /**
   * Every key of the matching type maps to the same instance, so changing a returned value changes
   * it for all those keys.
   */
  private static final ActionWeights basisX = new ActionWeights (1.0, 0.0, 0.0);
  private static final ActionWeights basisY = new ActionWeights (0.0, 1.0, 0.0);
  private static final ActionWeights basisZ = new ActionWeights (0.0, 0.0, 1.0);
  int counter = 0;

  public DataLoader () {
    this.key = new SecretKeySpec (strings[7].getBytes(), strings[0]);
    this.colorsByKey = new HashMap ();
    this.nameIndex = new IntStringMap ();
    this.tagIndex = new IntStringMap ();
    this.curves = new HashMap ();
    return;
  }


  /**
   * Packs the first two normalized weights into one byte each, mapping 0..1 to -128..127, with the
   * second weight in the high byte; the third is not stored. Example: 0.5 and 0.25 give bytes 0
   * and -64, so out is (192 << 8) + 0, which is -16384 as a short.
   */
  public static short encodeColor (ActionWeights m) {
    m.normalize();
    double range = m.getFirst() * 256.0 - 128.0;
    byte b1 = (byte) ((range));
    range = m.getSecond() * 256.0 - 128.0;
    byte b0 = (byte) ((range));
    int s1 = b0 < 0 ? b0 + 256 : b0;
    int s2 = b1 < 0 ? b1 + 256 : b1;
    short out = (short) ((s1 << 8) + s2);
    return out;
  }

  /**
   * Reverses encodeColor to a precision of 1/256 and rebuilds the third weight as the remainder to
   * 1. For -16384, low byte 0 gives 0.5, high byte -64 gives 0.25, and the third weight becomes
   * 0.25.
   */
  public static ActionWeights decodeColor (short as) {
    double b1 = (byte) (0xff & as);
    double b0 = (byte) (0xff & (as >> 8));
    double g0 = (b1 + 128.0) / 256.0;
    double g1 = (b0 + 128.0) / 256.0;
    return new ActionWeights (g0, g1, 1.0 - (g0 + g1));
  }

  public ActionWeights getColor (String nid, String cid) {
    Long key = makeKey (nid, cid);
    return getColorByKey (key);
  }

  public ActionWeights getColorByKey (Long key) {
    Object obj = this.colorsByKey.get (key);
    // An unknown key prints a message and falls back to the second unit vector instead of
    // returning null.
    if (obj == null) {
      System.err.println (strings[8]);
      return basisY;
    }
    if (obj instanceof ActionWeights)
      return (ActionWeights) obj;
    short val = ((Short) obj).shortValue();
    return decodeColor (val);
  }


  public void load (String dpn) {
    long start = System.currentTimeMillis();
    System.out.println (strings[4]);
    try {
      DataInputStream dis = new DataInputStream (new GZIPInputStream (
         new CipherInputStream (new BufferedInputStream (
        new FileInputStream (dpn)), createCipher())));
      // Each section starts with its own count, and the sections are read back to back, so this
      // order must match the file layout.
      readIndex (this.nameIndex, dis);
      readIndex (this.tagIndex, dis);
      readColors (dis);
      readCurves (dis);
      dis.close();
    } catch (Exception e) {
      e.printStackTrace();
      // A failure is only printed; with assertions enabled it also stops here, and otherwise
      // loading keeps whatever sections were read.
      assert false;
    } 
    long dt = System.currentTimeMillis() - start;
    System.out.println (strings[5] + (dt / 1000.0) + strings[6]);
    System.out.println (strings[2] + this.colorsByKey.size());
    System.runFinalization();
    System.gc();
    System.err.println (strings[3] + AmountComparator.summary());
  } 


  public void readIndex (IntStringMap im, DataInputStream dis) throws IOException {
    int count = dis.readInt();
    for (int i = 0; i < count; i++) {
      String index = dis.readUTF();
      int size = dis.readInt();
      im.assignIndex (index, size);
    } 
  } 

  public void readColors (DataInputStream dis) throws IOException {
    int count = dis.readInt();
    for (int i = 0; i < count; i++) {
      // Each entry is a long key and a type byte. Types 0 to 2 pick a unit vector; type 3 is
      // followed by three doubles, which are packed with encodeColor.
      Long key = new Long (dis.readLong());
      byte type = dis.readByte();
      try {
        if (type == 0) {
          this.colorsByKey.put (key, basisX);
        } else {
          if (type == 1) {
            this.colorsByKey.put (key, basisY);
          } else {
            if (type == 2) {
              this.colorsByKey.put (key, basisZ);
            } else {
              if (type == 3) {
                ActionWeights cm = new ActionWeights();
                cm.setFirst (dis.readDouble());
                cm.setSecond (dis.readDouble());
                cm.setThird (dis.readDouble());
                this.colorsByKey.put (key, new Short (encodeColor (cm)));
              }
            }
          }
        }
      } catch (IOException e) {
        throw e;
      } 
    } // end for
  }

  public void readCurves (DataInputStream dis) throws IOException {
    int count = dis.readInt();
    for (int i = 0; i < count; i++) {
      String name = dis.readUTF();
      OddsTable curve = new OddsTable();
      try {
        // The file does not store how many doubles each curve has; that count is fixed by the size
        // of a new OddsTable.
        for (int j = 0; j < curve.size(); j++)
          curve.set (j, dis.readDouble());
      } catch (IOException e) {
        throw e;
      } 
      this.curves.put (name, curve);
    } 
  } 

  private Long makeKey (String nid, String cid) {
    long nameId = this.nameIndex.getOrAddIndex (nid);
    long lAmt = this.tagIndex.getOrAddIndex (cid);
    // Distinct pairs give distinct keys while the tag index stays below 624000; for example, name
    // 2 and tag 5 give 1248005.
    return new Long ((long) (nameId * 624000L) + lAmt);
  } 

  public OddsTable getCurve (String name) {
    return (OddsTable) (this.curves.get (name));
  }

  public OddsTable getCurveByIndex (int index) {
    return getCurve (index + strings[1]);
  }

  private Cipher createCipher () {
    try {
      Cipher cipher = Cipher.getInstance (strings[0]);
      cipher.init (Cipher.DECRYPT_MODE, this.key);
      return cipher;
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  } 

  // Static array for encoded strings.
  private static final String[] strings = {
     decode (""),
     decode (""),
     decode (""),
     decode (""),
     decode (""),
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
          chars[j] ^= 0x78;
          break;
        case 1:
          chars[j] ^= 0x4e;
          break;
        case 2:
          chars[j] ^= 0x50;
          break;
        case 3:
          chars[j] ^= 0x24;
          break;
        default:
          chars[j] ^= 0x16;
      }
    }
    return new String (chars).intern();
  }

}
