/*
 * Callback contract: success takes a result of type T, and failure takes a ResultStatus.
 */
package com.talnolia.toa.trainoffice2.async;

/**
 * 异步操作结果、
 *
 * @param <T>
 */
public interface ResultListener<T> {
    void success(T t);

    void failure(ResultStatus resultStatus);

}
