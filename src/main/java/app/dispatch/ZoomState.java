/*
 * Stores a fixed zoom range and tracks a zoom ratio and its linear position; resetZoomRatio sets
 * both, and they stay at the float default 0 until set.
 */
package app.dispatch;

public final class ZoomState {
    public final float maxZoomRatio;

    public final float minZoomRatio;

    public float zoomRatio;

    public float linearZoom;

    public ZoomState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    /**
     * Sets zoom to 1.0 and throws IllegalArgumentException when 1.0 lies outside [min, max].
     */
    public final void resetZoomRatio() {
        float linear;
        float max = this.maxZoomRatio;
        float min = this.minZoomRatio;
        if (1.0f <= max && 1.0f >= min) {
            this.zoomRatio = 1.0f;
            // With min 0.5 and max 2, linear is (1 - 2) / (0.5 - 2), about 0.667. When min equals
            // max, linear is 0.
            if (max != min) {
                float computed = 1.0f;
                // A ratio of 1.0 at max gives linear 1 and at min gives 0, the range ends, without
                // dividing.
                if (1.0f != max) {
                    if (1.0f != min) {
                        // Linear measures where 1/zoom lies between 1/min and 1/max, so it runs
                        // from 0 at min to 1 at max.
                        float inverseMin = 1.0f / min;
                        computed = (1.0f - inverseMin) / ((1.0f / max) - inverseMin);
                    } else {
                        computed = 0.0f;
                    }
                }
                linear = computed;
            } else {
                linear = 0.0f;
            }
            this.linearZoom = linear;
            return;
        }
        // A failed range check leaves zoomRatio and linearZoom unchanged.
        String message = "Requested zoomRatio 1.0 is not within valid range [" + min + " , " + max + "]";
        throw new IllegalArgumentException(message);
    }
}
