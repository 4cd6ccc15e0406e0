package net.brirodor.util;

/**
 * Stand-in for the maker's library class: argument checks that return the checked value.
 */
public final class ArgumentTool
{
    // Constructors

    private ArgumentTool()
    {
    }

    // Methods

    public static <T> T nonNullArgument(T pValue, String pName)
    {
        if (pValue == null)
        {
            throw new IllegalArgumentException(pName + " must not be null");
        }

        return pValue;
    }

    public static int positiveValue(int pnValue, String pName)
    {
        if (pnValue <= 0)
        {
            throw new IllegalArgumentException(pName + " must be positive: " + pnValue);
        }

        return pnValue;
    }

    public static long nonNegativeValue(long pnValue, String pName)
    {
        if (pnValue < 0)
        {
            throw new IllegalArgumentException(pName + " must not be negative: " + pnValue);
        }

        return pnValue;
    }

    public static int nonNegativeValue(int pnValue, String pName)
    {
        return (int)nonNegativeValue((long)pnValue, pName);
    }

    /**
     * Returns the trimmed text, or null when it is null or blank.
     */
    public static String nonEmptyWhenTrimmedOrNull(String pText)
    {
        String trimmed = (pText == null) ? null : pText.trim();

        return ((trimmed == null) || trimmed.isEmpty()) ? null : trimmed;
    }
}
