/*
 * Wraps AreaCityDaoImpl for callers that pass plain strings. Each method takes the writable
 * database from the application's shared helper and wraps its argument in a one-element array for
 * the DAO's single placeholder. The list methods print every returned area to standard output
 * before returning the list. None of the DAO calls made here close the database, so the handle
 * stays open for the next call.
 */
package com.seltenor.sqlite.constants.serviceImpl;

import android.database.sqlite.SQLiteDatabase;

import com.seltenor.jobhunter.application.Myapplication;
import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.dao.AreaCityDao;
import com.seltenor.sqlite.constants.dao.impl.AreaCityDaoImpl;

import java.util.List;

public class AreaCityServiceImpl {
	
	/**
	 * AreaCityDaoImpl has no fields, so one instance serves every call.
	 */
	AreaCityDao AreaDao = new AreaCityDaoImpl();

	
	public List<AreaCity> findAll() {
        SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
 
        List<AreaCity> areas = AreaDao.findAll(sdb);
        for(AreaCity a:areas)
        {
	        // Prints each area through AreaCity's toString, one line per area.
	        System.out.println(a.toString());
        }
        return areas;
	}

	
	public List<AreaCity> findByParentId(String pid) {
		SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
        List<AreaCity> areas = AreaDao.findByParentId(sdb, new String[]{pid});
        for(AreaCity a:areas)
        {
	        System.out.println(a.toString());
        }
		return areas;
	}


	public List<AreaCity> findByName(String name) {
		SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
		List<AreaCity> areas = AreaDao.findByName(sdb,new String[]{name});
		for(AreaCity a:areas)
        {
	        System.out.println(a.toString());
        }
		return areas;
	}
	
	
	public void findByMHName() {
		SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
		List<AreaCity> areas = AreaDao.findByName(sdb,new String[]{"%g1%"});
		for(AreaCity a:areas)
        {
	        System.out.println(a.toString());
        }
	}

	
	public int findLevelById(String id) {
		SQLiteDatabase sdb = Myapplication.myDbHelper.getWritableDatabase();
		// 0 when no area has this id.
		int level = AreaDao.findLevelById(sdb,new String[]{id});
		return level;
	}

}
