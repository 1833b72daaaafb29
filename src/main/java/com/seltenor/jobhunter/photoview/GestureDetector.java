/*
 * Contract for a touch handler that consumes MotionEvents, reports whether a scale gesture is in
 * progress, and forwards results to an OnGestureListener.
 */
package com.seltenor.jobhunter.photoview;

import android.view.MotionEvent;

/**
 * 拖动手势检测
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
