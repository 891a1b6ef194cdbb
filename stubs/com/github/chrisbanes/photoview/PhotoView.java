// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView, not served): a plain ImageView fitting its image, at scale 1.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike PhotoView, this never zooms, so getScale stays 1 and the scale and matrix listeners are
 * never called.
 */
public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        attacher.scaleListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        attacher.matrixListener = listener;
    }
}
