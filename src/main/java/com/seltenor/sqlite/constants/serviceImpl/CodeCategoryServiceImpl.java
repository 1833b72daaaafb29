/*
 * Fetches the code-table entries of one category. It takes the writable database from the
 * application's shared helper, passes the category to CodeCategoryDaoImpl as the single query
 * argument, and returns that list unchanged.
 */
package com.seltenor.sqlite.constants.serviceImpl;

import android.database.sqlite.SQLiteDatabase;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.sqlite.constants.bean.CodeCategory;
import com.seltenor.sqlite.constants.dao.CodeCategoryDao;
import com.seltenor.sqlite.constants.dao.impl.CodeCategoryDaoImpl;

import java.util.List;

public class CodeCategoryServiceImpl {

	CodeCategoryDao categoryDao = new CodeCategoryDaoImpl();
	public List<CodeCategory> findByCodeCategory(String CodeCategory) {
		SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
		return categoryDao.findByCodeCategory(sdb, new String[]{CodeCategory});
	
	}
	
}
