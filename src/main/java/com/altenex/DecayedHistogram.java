/*
 * Keeps a weighted histogram of values in [0,1] over 20 equal buckets in which older samples fade.
 * Each addSample rescales every bucket and the decayed total by one factor before adding the new
 * weight, so the two stay in step. quantile and quantileAt read the share of decayed weight below
 * a point, and quantileOf does the same for any bucket array.
 */
package com.altenex;

public class DecayedHistogram
{

   /**
    * Starts with one series of empty buckets; decay and totals come from their field initializers.
    */
   public DecayedHistogram()
   {
      buckets = new double[1][nbuckets];
      total = 0.0D;
      index = 0;
   }

   public void addSample(double d, double d1)
   {
      assert d >= 0.0D && d <= 1.0D;
      assert d1 > 0.0D && d1 <= 1.0D;
      byte nseries = 1;
      byte n = 0;
      while(n < nseries)
      {
         // The same factor is applied to the buckets here and to totals below, so totals[n] keeps
         // matching the sum of the bucket weights.
         double scale = MathUtil.scaleFactor(decay[n], d1);
         int i = 0;
         while(i < nbuckets)
         {
            buckets[n][i] *= scale;
            i++;
         }

         // Subtracting 1e-7 keeps d = 1.0 inside the array: 1.0 * 20 - 1e-7 truncates to 19, and
         // 0.5 gives 9.9999999, which is bucket 9.
         buckets[n][(int)(d * (double)nbuckets - 1.0000000000000001E-07D)] += d1;
         totals[n] = d1 + scale * totals[n];
         n++;
      }

      // total is not decayed; it is the plain sum of every weight added.
      total += d1;
      reset();
   }

   public double quantile(double d)
   {
      return quantileAt(index, d);
   }

   /**
    * Adds every bucket below the one holding d and half of that bucket, then divides by the
    * decayed total; for d = 0.5 that is buckets 0 to 8 plus half of bucket 9.
    */
   public double quantileAt(int i, double d)
   {
      assert totals[i] >= 1.0000000000000001E-07D;
      double d1 = 0.0D;
      int j = (int)(d * (double)nbuckets - 1.0000000000000001E-07D);
      int k = 0;
      do
      {
         if(k >= nbuckets || k >= j)
            break;
         d1 += buckets[i][k];
         k++;
      } while(true);
      d1 += buckets[i][j] / 2D;
      return d1 / totals[i];
   }

   public static double quantileOf(double ad[], double d)
   {
      double d1 = 0.0D;
      int i = (int)(d * (double)nbuckets - 1.0000000000000001E-07D);
      double d2 = 0.0D;
      for(int j = 0; j < nbuckets; j++)
      {
         if(j < i)
            d1 += ad[j];
         d2 += ad[j];
      }

      d1 += ad[i] / 2D;
      // With no weight in the array, d itself is returned.
      if(d2 <= 0.0D)
         return d;
      assert d2 != 0.0D;
      return d1 / d2;
   }

   public String toString()
   {
      return strings[2] + Double.toString(decay[index]) + strings[0] + Double.toString(totals[index]) + strings[1]
         + Double.toString(total);
   }

   public double getTotal()
   {
      return total;
   }

   public double getDecay()
   {
      return decay[index];
   }

   public double[] getBuckets()
   {
      return getBucket(index);
   }

   /**
    * Returns the live array, so writes by callers change the histogram.
    */
   public double[] getBucket(int i)
   {
      return buckets[i];
   }

   public void reset()
   {
   }

   /**
    * Each of the 20 buckets spans a width of 0.05.
    */
   final static int nbuckets = 20;
   protected double decay[] = {
      0.94D
   };
   protected double buckets[][];
   private double totals[] = {
      0.0D
   };
   private double total;
   /**
    * Selects the series read by quantile, getDecay, getBuckets and toString; it is only ever set
    * to 0 here.
    */
   private int index;

   // encoded strings, decoded when the class is loaded
   private static final String[] strings;
   static {
      String[] ss = { ",6ZK)d5\u001f", ",5PV/`a", "h$\\C7," };
      for (int n = 0; n < ss.length; n++)
      {
         char[] cs = ss[n].toCharArray();
         for (int i = 0; i < cs.length; i++)
         {
            int key;
            switch(i % 5)
            {
               case 0:
                  key = 12;
                  break;
               case 1:
                  key = 65;
                  break;
               case 2:
                  key = 63;
                  break;
               case 3:
                  key = 34;
                  break;
               default:
                  key = 78;
                  break;
            }
            cs[i] = (char)(cs[i] ^ key);
         }
         ss[n] = new String(cs).intern();
      }
      strings = ss;
   }
}
