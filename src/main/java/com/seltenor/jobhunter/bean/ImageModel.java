/*
 * Holds a thumbnail URL, a full image URL, and a display width and height. The sizes are strings,
 * so callers must parse them before using them as numbers.
 */
package com.seltenor.jobhunter.bean;

public class ImageModel{
	private String ThumbnailUrl;
	private String ImageUrl;
	private String DWidth;
	private String DHeight;
	
	
	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getDWidth() {
		return DWidth;
	}
	public void setDWidth(String dWidth) {
		DWidth = dWidth;
	}
	public String getDHeight() {
		return DHeight;
	}
	public void setDHeight(String dHeight) {
		DHeight = dHeight;
	}
	
}
