/*
 * Declares a single lookup of code-table rows by category, with the open SQLite database and the
 * category value passed in.
 */
package com.seltenor.sqlite.constants.dao;

import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sqlite.constants.bean.CodeCategory;

import java.util.List;

public interface CodeCategoryDao {

	
	/**
	 * 查询
	 * @param sdb
	 * @param CodeCategory
	 * @return
	 */
	public List<CodeCategory> findByCodeCategory(SQLiteDatabase sdb, String[] CodeCategory);
}
