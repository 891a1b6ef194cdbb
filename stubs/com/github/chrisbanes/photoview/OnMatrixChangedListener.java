// Stand-in for com.github.chrisbanes.photoview.OnMatrixChangedListener (PhotoView, not served).
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
