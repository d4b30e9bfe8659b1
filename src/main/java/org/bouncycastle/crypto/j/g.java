/*
 * Draws uniform random BigIntegers below a limit set by a(limit, random), which must run before
 * b(). The three-argument a throws IllegalStateException, and a() reports false.
 */
package org.bouncycastle.crypto.j;

import java.math.BigInteger;
import java.security.SecureRandom;

public class g
    implements b_2
{
    private static final BigInteger a = BigInteger.valueOf(0L);

    private SecureRandom c;
    private BigInteger b;

    @Override
    public void a(BigInteger first, BigInteger second, byte[] data)
    {
        throw new IllegalStateException("Operation not supported");
    }

    @Override
    public void a(BigInteger limit, SecureRandom random)
    {
        this.b = limit;
        this.c = random;
    }

    @Override
    public boolean a()
    {
        return false;
    }

    /**
     * Example: a limit of 10 has bit length 4, so candidates span 0 to 15, and 0 and 10 to 15 are
     * drawn again. A limit of 1 or less leaves no acceptable value.
     */
    @Override
    public BigInteger b()
    {
        int bitLength = this.b.bitLength();
        BigInteger candidate;
        // draws random values until one lies in [1, b)
        do
        {
            candidate = new BigInteger(bitLength, this.c);
        } while (candidate.equals(a) || candidate.compareTo(this.b) >= 0);
        return candidate;
    }
}
