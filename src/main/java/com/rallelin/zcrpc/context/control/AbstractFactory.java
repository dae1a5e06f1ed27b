/*
 * Base for factories that build a task on each createTask call.
 */
package com.rallelin.zcrpc.context.control;

public abstract class AbstractFactory<T> {


    public abstract T createTask() throws RuntimeException;
}
