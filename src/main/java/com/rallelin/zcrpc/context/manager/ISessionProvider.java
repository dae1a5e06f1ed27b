package com.rallelin.zcrpc.context.manager;

/**
 * Contract to add, find, cancel and remove sessions of type T; cancel takes a V, and each call
 * carries a mode flag.
 */
public interface ISessionProvider<T,V> {

	T getTask(Integer taskid,String modelFlag) throws RuntimeException;
	
	boolean addTask(T t,String modelFlag) throws RuntimeException;
	
	boolean cancelTask(V v,String modelFlag) throws RuntimeException;
	
	void removeTask(T t,String modelFlag) throws RuntimeException;
	
}
