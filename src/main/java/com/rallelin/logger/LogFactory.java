/*
 * Each call returns a new LogAs bound to the given class.
 */
package com.rallelin.logger;

/**
 * <h3>日志统一管理类</h3>
 */
public class LogFactory {

    public static ILogUtils getLogger(Class<?> clazz) {
        return new LogAs(clazz);
    }
}
