/*
 * Immutable pairing of a line's position metadata with its decoded text, held as a value in the
 * text cache. Equality and hashing cover both parts plus the class hash, and toString prints the
 * one-based line number followed by the text.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;

public final class TextFileLine
{
    // Instance Fields

    private final TextFileLineInfo info;
    private final String text;

    // Constructors

    public TextFileLine(TextFileLineInfo pInfo, String pText)
    {
        info = ArgumentTool.nonNullArgument(pInfo, "pInfo");
        text = ArgumentTool.nonNullArgument(pText, "pText");
    }

    // Accessor Methods

    public final TextFileLineInfo getInfo()
    {
        return info;
    }
    
    public final String getText()
    {
        return text;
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
        TextFileLine that = (TextFileLine)pOther;

        return
            (EqualTool.equals(this.info, that.info)) &&
            (EqualTool.equals(this.text, that.text));
    }

    public final int hashCode()
    {
        return HashTool.combine(getClass().hashCode(), computeHash());
    }

    private int computeHash()
    {
        return HashTool.combine(HashTool.compute(info), HashTool.compute(text));
    }

    public String toString()
    {
        // For a line with index 11 and text "foo" this yields "12: foo".
        return info.toString() + ": " + text;
    }
}
