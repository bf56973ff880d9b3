/*
 * Keeps the last 40 samples, each in category 0, 1 or 2, in a ring buffer, with a running count
 * per category so fractions come without rescanning. addSample writes at head and evicts the
 * oldest sample once the window is full, and trimTo removes the newest samples. toString writes
 * the whole state as colon-separated fields, and restore parses that same layout back in.
 */
package com.altenex;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RollingCounter
    implements Serializable
{
    //name
    private String name;

    //counter for # of times a value was used
    private int head, size, categoryCount = 3;
    /**
     * counts[c] always equals how many of the size live ring slots hold c; addSample, trimTo and
     * restore each keep it in step.
     */
    private int[] counts;

    //the samples
    private int windowSize = 40;
    private byte[] ring;

    /**
     * Creates a new instance of RollingCounter
     */
    public RollingCounter()
    {
        // Field initializers run before this body, so allocate sees windowSize 40 and
        // categoryCount 3.
        allocate();
    }

    public RollingCounter(String name)
    {
        this.name = name;
        head = 0;
        size = 0;
        allocate();
    }

    private void allocate()
    {
        ring = new byte[windowSize];
        counts = new int[categoryCount];
    }

    public String getName()
    {
        return name;
    }

    /**
     * Add a sample to the rolling counter, assumed that the input is 0, 1 or 2
     */
    public void addSample(int sample)
    {
        //update counts
        if (size >= windowSize)
        {
            // Once full, head points at the oldest sample, which is about to be overwritten; e.g.
            // the 41st sample, with head at 0, first decrements the count of ring[0].
            counts[ring[head]]--;
        }
        ring[head] = (byte) sample;
        counts[sample]++;

        //update ring buffer
        head = (head + 1) % windowSize;
        if (size < windowSize)
        { //only increse size if less than ring buffer size
            size++;
        }
    }

    public void trimTo(int value)
    {
        // Removes newest first by stepping head back with wrap-around; e.g. head 5, size 10,
        // trimTo(8) drops ring[4] and ring[3] and leaves head 3.
        while (size > value)
        {
            //step back and drop the newest sample
            head--;
            if (head < 0)
            {
                head = windowSize - 1;
            }

            counts[ring[head]]--;
            size--;
        }
    }

    public ActionWeights getDistribution()
    {
        // Divides by size, so with no samples each share is 0/0, which is NaN.
        ActionWeights weights = new ActionWeights((double) counts[0] / (double) size, (double) counts[1] / (double) size,
                                                  (double) counts[2] / (double) size);
        return weights;
    }

    public double getFraction(int category)
    {
        return ((double) counts[category]) / size;
    }

    public int getSize()
    {
        return size;
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(name);
        buff.append(":");
        buff.append(windowSize);
        buff.append(":");
        for (int i = 0; i < ring.length; i++)
        {
            buff.append(ring[i]);
            buff.append(',');
        }
        buff.append(":");
        buff.append(counts[0]);
        buff.append(":");
        buff.append(counts[1]);
        buff.append(":");
        buff.append(counts[2]);
        buff.append(":");
        buff.append(size);
        buff.append(":");
        buff.append(head);
        return buff.toString();
    }

    public void restore(String serialStr)
    {
        StringTokenizer st = new StringTokenizer(serialStr, ":");
        name = st.nextToken();
        windowSize = Integer.parseInt(st.nextToken());
        // Reads fields in the order toString writes them; the trailing comma after the ring values
        // is ignored because StringTokenizer skips empty tokens.
        ring = new byte[windowSize];
        String ringStr = st.nextToken();
        StringTokenizer ringTok = new StringTokenizer(ringStr, ",");
        for (int i = 0; i < windowSize; i++)
        {
            ring[i] = (byte) Integer.parseInt(ringTok.nextToken());
        }

        // counts is reused at length 3 from allocate rather than rebuilt.
        counts[0] = Integer.parseInt(st.nextToken());
        counts[1] = Integer.parseInt(st.nextToken());
        counts[2] = Integer.parseInt(st.nextToken());
        size = Integer.parseInt(st.nextToken());
        head = Integer.parseInt(st.nextToken());
    }
}
