/*
 * Contract for guarding session creation against one task queue, shared by the get and put
 * controllers.
 */
package com.rallelin.zcrpc.context.control;

import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.task.param.FileBody;

public interface IConcurrentTask<T, C> {


    boolean isTaskMaximum(String uid);

    T checkTask(String uid) throws RuntimeException;

    T getTask(C c, FileBody params) throws RuntimeException;

    ITaskQueue<T, C> getTaskQueue();

}
