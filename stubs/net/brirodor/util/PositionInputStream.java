package net.brirodor.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the maker's library class: counts the bytes read through it.
 */
public final class PositionInputStream
    extends FilterInputStream
{
    // Instance Fields

    private long mnPosition;

    // Constructors

    public PositionInputStream(InputStream pIn)
    {
        super(pIn);
    }

    // Methods

    public long getPosition()
    {
        return mnPosition;
    }

    @Override
    public int read()
        throws IOException
    {
        int nByte = super.read();

        if (nByte >= 0)
        {
            ++mnPosition;
        }

        return nByte;
    }

    @Override
    public int read(byte[] pBuffer, int pnOffset, int pnLength)
        throws IOException
    {
        int nCount = super.read(pBuffer, pnOffset, pnLength);

        if (nCount > 0)
        {
            mnPosition += nCount;
        }

        return nCount;
    }
}
