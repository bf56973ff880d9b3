/*
 * Reverses RsaEncryptor output by splitting on '|', raising each decimal number to the exponent
 * modulo the modulus and joining the bytes of the results as text.
 */
package com.altenex.keycode;

import java.math.BigInteger;

public class RsaDecryptor extends RsaKey {

    public RsaDecryptor(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger transform(BigInteger value) {
        return value.modPow(getExponent(), getModulus());
    }

    public String decrypt(String str) {
        StringBuffer decrypted = new StringBuffer();

        BigInteger bi;

        // A trailing '|' moves index to the length and ends the loop, so "12|34|" gives the
        // segments "12" and "34" only.
        for (int index=0, pipe=-1; index < str.length(); index = pipe + 1) {
            pipe = str.indexOf('|', index);
            if (pipe == -1) pipe = str.length();
            String encryptedStuff = str.substring(index, pipe);

            BigInteger biParsed = null;
            try {
                biParsed = new BigInteger(encryptedStuff);
            } catch (NumberFormatException ex) {
                biParsed = null;
            }
            // Any segment that is not a decimal integer, including an empty one from "||", makes
            // the whole result null.
            if (biParsed == null) {
                return null;
            }
            bi = biParsed;

            BigInteger unencryptedBi = transform(bi);
            byte[] buf = unencryptedBi.toByteArray();
            String unencrypted = new String(buf);

            decrypted.append(unencrypted);
        }

        return decrypted.toString();
    }

}
