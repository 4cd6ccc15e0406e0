package net.brirodor.util;

import java.util.logging.Level;

/**
 * Stand-in for the maker's logging facade; hands everything on to java.util.logging.
 */
public final class Logger
{
    // Instance Fields

    private final java.util.logging.Logger mLogger;

    // Constructors

    private Logger(java.util.logging.Logger pLogger)
    {
        mLogger = pLogger;
    }

    public static Logger getLogger(Class<?> pClass)
    {
        return new Logger(java.util.logging.Logger.getLogger(pClass.getName()));
    }

    // Methods

    public boolean isDebugEnabled()
    {
        return mLogger.isLoggable(Level.FINE);
    }

    public boolean isInfoEnabled()
    {
        return mLogger.isLoggable(Level.INFO);
    }

    public void debug(String pMessage)
    {
        mLogger.fine(pMessage);
    }

    public void info(String pMessage)
    {
        mLogger.info(pMessage);
    }

    public void warn(String pMessage, Throwable pThrowable)
    {
        mLogger.log(Level.WARNING, pMessage, pThrowable);
    }
}
