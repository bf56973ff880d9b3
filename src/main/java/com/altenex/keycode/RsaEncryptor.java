/*
 * Splits text into 128-character blocks, turns each block's bytes into a BigInteger, raises it to
 * the exponent modulo the modulus and writes each result in decimal, followed by '|'.
 */
package com.altenex.keycode;

import java.math.BigInteger;

public class RsaEncryptor extends RsaKey {

    public RsaEncryptor(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public String encrypt(String unencrypted) {
        // Blocks are counted in characters, not bytes; 300 characters give blocks of 128, 128 and
        // 44, so the output holds three '|'-terminated numbers.
        int blockSize = 128;

        StringBuffer sb = new StringBuffer();

        for (int index=0; index < unencrypted.length(); index += blockSize) {
            int end = index + blockSize;
            if (end > unencrypted.length()) end = unencrypted.length();
            String block = unencrypted.substring(index, end);

            BigInteger bi = null;
            try {
                // The bytes are read as a signed two's-complement value, and each block has at
                // least one character, so the array is never empty.
                bi = new BigInteger(block.getBytes());
            } catch (NumberFormatException ex) {
                return null;
            }

            BigInteger encryptedBi = transform(bi);
            String encrypted = encryptedBi.toString();

            sb.append(encrypted);
            sb.append('|');
        }

        return sb.toString();
    }

    public BigInteger transform(BigInteger value) {
        return value.modPow(getExponent(), getModulus());
    }
}
