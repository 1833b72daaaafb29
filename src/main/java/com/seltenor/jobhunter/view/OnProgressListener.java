/*
 * Callback interface for receiving progress updates and a final completion value.
 */
package com.seltenor.jobhunter.view;

public interface OnProgressListener {
	public void onProgress(int progress);

	public void onComplete(int partialProgress);
}
