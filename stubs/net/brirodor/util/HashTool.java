package net.brirodor.util;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the maker's library class: hash codes of values and their combination.
 */
public final class HashTool
{
    // Constructors

    private HashTool()
    {
    }

    // Methods

    public static int combine(int pnFirst, int pnSecond)
    {
        return (31 * pnFirst) + pnSecond;
    }

    public static int combine(int[] pnHashes)
    {
        return Arrays.hashCode(pnHashes);
    }

    public static int compute(Object pValue)
    {
        return Objects.hashCode(pValue);
    }

    public static int compute(long pnValue)
    {
        return Long.hashCode(pnValue);
    }
}
