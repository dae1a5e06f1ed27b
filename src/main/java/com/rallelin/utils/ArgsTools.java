package com.rallelin.utils;

/**
 * 参数校验：不合格时抛出 IllegalArgumentException，消息以参数名开头。
 */
public final class ArgsTools {

    public static <T> T notNull(final T argument, final String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static <T extends CharSequence> T notEmpty(final T argument, final String name) {
        notNull(argument, name);
        if (argument.length() == 0) {
            throw new IllegalArgumentException(name + " may not be empty");
        }
        return argument;
    }

    private ArgsTools() {
        super();
    }
}
