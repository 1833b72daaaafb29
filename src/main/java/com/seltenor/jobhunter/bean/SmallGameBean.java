/*
 * A serializable card for a small game, with title, description and image address, all stored and
 * returned without checks.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 小游戏
 */
public class SmallGameBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Describe;
	/**
	 * The image is an address string, and loading it is left to the view layer.
	 */
	private String Image;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}
}
