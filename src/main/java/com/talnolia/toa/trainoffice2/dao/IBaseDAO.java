package com.talnolia.toa.trainoffice2.dao;

import java.util.List;

/**
 * 数据库操作接口
 * 
 * @param <T>
 */
public interface IBaseDAO<T> {

	/**
	 * 增加数据
	 * @return
	 */
	long insert(T t);

	/**
	 * 删减数据
	 * @return
	 */
	long delete(T t);

	/**
	 * 修改数据
	 * @return
	 */
	long update(T t);

	/**
	 * 查询数据
	 * 
	 * @return
	 */
	List<T> queryAll();

	/**
	 * Inserts a batch of entities. Implementations here return the row id of the last insert, or 0
	 * where nothing is done.
	 */
	long insertAll(List<T> t);

	/**
	 * 获取指定表中数据条数
	 * @return
	 */
	long getCount();
	
	/**
	 * 删除指定表中所有数据
	 */
	void deleteAll();

}
