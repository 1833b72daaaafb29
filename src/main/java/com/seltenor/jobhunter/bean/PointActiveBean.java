/*
 * A serializable points activity holding the total points and end date as strings, and the list of
 * ProductBean items that can be exchanged.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分活动：总积分、截止日期和可兑换的商品
 */
public class PointActiveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String TotalPoint;
	private String EndDate;
	/**
	 * The product list is held by reference and stays null until a setter or the JSON mapper fills
	 * it.
	 */
	private List<ProductBean> ProductList;

	public String getTotalPoint() {
		return TotalPoint;
	}

	public void setTotalPoint(String totalPoint) {
		TotalPoint = totalPoint;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public List<ProductBean> getProductList() {
		return ProductList;
	}

	public void setProductList(List<ProductBean> productList) {
		ProductList = productList;
	}
}
