/*
 * Callbacks that a gesture detector uses to deliver drag offsets, a fling's start point and
 * velocity, and a scale factor with its focus point.
 */
package com.seltenor.jobhunter.photoview;

/**
 * 拖动图片监听接口
 * 
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
