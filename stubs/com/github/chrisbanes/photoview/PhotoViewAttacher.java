// Stand-in for com.github.chrisbanes.photoview.PhotoViewAttacher (PhotoView, not served): holds the listeners; no zoom gestures, so touches are not consumed.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;
import android.view.View;

public class PhotoViewAttacher implements View.OnTouchListener {
    private final PhotoView view;
    OnScaleChangedListener scaleListener;
    OnMatrixChangedListener matrixListener;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
    }

    public float getScale() {
        return 1f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
