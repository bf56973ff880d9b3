/*
 * Holds precomputed values for a two-card hand, read from one entry of a zip file, and looks them
 * up by the two cards' ranks plus one, two or three further indices from 0 to 9. Ranks index 13 by
 * 13 arrays, and suitedness is carried by which rank comes first, so suited and offsuit hands
 * share one square without colliding. Lookups need load to have run, directly or through the
 * String constructor; until then every entry reads 0.
 */
package com.altenex;

import com.biotools.meerkat.Card;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EquityTable
{

   /**
    * equity3 and equity4 extend equity2 by one and two further 0 to 9 indices under the same rank
    * pair.
    */
   private double[][][] equity2 = new double[13][13][10];
   private double[][][][] equity3 = new double[13][13][10][10];
   private double[][][][][] equity4 = new double[13][13][10][10][10];

   public EquityTable()
   {
   }

   public EquityTable(String s)
   {
      load(s);
   }

   /**
    * If reading fails, the stack trace is printed and entries not yet read keep their earlier
    * values.
    */
   public void load(String s)
   {
      try
      {
         String s1 = s;
         ZipFile zipfile = new ZipFile(s1);
         String s2 = entryName;
         ZipEntry zipentry = zipfile.getEntry(s2);
         InputStream inputstream = zipfile.getInputStream(zipentry);
         BufferedInputStream bufferedinputstream = new BufferedInputStream(inputstream);
         DataInputStream datainputstream = new DataInputStream(bufferedinputstream);
         byte size1 = 13;
         byte size2 = 13;
         byte size3 = 10;
         byte size4 = 10;
         byte size5 = 10;
         byte i = 0;
         // The stream is interleaved: for each rank pair and k comes one equity2 value, then for
         // each m one equity3 value followed by its ten equity4 values, giving 111 doubles per (i,
         // j, k) and 187,590 doubles, 1,500,720 bytes, in all, read big-endian.
         while(i < size1)
         {
            byte j = 0;
            while(j < size2)
            {
               byte k = 0;
               while(k < size3)
               {
                  double d = datainputstream.readDouble();
                  equity2[i][j][k] = d;
                  byte m = 0;
                  while(m < size4)
                  {
                     double d1 = datainputstream.readDouble();
                     equity3[i][j][k][m] = d1;
                     byte n = 0;
                     try
                     {
                        while(n < size5)
                        {
                           double d2 = datainputstream.readDouble();
                           equity4[i][j][k][m][n] = d2;
                           n++;
                        }
                     }
                     catch(IOException ioexception)
                     {
                        throw ioexception;
                     }
                     m++;
                  }
                  k++;
               }
               j++;
            }
            i++;
         }
      }
      catch(IOException ioexception1)
      {
         ioexception1.printStackTrace();
      }
   }

   public double getEquity(Card card, Card card1, int i)
   {
      int j = card.getRank();
      int k = card1.getRank();
      boolean flag = card.getSuit() == card1.getSuit();
      // After the swap a suited hand has the higher rank first and an offsuit hand the lower rank
      // first, with pairs on the diagonal: ranks 12 and 3 suited read equity2[12][3][i], offsuit
      // equity2[3][12][i]. Ranks are used directly as indices, so they must lie in 0 to 12.
      if (j < k && flag || j > k && !flag)
      {
         int l = k;
         int i1 = j;
         j = l;
         k = i1;
      }
      return equity2[j][k][i];
   }

   public double getEquity(Card card, Card card1, int i, int j)
   {
      int k = card.getRank();
      int l = card1.getRank();
      boolean flag = card.getSuit() == card1.getSuit();
      // Same rank ordering as the two-index lookup.
      if (k < l && flag || k > l && !flag)
      {
         int i1 = l;
         int j1 = k;
         k = i1;
         l = j1;
      }
      return equity3[k][l][i][j];
   }

   public double getEquity(Card card, Card card1, int i, int j, int k)
   {
      int l = card.getRank();
      int i1 = card1.getRank();
      boolean flag = card.getSuit() == card1.getSuit();
      // Same rank ordering as the two-index lookup.
      if (l < i1 && flag || l > i1 && !flag)
      {
         int j1 = i1;
         int k1 = l;
         l = j1;
         i1 = k1;
      }
      return equity4[l][i1][i][j][k];
   }

   private static final String entryName;

   static {
      { char[] cs;
         cs = "".toCharArray();
         for (int i = 0; i < cs.length; i++)
         {
            int key;
            switch(i % 5)
            {
               default:
                  key = 14;
                  break;
               case 0:
                  key = 116;
                  break;
               case 1:
                  key = 44;
                  break;
               case 2:
                  key = 39;
                  break;
               case 3:
                  key = 75;
                  break;
            }
            cs[i] = (char)(cs[i] ^ key);
         }
         String s = (new String(cs)).intern();
         entryName = s;
      }
   }
}
