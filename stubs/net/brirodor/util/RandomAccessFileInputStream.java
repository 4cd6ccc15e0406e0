package net.brirodor.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the maker's library class: an input stream over a read-only random access file,
 * whose position can be read and set; mark and reset go back to a remembered position.
 */
public final class RandomAccessFileInputStream
    extends InputStream
{
    // Instance Fields

    private final RandomAccessFile mFile;
    private       long mnMark;

    // Constructors

    public RandomAccessFileInputStream(File pFile)
        throws FileNotFoundException
    {
        mFile = new RandomAccessFile(pFile, "r");
    }

    // Methods

    public void seek(long pnPosition)
        throws IOException
    {
        mFile.seek(pnPosition);
    }

    public long getFilePointer()
        throws IOException
    {
        return mFile.getFilePointer();
    }

    @Override
    public int read()
        throws IOException
    {
        return mFile.read();
    }

    @Override
    public int read(byte[] pBuffer, int pnOffset, int pnLength)
        throws IOException
    {
        return mFile.read(pBuffer, pnOffset, pnLength);
    }

    @Override
    public boolean markSupported()
    {
        return true;
    }

    @Override
    public synchronized void mark(int pnReadLimit)
    {
        try
        {
            mnMark = mFile.getFilePointer();
        }
        catch (IOException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public synchronized void reset()
        throws IOException
    {
        mFile.seek(mnMark);
    }

    @Override
    public void close()
        throws IOException
    {
        mFile.close();
    }
}
