/*
 * Abstract logging contract with four levels, each with a message-only form and a
 * message-plus-throwable form. The shared static map lets subclasses keep one logger object per
 * class.
 */
package com.rallelin.logger;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ILogUtils {

    /* <logger.class,.logger> */
    public static ConcurrentHashMap<Class<?>, Object> logs = new ConcurrentHashMap<Class<?>, Object>();

    public abstract void info(String msg);

    public abstract void warn(String msg);

    public abstract void debug(String msg);

    public abstract void error(String msg);

    public abstract void debug(String msg, Throwable tr);

    public abstract void error(String msg, Throwable tr);

    public abstract void info(String msg, Throwable tr);

    public abstract void warn(String msg, Throwable tr);

    /**
     * Returns a plain Object, so callers must cast it to the concrete logger type they expect.
     */
    public abstract Object creatLogger();
}
