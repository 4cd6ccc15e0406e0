package net.brirodor.util.lang;

import java.util.ResourceBundle;

/**
 * Stand-in for the maker's library class: a text looked up by key in the resource bundle named
 * after a class (ClassName.properties beside it).
 */
public final class Message
{
    // Instance Fields

    private final Class<?> mClass;
    private final String mKey;

    // Constructors

    public Message(Class<?> pClass, String pKey)
    {
        mClass = pClass;
        mKey   = pKey;
    }

    // Methods

    public String format()
    {
        return ResourceBundle.getBundle(mClass.getName()).getString(mKey);
    }
}
