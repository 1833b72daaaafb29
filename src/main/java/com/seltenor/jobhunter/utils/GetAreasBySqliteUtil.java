/*
 * Reads area records from AreaCityServiceImpl by parent id, giving provinces under parent "0" and
 * then cities and districts one level down. Each call creates its own service instance, and no
 * state is kept between calls.
 */
package com.seltenor.jobhunter.utils;

import com.seltenor.sqlite.constants.bean.AreaCity;
import com.seltenor.sqlite.constants.serviceImpl.AreaCityServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class GetAreasBySqliteUtil {
	public static List<AreaCity> getProvinces() {		
		List<AreaCity> listCityData = new ArrayList<AreaCity>();
		AreaCityServiceImpl cityServiceImpl = new AreaCityServiceImpl();
		listCityData = cityServiceImpl.findByParentId("0");// 获取省级数据
		return listCityData;
	}
	/**
	 * An area with id "0" does not trigger a query; it returns one synthetic entry with id "0",
	 * name "全部", parentId "-1" and sequence -1. Any other id lists the records whose parent is
	 * that id.
	 */
	public static List<AreaCity> getCitys(AreaCity areaCity) {
		List<AreaCity> listCityData = new ArrayList<AreaCity>();
		if(areaCity.getId().equals("0")){// 全国下是省，这里模拟“全部”
			AreaCity area = null;
			area = new AreaCity();
			area.setId("0");
			area.setName("全部");
			area.setParentId("-1");
			area.setSequence(-1);
			listCityData.add(area);
		}else{// 省级下有市级
			AreaCityServiceImpl aServiceImpl = new AreaCityServiceImpl();
			listCityData = aServiceImpl.findByParentId(areaCity.getId());
		}
		return listCityData;
	}
	/**
	 * 获取县/区
	 */
	public static List<AreaCity> getDistricts(AreaCity areaCity) {
		List<AreaCity> listCityData = new ArrayList<AreaCity>();
		AreaCityServiceImpl aServiceImpl = new AreaCityServiceImpl();
			listCityData = aServiceImpl.findByParentId(areaCity.getId());
		return listCityData;
	}
	/**
	 * Takes the first record that matches the name; a name with no match makes get(0) throw.
	 */
	public static AreaCity getCityOrDistrict(String current_city_name) {
		AreaCityServiceImpl aCityServiceImpl = new AreaCityServiceImpl();
		AreaCity areaCity = aCityServiceImpl.findByName(current_city_name).get(0);
		return areaCity;
	}

}
