package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

/**
 * Stand-in for the host's file handler base: the host builds a handler's user interface once,
 * sets a file into it, focuses its initial component, and closes the handler when done.
 */
public abstract class FileHandlerBase
{
    // Instance Fields

    private Component mUserInterface;

    // Constructors

    /**
     * @param pbFlag taken as the host's constructors take it; the stand-in gives it no behaviour
     */
    protected FileHandlerBase(boolean pbFlag)
    {
    }

    // Methods

    public abstract boolean needsScrollPane();

    protected abstract Component buildUserInterface();

    public abstract Component getInitialFocusComponent();

    protected abstract void setFileIntoControls(File pFile, FileType pType)
        throws FileHandlerNotSupportedException;

    public abstract void close();

    /**
     * Builds the user interface on the first call and returns it.
     */
    public final Component getUserInterface()
    {
        if (mUserInterface == null)
        {
            mUserInterface = buildUserInterface();
        }

        return mUserInterface;
    }

    public final void setFile(File pFile, FileType pType)
        throws FileHandlerNotSupportedException
    {
        setFileIntoControls(pFile, pType);
    }
}
