/*
 * Signs a key by appending a zero-padded CRC32 of key plus customer string, swapping byte
 * positions and adding dashes; verify strips dashes, swaps back, takes the first 16 characters as
 * the key, re-signs and compares.
 */
package com.altenex.keycode;

import java.util.Date;
import java.util.Random;
import java.util.zip.CRC32;

public class KeySigner {

    private Random random;

    public KeySigner() {
        Date d = new Date();
        random = new Random(d.getTime());}

    public String sign(String key, String customerString) {

        String ks = key + customerString;

        CRC32 crc = new CRC32();
        crc.update(ks.getBytes());
        String hs = Long.toHexString(crc.getValue());
        while (hs.length() < 8) hs = "0" + hs;
        hs = key + hs;
        byte[] sba = hs.getBytes();
        swapBytes(sba);
        return groupWithDashes(sba);
    }

    private String groupWithDashes(byte[] ba) {
        StringBuffer sb = new StringBuffer();
        String str = new String(ba);
        for (int a=0; a<str.length(); a++) {
            sb.append(str.charAt(a));
            // Adds a dash after every fourth character except the last, so 24 characters become
            // six groups of four joined by five dashes.
            if (a > 0 && a < str.length()-1 && (a+1)%4 == 0) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    private String stripDashes(String s) {
        return s.replaceAll("-", "");
    }

    /**
     * For a 24-byte array the eight swapped position pairs are disjoint, so a second call restores
     * the original order; arrays shorter than 14 bytes throw ArrayIndexOutOfBoundsException.
     */
    private void swapBytes(byte[] ba) {
        for (int a=0; a<4; a++) {
            byte b = ba[a*4]; ba[a*4] = ba[ba.length-1-a]; ba[ba.length-1-a] = b;
            b = ba[1+a*4]; ba[1+a*4] = ba[ba.length-5-a]; ba[ba.length-5-a] = b;
        }
    }

    public boolean verify(String signedKey, String customerString) {
        signedKey = stripDashes(signedKey);
        if (signedKey.length() < 24) return false;
        byte[] sba = signedKey.getBytes();
        swapBytes(sba);
        String unswapped = new String(sba);
        String key = unswapped.substring(0,16);
        String sk = sign(key, customerString);
        sk = stripDashes(sk);
        return sk.equals(signedKey);
    }

}
