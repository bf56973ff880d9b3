/*
 * Holds the modulus and exponent that subclass constructors assign and transform passes to modPow.
 */
package com.altenex.keycode;

import java.math.BigInteger;

public abstract class RsaKey {
    protected BigInteger modulus;
    protected BigInteger exponent;

    public BigInteger getModulus() { return modulus; }
    public BigInteger getExponent() { return exponent; }
}
