/*
 * Loads every CodeTable row of one category, sorted by SequenceNumber, as CodeCategory beans. A
 * database that is not open yields an empty list. The method closes the cursor but leaves the
 * database open.
 */
package com.seltenor.sqlite.constants.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sqlite.constants.bean.CodeCategory;
import com.seltenor.sqlite.constants.dao.CodeCategoryDao;

import java.util.ArrayList;
import java.util.List;

public class CodeCategoryDaoImpl implements CodeCategoryDao {

	@Override
	public List<CodeCategory> findByCodeCategory(SQLiteDatabase sdb, String[] CodeCategory) {
		List<CodeCategory> list = new ArrayList<CodeCategory>();
		if(sdb.isOpen()){
			// There is one placeholder, so the array must hold exactly one category value. The
			// sort runs in SQL, so it follows how the column is stored, not the bean's String
			// field.
			Cursor cursor = sdb.query("CodeTable",
					new String[]{"CodeCategory","CodeCategoryDescription","Code","CodeDescription","SequenceNumber"},
					"CodeCategory = ?",CodeCategory,null,null,"SequenceNumber");
			while(cursor.moveToNext())
			{
				CodeCategory codeCategory = new CodeCategory();
				codeCategory.setCodeCategory(cursor.getString(cursor.getColumnIndex("CodeCategory")));
				codeCategory.setCodeCategoryDescription(cursor.getString(cursor.getColumnIndex("CodeCategoryDescription")));
				codeCategory.setCode(cursor.getString(cursor.getColumnIndex("Code")));
				codeCategory.setCodeDescription(cursor.getString(cursor.getColumnIndex("CodeDescription")));
				// selected is left unset on every bean built here.
				codeCategory.setSequenceNumber(cursor.getString(cursor.getColumnIndex("SequenceNumber")));
			    list.add(codeCategory);
			}
			cursor.close();
		}
		return list;
	}
	
	

}
