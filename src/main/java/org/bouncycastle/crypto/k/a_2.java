/*
 * Factory whose a() returns a new d_2 instance typed as j_2.
 */
package org.bouncycastle.crypto.k;

import org.bouncycastle.crypto.b.d_2;
import org.bouncycastle.crypto.j_2;

public final class a_2
{
    public static j_2 a()
    {
        return new d_2();
    }
}
