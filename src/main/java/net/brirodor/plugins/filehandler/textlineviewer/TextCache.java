/*
 * Bounded map from line metadata to decoded lines that evicts its eldest entry once an insertion
 * pushes it past the configured limit.
 */
package net.brirodor.plugins.filehandler.textlineviewer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.brirodor.util.ArgumentTool;

public final class TextCache
    extends LinkedHashMap<TextFileLineInfo, TextFileLine>
{
    // Constants

    private static final long serialVersionUID = 3667976389011578010L;

    // Instance Fields

    private final int mnCacheSize;

    // Constructors

    public TextCache(int pnCacheSize)
    {
        mnCacheSize = ArgumentTool.positiveValue(pnCacheSize, "pnCacheSize");
    }

    // Methods

    @Override
    protected final boolean removeEldestEntry(Map.Entry<TextFileLineInfo,TextFileLine> pEldest)
    {
        // The map keeps insertion order, so with a limit of 5000 the 5001st distinct key evicts
        // the earliest one put.
        return (size() > mnCacheSize);
    }
}
