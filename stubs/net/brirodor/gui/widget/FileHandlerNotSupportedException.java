package net.brirodor.gui.widget;

/**
 * Stand-in for the host's exception: a file handler cannot show the file.
 */
public class FileHandlerNotSupportedException
    extends Exception
{
    // Constants

    private static final long serialVersionUID = 1L;

    // Constructors

    public FileHandlerNotSupportedException(Throwable pCause)
    {
        super(pCause);
    }
}
