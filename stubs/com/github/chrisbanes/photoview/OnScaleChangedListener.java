// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (PhotoView, not served).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
