/*
 * Immutable key that locates one line of the file by its byte offset, zero-based index and byte
 * length, not counting the line break. TextFileModel compares each freshly scanned line against
 * the known one to detect edits, and uses it as the text cache's key. Equality covers all three
 * fields.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.HashTool;

public final class TextFileLineInfo
{
    // Instance Fields

    private final long startOffset;
    private final int lineIndex;
    private final int lineLength;

    // Constructors

    public TextFileLineInfo(long pnStartOffset, int pnLineIndex, int pnLineLength)
    {
        startOffset = ArgumentTool.nonNegativeValue(pnStartOffset, "pnStartOffset");
        lineIndex   = ArgumentTool.nonNegativeValue(pnLineIndex, "pnLineIndex");
        lineLength  = ArgumentTool.nonNegativeValue(pnLineLength, "pnLineLength");
    }

    // Accessor Methods

    public final long getStartOffset()
    {
        return startOffset;
    }
    
    public final int getLineIndex()
    {
        return lineIndex;
    }
    
    public final int getLineLength()
    {
        return lineLength;
    }

    /**
     * Offset just past the line plus one break byte: a line starting at 10 with 5 bytes gives 16.
     * TextFileModel drops a trailing line whose value exceeds the file size, so a last line
     * without a break is read again.
     */
    public final long getEndOfLineOffset()
    {
        return startOffset + lineLength + 1;
    }

    // Object Methods

    public final boolean equals(Object pOther)
    {
        if (pOther == this)
        {
            return true;
        }

        if ((pOther == null) || (getClass() != pOther.getClass()))
        {
            return false;
        }

        return sameAs(pOther);
    }

    private boolean sameAs(Object pOther)
    {
        TextFileLineInfo that = (TextFileLineInfo)pOther;

        return
            (this.startOffset == that.startOffset) &&
            (this.lineIndex   == that.lineIndex) &&
            (this.lineLength  == that.lineLength);
    }

    public final int hashCode()
    {
        return HashTool.combine(getClass().hashCode(), computeHash());
    }

    private int computeHash()
    {
        return HashTool.combine(new int[] 
            {
                HashTool.compute(startOffset),
                HashTool.compute(lineIndex),
                HashTool.compute(lineLength)
            });
    }

    public String toString()
    {
        // One-based for display, so index 0 prints "1".
        return "" + (lineIndex + 1);
    }
}
