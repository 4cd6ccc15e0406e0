package net.brirodor.util;

import java.util.Objects;

/**
 * Stand-in for the maker's library class: null-safe equality.
 */
public final class EqualTool
{
    // Constructors

    private EqualTool()
    {
    }

    // Methods

    public static boolean equals(Object pFirst, Object pSecond)
    {
        return Objects.equals(pFirst, pSecond);
    }
}
