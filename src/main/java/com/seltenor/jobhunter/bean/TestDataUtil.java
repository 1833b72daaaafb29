/*
 * Builds a fixed list of six sample job-posting beans for display or testing, with every field
 * given as a literal string through the bean's setters. The single static method creates each
 * bean, fills it, and then appends all six in a fixed order. Nothing is cached, so each call makes
 * new objects and a caller may change or reorder its list without affecting later calls.
 */
package com.seltenor.jobhunter.bean;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {
	
	/**
	 * Returns a new mutable ArrayList holding six beans, filled one after another and added at the
	 * end in the order item1 to item6, so the entry at index 0 is item1 and the last is item6.
	 */
	public static List<TestZhaoPinBean> getZhaoPinData(){
		List<TestZhaoPinBean> data_zhaopin = new ArrayList<TestZhaoPinBean>();
		
		// item1 differs from the rest in two ways: its people count is a bare number with no extra
		// text, and its company intro is much longer than the others.
		TestZhaoPinBean item1 = new TestZhaoPinBean();
		item1.setCompanyName("中国大地保险");
		item1.setCompanyNature("国有企业");
		item1.setConpanyGuiMo("100-500");
		item1.setFabuTime("2015-04-11");
		// The people-count field holds free text, not a number. Here it is "500", while items 2 to
		// 6 put a count followed by more words, so code that reads it cannot assume it parses as
		// an integer.
		item1.setCompanyPeopleNumber("500");
		item1.setAgeNeeded("18~30");
		item1.setCity("宿迁市");
		item1.setXueli("本科");
		item1.setZhiwei("其他-商务员");
		item1.setIsbaomingNumber("2");
		item1.setShangbanAddress("宿迁市软件园(宿迁水杉大道一号)");
		// Salaries are stored as strings, so a consumer must parse them before comparing or
		// sorting. In every item the low value is below the high one, for example 3500 against
		// 6000 here.
		item1.setLowSalary("3500");
		item1.setHighSalary("6000");
		// The job description is one string split into three sections by the '|' character. All
		// six items use this same text, so anything that splits on '|' gets three pieces for each
		// of them.
		item1.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		// Benefits are one comma-separated string, and the count varies by item. Splitting on ','
		// gives 8 entries here, 2 for item2, 4 for item3, 3 for item4, and 2 each for item5 and
		// item6.
		item1.setTreatment("五险一金,周末双休,国企背景,加班补助,稳定性好,环境优美,一日游,游日本");
		item1.setCompanyImageUrl("http://pic9.nipic.com/20100904/4845745_195609329636_2.jpg");
		// This intro is one paragraph repeated five times. Items 2 to 6 hold a single copy, so
		// this entry is about five times as long as the others.
		item1.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		// Items 2 to 6 share the same job text and a single-paragraph intro. They differ mainly in
		// company, city, salary range, benefits and image.
		TestZhaoPinBean item2 = new TestZhaoPinBean();
		item2.setCompanyName("阳光保险");
		item2.setCompanyNature("国有企业");
		item2.setConpanyGuiMo("100-500");
		item2.setFabuTime("2016-03-11");
		item2.setCompanyPeopleNumber("30人  男女不限");
		item2.setAgeNeeded("18~30");
		item2.setCity("苏州市-工业园区");
		item2.setXueli("不限");
		item2.setZhiwei("其他-推销员");
		item2.setIsbaomingNumber("2");
		item2.setShangbanAddress("苏州市高薪广场");
		item2.setLowSalary("1800");
		item2.setHighSalary("3700");
		item2.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		item2.setTreatment("五险一金,周末双休");
		item2.setCompanyImageUrl("http://imgsrc.baidu.com/forum/pic/item/645b8701a18b87d6e716e197070828381e30fdae.jpg");
		item2.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		TestZhaoPinBean item3 = new TestZhaoPinBean();
		item3.setCompanyName("达方电子");
		item3.setCompanyNature("国有企业");
		item3.setConpanyGuiMo("100-500");
		item3.setFabuTime("2016-03-12");
		item3.setCompanyPeopleNumber("500人  男女不限");
		item3.setAgeNeeded("18~30");
		item3.setCity("泰州市-海陵区");
		item3.setXueli("不限");
		item3.setZhiwei("其他-推销员");
		item3.setIsbaomingNumber("2");
		item3.setShangbanAddress("苏州市高薪广场");
		item3.setLowSalary("2000");
		item3.setHighSalary("3700");
		item3.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		item3.setTreatment("加班补助,国企背景,稳定性好,环境优美");
		item3.setCompanyImageUrl("http://down1.sucaitianxia.com/psd02/psd165/psds30164.jpg");
		item3.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		TestZhaoPinBean item4 = new TestZhaoPinBean();
		item4.setCompanyName("福星护理员");
		item4.setCompanyNature("私有企业");
		item4.setConpanyGuiMo("20-30");
		item4.setFabuTime("2016-03-17");
		item4.setCompanyPeopleNumber("30人  男女不限");
		item4.setAgeNeeded("18~30");
		item4.setCity("苏州市-相城区");
		item4.setXueli("不限");
		item4.setZhiwei("其他-推销员");
		item4.setIsbaomingNumber("2");
		item4.setShangbanAddress("苏州市市高薪广场");
		item4.setLowSalary("1800");
		item4.setHighSalary("3700");
		item4.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		item4.setTreatment("国企背景,稳定性好,环境优美");
		item4.setCompanyImageUrl("http://pic3.nipic.com/20090518/2390580_090643004_2.jpg");
		item4.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		TestZhaoPinBean item5 = new TestZhaoPinBean();
		item5.setCompanyName("顾氏集团");
		item5.setCompanyNature("国有企业");
		item5.setConpanyGuiMo("100-500");
		item5.setFabuTime("2016-03-11");
		item5.setCompanyPeopleNumber("30人  男女不限");
		item5.setAgeNeeded("18~30");
		item5.setCity("苏州市-吴中区");
		item5.setXueli("不限");
		item5.setZhiwei("其他-推销员");
		item5.setIsbaomingNumber("2");
		item5.setShangbanAddress("苏州市高薪广场");
		item5.setLowSalary("1800");
		item5.setHighSalary("3700");
		item5.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		item5.setTreatment("稳定性好,环境优美");
		// item5 and item6 set the same image URL, so they show the same picture and the URL cannot
		// tell these two entries apart.
		item5.setCompanyImageUrl("http://pic.nipic.com/2008-05-14/200851492938649_2.jpg");
		item5.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		TestZhaoPinBean item6 = new TestZhaoPinBean();
		item6.setCompanyName("韩美集团");
		item6.setCompanyNature("国有企业");
		item6.setConpanyGuiMo("100-500");
		item6.setFabuTime("2016-03-11");
		item6.setCompanyPeopleNumber("30人  男女不限");
		item6.setAgeNeeded("18~30");
		item6.setCity("香港市-铜锣湾");
		item6.setXueli("不限");
		item6.setZhiwei("其他-推销员");
		item6.setIsbaomingNumber("2");
		item6.setShangbanAddress("苏州市高薪广场");
		item6.setLowSalary("1800");
		item6.setHighSalary("3700");
		item6.setJobInfo("岗位要求：1、熟悉空调设备/商用多联机空调的日常维护;2、熟悉空调系统原理及家用空调安装、维修;3、有多联机商用空调的维修经验或从事空调维修、安装施工行业者优先;4、了解空调风管的安装及清洗.|岗位职责：1、按计划完成空调维保计划;2、完成每天的巡检工作;3、及时高效完成客户报修;4、根据项目需要，完成空调安装、风管清洗或移机等工程;5、服从班组长的工作安排.|工作时间：8:30——17:00");
		item6.setTreatment("稳定性好,环境优美");
		item6.setCompanyImageUrl("http://pic.nipic.com/2008-05-14/200851492938649_2.jpg");
		item6.setJianjie("中信网络科技股份有限公司是中国中信集团公司的一级子公司，是中国金融企业、大中型企业集团信息化可信赖的解决方案和专业化服务合作伙伴公司自2001年成立以来，始终秉承中信风格，真诚与客户沟通，用实力塑造品牌。经过多年的努力和积累.");
		
		// The add order fixes the list order. Moving or dropping one of these calls changes the
		// index of every later entry.
		data_zhaopin.add(item1);
		data_zhaopin.add(item2);
		data_zhaopin.add(item3);
		data_zhaopin.add(item4);
		data_zhaopin.add(item5);
		data_zhaopin.add(item6);
		return data_zhaopin;
	}
}
