/*
 * Reads and writes the areas table through SQLiteDatabase and maps each row to an AreaCity. Every
 * method first checks that the given database is open; if it is not, the method returns false, an
 * empty list or 0 without touching it. Each query reads the Cursor columns by name and then closes
 * the cursor. insert and update close the database after writing, while delete and the queries
 * leave it open, so a caller that reuses the same handle after insert or update finds it closed.
 */
package com.seltenor.sqlite.constants.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.dao.AreaCityDao;

import java.util.ArrayList;
import java.util.List;

public class AreaCityDaoImpl implements AreaCityDao {

	@Override
	public boolean insert(SQLiteDatabase sdb, ContentValues areacity) {
		boolean flag = false;
		if(sdb.isOpen()){
			// insert returns the new row id, or -1 on failure, so only a positive id counts as
			// success.
			long row = sdb.insert("areas", null, areacity);
			if(row>0) flag = true;
			// This runs whether the insert succeeded or not, so the next isOpen check on this same
			// object is false.
			sdb.close();
		}
		return flag;
	}

	@Override
	public boolean update(SQLiteDatabase sdb, ContentValues areacity,Integer id) {
		boolean flag = false;
		if(sdb.isOpen()){
			// The Integer id is turned into text for the Id=? placeholder, and a null id becomes
			// the string "null". update returns the number of changed rows, so no match gives
			// false.
			long row =sdb.update("areas", areacity, "Id=?", new String[]{id+""});
			if(row>0) flag = true;
			sdb.close();
		}
		return flag;
	}

	@Override
	public boolean delete(SQLiteDatabase sdb, Integer id) {
		boolean flag = false;
		if(sdb.isOpen()){
			// delete returns the number of removed rows. Unlike insert and update, this method
			// leaves the database open.
			long row =sdb.delete("areas", "Id=?", new String[]{id+""});
			if(row>0) flag = true;
		}
		return flag;
	}

	@Override
	public List<AreaCity> findAll(SQLiteDatabase sdb) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// Passing null for the selection, grouping and order means every row is returned, in
			// whatever order SQLite yields.
			Cursor cursor = sdb.query("areas",new String[]{"Id","Name","ParentId","Sequence"},null,null,null,null,null);
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				// Sequence is read as an int; the other three columns are read as strings.
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
				list.add(area);
			    
			}
			cursor.close();
		}
		return list;

	}
	

	@Override
	public List<AreaCity> getNowPageInfo(SQLiteDatabase sdb, String[] name, String orderBy, String limits) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// name must hold exactly one value and carries its own wildcards, e.g.
			// "%ab%". limits is the LIMIT clause: "20,10" skips 20 rows and returns the next 10. A
			// null orderBy leaves the order undefined.
			Cursor cursor = sdb.query("areas",new String[]{"Id","Name","ParentId","Sequence"},"Name like ?",name,null,null,orderBy,limits);
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
				list.add(area);
			}
			cursor.close();
		}
		return list;

	}

	@Override
	public int findLevelById(SQLiteDatabase sdb, String[] id) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// Matches the exact Id and sorts by Hierarchy, so if several rows share an id, the
			// smallest Hierarchy comes first and is the value returned.
			Cursor cursor = sdb.query("areas",new String[]{"Id","Name","ParentId","Sequence","Hierarchy"},"Id = ?",id,null,null,"Hierarchy");
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
				area.setHierarchy(cursor.getInt(cursor.getColumnIndex("Hierarchy")));
				list.add(area);
			    
			}
			cursor.close();
		}
		// No row (or a closed database) gives 0, which is no level.
		return list.isEmpty() ? 0 : list.get(0).getHierarchy();
	}

	@Override
	public List<AreaCity> findByParentId(SQLiteDatabase sdb, String[] parentId) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// Returns the children of one parent, in ascending Sequence order. parentId must hold
			// exactly one value for the single placeholder.
			Cursor cursor = sdb.query("areas",
					new String[]{"Id","Name","ParentId","Sequence"},
					"ParentId = ?",parentId,null,null,"Sequence");
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
				list.add(area);
			}
			cursor.close();
		}
		return list;
	}

	@Override
	public List<AreaCity> findByName(SQLiteDatabase sdb, String[] name) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// An exact match, unlike findByMHName's LIKE: "ab" finds only rows whose name is
			// exactly ab.
			Cursor cursor = sdb.query("areas",
					new String[]{"Id","Name","ParentId","Sequence"},
					"Name = ?",name,null,null,"Sequence");
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
			    list.add(area);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 模糊查询 Name
	 */
	@Override
	public List<AreaCity> findByMHName(SQLiteDatabase sdb, String[] name) {
		List<AreaCity> list = new ArrayList<AreaCity>();
		if(sdb.isOpen()){
			// The caller supplies the wildcards, e.g. "%ab%". "id desc" returns the highest Id
			// first, because SQLite column names ignore case.
			Cursor cursor = sdb.query("areas",new String[]{"Id","Name","ParentId","Sequence"},"Name like ?",name,null,null,"id desc");
			while(cursor.moveToNext())
			{
				AreaCity area = new AreaCity();
				area.setId(cursor.getString(cursor.getColumnIndex("Id")));
				area.setName(cursor.getString(cursor.getColumnIndex("Name")));
				area.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
				area.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
			    list.add(area);
			}
			cursor.close();
		}
		return list;
	}


	
}
