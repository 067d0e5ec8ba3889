/*
 * ImageView that, after enable(), zooms by pinch or double tap by scaling the view itself between
 * 1x and 3x. Both gesture detectors are built on the first enable and fed every touch. applyScale
 * clamps the factor and, while the view is zoomed, asks the parent not to intercept touches so it
 * does not take over the gesture.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewMy extends ImageView {
    private static final float MAX_SCALE = 3f;
    /**
     * Until enable is called, touches go straight to ImageView; nothing sets this back to false.
     */
    private boolean zoomEnabled = false;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoViewMy(Context context) {
        super(context);
    }

    public PhotoViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewMy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enable() {
        zoomEnabled = true;
        // The detectors are built once; later enable calls reuse them.
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The pinch factor multiplies the current scale: 1.5 times 1.4 gives 2.1,
                    // which is then clamped.
                    applyScale(scale * detector.getScaleFactor());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap toggles: any zoom above 1 goes back to 1, otherwise it jumps to
                    // 2.
                    applyScale(scale > 1f ? 1f : 2f);
                    return true;
                }
            });
        }
    }

    private void applyScale(float value) {
        // Clamped to [1, MAX_SCALE]: 4.2 becomes 3 and 0.6 becomes 1.
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        // This scales the whole view around its pivot, not the image matrix.
        setScaleX(scale);
        setScaleY(scale);
        if (getParent() != null) {
            // Once the scale is back at 1, the parent may intercept again.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The base handler still runs so clicks keep working; returning true keeps the rest of the
        // gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }
}
