package com.seltenor.sqlite.constants.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sqlite.constants.bean.AreaCity;

import java.util.List;

/**
 * Data access for the "areas" table. insert and update close the database passed in, so the caller
 * must not reuse that handle afterwards. Each String[] argument supplies the value for a single
 * placeholder.
 */
public interface AreaCityDao {
	/**
	 * 增加
	 * @param areacity
	 * @return
	 */
	public boolean insert(SQLiteDatabase sdb,ContentValues areacity);
	/**
	 * 修改
	 * @param areacity
	 * @return
	 */
	public boolean update(SQLiteDatabase sdb,ContentValues areacity,Integer id);
	/**
	 * @param id
	 * @return
	 */
	public boolean delete(SQLiteDatabase sdb,Integer id);
	
	/**
	 * 数据库的查询
	 * @param sdb
	 * @return
	 */
	public List<AreaCity> findAll(SQLiteDatabase sdb);
	
	/**
	 * 取得指定页面的字段
	 * @param sdb
	 */
	public List<AreaCity> getNowPageInfo(SQLiteDatabase sdb,String[] name,String orderBy,String limits);

	
	/**
	 * 根据Name模糊查找
	 * @param sdb
	 * @param name
	 * @return
	 */
	public List<AreaCity> findByMHName(SQLiteDatabase sdb,String[] name);
	/**
	 * 根据parentId查询下级区域
	 * @param sdb
	 * @param parentId
	 * @return
	 */
	public List<AreaCity> findByParentId(SQLiteDatabase sdb, String[] parentId);
	
	/**
	 * 根据id查找 本级
	 * @param sdb
	 * @param id
	 * @return
	 */
	public int findLevelById(SQLiteDatabase sdb,String[] id);
	/**
	 * 根据Name查询
	 * @param sdb
	 * @param name
	 * @return
	 */
	public List<AreaCity> findByName(SQLiteDatabase sdb,String[] name);
}
