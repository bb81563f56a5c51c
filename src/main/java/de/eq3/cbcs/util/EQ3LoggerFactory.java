package de.eq3.cbcs.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates loggers that hand on to the JDK's java.util.logging logger of the class's name, trace
 * as FINEST and debug as FINE.
 */
public final class EQ3LoggerFactory {

    private EQ3LoggerFactory() {
    }

    public static IEQ3Logger getLogger(Class<?> clazz) {
        // Logger.getLogger returns the same logger for the same name, so a level set on it holds
        // for every wrapper of that class.
        final Logger logger = Logger.getLogger(clazz.getName());
        return new IEQ3Logger() {
            @Override
            public boolean isTraceEnabled() {
                // FINEST is the lowest standard level, so trace stays off until the logger's level
                // is lowered that far.
                return logger.isLoggable(Level.FINEST);
            }

            @Override
            public void trace(String message, Throwable throwable) {
                logger.log(Level.FINEST, message, throwable);
            }

            @Override
            public boolean isDebugEnabled() {
                return logger.isLoggable(Level.FINE);
            }

            @Override
            public void debug(String message) {
                logger.fine(message);
            }
        };
    }
}
