package de.eq3.cbcs.util;

/**
 * Logger used by the parameter factories.
 */
public interface IEQ3Logger {

    boolean isTraceEnabled();

    /**
     * Only trace takes a throwable; debug takes just a message.
     */
    void trace(String message, Throwable throwable);

    boolean isDebugEnabled();

    void debug(String message);
}
