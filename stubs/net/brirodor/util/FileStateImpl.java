package net.brirodor.util;

import java.io.File;

/**
 * Stand-in for the maker's library class: remembers a file's length and last-modified time, so
 * that a later change of either can be seen.
 */
public final class FileStateImpl
{
    // Instance Fields

    private final File mFile;
    private       boolean mbMarked;
    private       long mnLength;
    private       long mnLastModified;

    // Constructors

    public FileStateImpl(File pFile)
    {
        mFile = pFile;
    }

    // Methods

    public File getFile()
    {
        return mFile;
    }

    public void markAsUpToDate()
    {
        mnLength       = mFile.length();
        mnLastModified = mFile.lastModified();
        mbMarked       = true;
    }

    public boolean isUpToDate()
    {
        return mbMarked && (mnLength == mFile.length()) && (mnLastModified == mFile.lastModified());
    }
}
