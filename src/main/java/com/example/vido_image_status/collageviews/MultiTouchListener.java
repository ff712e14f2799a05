package com.example.vido_image_status.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers scale it by the change in their distance and turn it by
 * the change in the angle between them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Pointer count of the previous event; 0 after a finger lifts, so the next move is not
     * applied.
     */
    private int lastCount;
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        // Only a move with the same fingers as the last event changes the view; any other event
        // just takes fresh starting positions.
        boolean moved = event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount;
        if (count == 1) {
            // Raw (screen) coordinates do not shift when the view itself moves.
            float x = event.getRawX(), y = event.getRawY();
            if (moved) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
            lastX = x;
            lastY = y;
        } else {
            // Pointer coordinates are the view's own, which shrink and turn with it, so its scale
            // and rotation are put back to measure in the parent's terms.
            float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
            // Example: fingers 100 px apart in view terms on a view at scale 2 give 200; a spread
            // to 150 px gives 300, so the scale grows by 300/200 = 1.5, to 3.
            float distance = (float) Math.hypot(dx, dy) * view.getScaleX();
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + view.getRotation();
            // A zero distance, both fingers on one point, would divide by zero or scale the view
            // to nothing.
            if (moved && lastDistance > 0 && distance > 0) {
                view.setScaleX(view.getScaleX() * distance / lastDistance);
                view.setScaleY(view.getScaleY() * distance / lastDistance);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
            lastDistance = distance;
            lastAngle = angle;
        }
        // After a finger lifts, the next move starts afresh instead of jumping.
        lastCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        // Returning true claims the gesture, so the later move events keep arriving here.
        return true;
    }
}
