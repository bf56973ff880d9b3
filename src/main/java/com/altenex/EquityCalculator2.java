/*
 * Loads two lookup tables from entries of one zip archive and offers two static helpers for hand
 * strength. The constructor passes a path from the static string array to loadTables. loadTables
 * reads the equity table first and the index table second, each from its own entry of the same
 * archive. winProbability works apart from both tables: it ranks a two-card hand against every
 * remaining two-card hand, using a rank table the caller supplies. normalize rescales an array in
 * place so that its largest element becomes 1.
 */
package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.util.NChoose2IntTable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class EquityCalculator2 
{
    private static final boolean assertionsOff;
    /**
     * Holds one row per record in the archive entry, with 20 values per row, scaled from 16-bit
     * shorts. Stays null until readEquityTable runs.
     */
    private double[][] equityTable;
    /**
     * Filled from the second archive entry. It stays null if anything goes wrong while the equity
     * table is being read.
     */
    private int[] indexTable;
    private static final String[] resourceNames;
    
    static 
    {
        // Decodes the obfuscated string constants
        final String[] encoded = { "", "", "", "", "" };
        final String[] decoded = new String[5];
        for (int s = 0; s < encoded.length; ++s) {
            final char[] chars = encoded[s].toCharArray();
            int n = 0;
            do {
                final int key;
                switch (n % 5) {
                    case 0: {
                        key = 101;
                        break;
                    }
                    case 1: {
                        key = 100;
                        break;
                    }
                    case 2: {
                        key = 105;
                        break;
                    }
                    case 3: {
                        key = 62;
                        break;
                    }
                    default: {
                        key = 72;
                        break;
                    }
                }
                chars[n] = (char)(chars[n] ^ key);
                ++n;
            } while (n < chars.length);
            decoded[s] = new String(chars).intern();
        }
        resourceNames = decoded;
        assertionsOff = !EquityCalculator2.class.desiredAssertionStatus();
    }
    
    public EquityCalculator2() {
        this.loadTables(EquityCalculator2.resourceNames[4]);
    }
    
    public void loadTables(final String p_path) {
        try {
            // Any IOException from opening or reading stops the whole load at the catch below. A
            // failure part way through the first entry leaves the equity table partly filled with
            // zeros and the index table unset.
            final ZipFile zipFile = new ZipFile(p_path);
            final InputStream inputStream = zipFile.getInputStream(zipFile.getEntry(EquityCalculator2.resourceNames[3]));
            final DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
            System.out.println(EquityCalculator2.resourceNames[1]);
            this.readEquityTable(dataInputStream);
            final InputStream inputStream2 = zipFile.getInputStream(zipFile.getEntry(EquityCalculator2.resourceNames[0]));
            final DataInputStream dataInputStream2 = new DataInputStream(new BufferedInputStream(inputStream2));
            System.out.println(EquityCalculator2.resourceNames[2]);
            this.readIndexTable(dataInputStream2);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private void readEquityTable(final DataInputStream p_in) throws IOException {
        // Each stream begins with a big-endian int row count. A negative count makes the
        // allocation throw NegativeArraySizeException, which is not an IOException, so it leaves
        // loadTables uncaught.
        final int count = p_in.readInt();
        this.equityTable = new double[count][20];
        for (int i = 0; i < count; ++i) {
            try {
                for (int j = 0; j < 20; ++j) {
                    // Dividing by 32767.0 maps shorts onto about -1.0 to 1.0. For example, 32767
                    // becomes 1.0, 16384 about 0.50002, and -32768 about -1.00003.
                    this.equityTable[i][j] = p_in.readShort() / 32767.0;
                }
            }
            catch (IOException ex) {
                throw ex;
            }
        }
    }
    
    private void readIndexTable(final DataInputStream p_in) throws IOException {
        // Uses the same header layout as the equity table: an int count, then that many big-endian
        // ints.
        int count = p_in.readInt();
        this.indexTable = new int[count];
        for (int i = 0; i < count; ++i) {
            try {
                this.indexTable[i] = p_in.readInt();
            }
            catch (IOException ex) {
                throw ex;
            }
        }
    }
    
    public static double winProbability(final Card card, final Card card2, final NChoose2IntTable nChoose2IntTable, final Deck deck) {
        // A larger value from the table counts as a stronger hand. The hand's own value is looked
        // up once and compared with every opponent pair.
        final int rank = nChoose2IntTable.get(card.getIndex(), card2.getIndex());
        int wins = 0;
        int losses = 0;
        int ties = 0;
        // Only cards from the deck's top index up to 51 are used. j starts at i + 1, so each
        // unordered opponent pair is counted once. Pairs that share a card with the hand are
        // skipped.
        for (int i = deck.getTopCardIndex(); i < 52; ++i) {
            final int index = deck.getCard(i).getIndex();
            if (index != card.getIndex() && index != card2.getIndex()) {
                for (int j = i + 1; j < 52; ++j) {
                    final int index2 = deck.getCard(j).getIndex();
                    if (index2 != card.getIndex() && index2 != card2.getIndex()) {
                        final int otherRank = nChoose2IntTable.get(index, index2);
                        if (rank > otherRank) {
                            ++wins;
                        }
                        else if (rank < otherRank) {
                            ++losses;
                        }
                        else {
                            ++ties;
                        }
                    }
                }
            }
        }
        // Ties count as half a win, so 3 wins, 1 loss and 2 ties give (3 + 1) / 6, about 0.667.
        // With no eligible pairs this is 0 / 0, which yields NaN.
        return (wins + ties / 2.0) / (wins + losses + ties);
    }
    
    public static void normalize(final double[] array) {
        // The array must be non-empty, because the scan seeds the maximum from element 0.
        double max = array[0];
        for (int i = 1; i < array.length; ++i) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        for (int j = 0; j < array.length; ++j) {
            // Divides in place, so [2, 4, 1] becomes [0.5, 1.0, 0.25]. A maximum of 0 yields NaN
            // or infinities.
            array[j] /= max;
        }
    }
}
