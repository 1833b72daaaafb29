/*
 * The payload of the product-detail reply, holding one ProductBean under result.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.ProductBean;

/**
 * 商品详情 (/Member/GetProductDetail)
 */
public class ProductDetailDataJsonBean {

	private ProductBean result;

	public ProductBean getResult() {
		return result;
	}

	public void setResult(ProductBean result) {
		this.result = result;
	}
}
