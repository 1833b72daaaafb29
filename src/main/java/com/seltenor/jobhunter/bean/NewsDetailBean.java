/*
 * A serializable news item with id, title, image address, update time and body. The home page's
 * banner click passes a BannerBean id to NewsDetailActivity under the key "id".
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public class NewsDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Title;
	private String Image;
	private String UpdatedOn;
	/**
	 * The content is stored unchanged, and nothing here strips or escapes markup.
	 */
	private String Content;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getUpdatedOn() {
		return UpdatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
