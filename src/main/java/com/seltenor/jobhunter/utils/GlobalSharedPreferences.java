package com.seltenor.jobhunter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.seltenor.jobjunter.comm.Constant;

import java.util.Set;

/**
 * 便捷存取工具类
 */
@SuppressLint("CommitPrefEdits")
public class GlobalSharedPreferences {
	SharedPreferences mPrefs;  
	Editor editor;
	public GlobalSharedPreferences(Context context){
		mPrefs = context.getSharedPreferences(Constant.LAI_PIN_STORE_PREF, Context.MODE_PRIVATE);  
	}
	public void editOpen(){
		editor = mPrefs.edit();  
	}
	/**
	 * editor关闭
	 */
	public void editClose(){
		editor.commit(); 
	}
	/**
	 * 保存字符串
	 * @param name
	 * @param text
	 */
	public void putString(String name,String text){
		editor.putString(name, text);
	}
	/**
	 * 保存字符串set
	 * @param name
	 * @param text
	 */
	@SuppressLint("NewApi")
	public void putStringSet(String name,Set<String> text){
		editor.putStringSet(name, text);
	}
	/**
	 * 保存Int
	 * @param name
	 * @param value
	 */
	public void putInt(String name,int value){
		editor.putInt(name, value);
	}
	/**
	 * 保存Long
	 * @param name
	 * @param value
	 */
	public void putLong(String name,long value){
		editor.putLong(name, value);
	}
	/**
	 * 保存boolean
	 * @param name
	 * @param value
	 */
	public void putBoolean(String name,boolean value){
		editor.putBoolean(name, value);
	}
	/**
	 * 获取String
	 * @param name
	 * @param defValue
	 * @return
	 */
	public String  getString(String name,String defValue){
		return mPrefs.getString(name, defValue);
	}
	/**
	 * 获取StringSet
	 * @param name
	 * @param defValue
	 * @return
	 */
	@SuppressLint("NewApi")
	public Set<String> getStringSet(String name, Set<String> defValue){
		return mPrefs.getStringSet(name, defValue);
	}
	/**
	 * 获取Int
	 * @param name
	 * @param defValue
	 * @return
	 */
	public int getInt(String name, int defValue){
		return mPrefs.getInt(name, defValue);
	}
	/**
	 * 获取Long
	 * @param name
	 * @param defValue
	 * @return
	 */
	public long getLong(String name,long defValue){
		return mPrefs.getLong(name, defValue);
	}
	/**
	 * 获取boolean
	 * @param name
	 * @param defValue
	 * @return
	 */
	public boolean getBoolean(String name, boolean defValue){
		return mPrefs.getBoolean(name, defValue);
	}
	/**
	 * 删除指定key
	 * @param name
	 */
	public void remove(String name){
		editor.remove(name);
	}
	
}
