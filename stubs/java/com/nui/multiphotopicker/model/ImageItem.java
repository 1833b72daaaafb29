// Stand-in for com.nui.multiphotopicker.model.ImageItem of the multi-photo-picker source module (not
// served by any registry): one picked photo, the original file and its thumbnail file.
package com.nui.multiphotopicker.model;

public class ImageItem {

	private final String sourcePath;
	private String thumbnailPath;

	public ImageItem(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getRealSourcePath() {
		return sourcePath;
	}

	public String getRealThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
