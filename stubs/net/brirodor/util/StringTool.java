package net.brirodor.util;

/**
 * Stand-in for the maker's library class: repeated characters.
 */
public final class StringTool
{
    // Constructors

    private StringTool()
    {
    }

    // Methods

    public static String repeat(char pChar, int pnCount)
    {
        StringBuilder builder = new StringBuilder(Math.max(0, pnCount));
        repeat(builder, pChar, pnCount);
        return builder.toString();
    }

    public static void repeat(StringBuilder pBuilder, char pChar, int pnCount)
    {
        for (int i = 0; i < pnCount; i++)
        {
            pBuilder.append(pChar);
        }
    }
}
