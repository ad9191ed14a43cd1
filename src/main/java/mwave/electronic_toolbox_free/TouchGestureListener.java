/*
 * Turns raw touch events into swipe and double-tap callbacks and, depending on touchMode, rewrites
 * each event's action before the caller passes it on. handleTouch feeds every event to a
 * GestureDetector built on this listener. The detector's callbacks either set pendingTap or
 * re-dispatch a confirmed tap through the activity, marked with action -13. In mode 2, handleTouch
 * cancels events the detector reports as handled and restores a marked event to ACTION_UP. While
 * pendingTap is set, it turns the next unhandled event into ACTION_DOWN.
 */
package mwave.electronic_toolbox_free;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private Activity activity;
    private GestureDetector detector;
    private GestureCallback callback;

    private int flingMinDistance = 100; // 滑动最小距离
    private int flingMaxDistance = 1000; // 滑动最大距离
    private int flingMinVelocity = 10; // 滑动最小速度


    private int touchMode = 2;     // 触摸事件处理办法
    private boolean enabled = true;  // 是否启用手势判定功能
    private boolean pendingTap = false;  // 等待模拟单击事件

    public TouchGestureListener(Activity activity, GestureCallback callback) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
        this.callback = callback;
    }

    public void handleTouch(MotionEvent event) {
        if (!enabled) {
            return;
        }
        boolean gestureDetected = detector.onTouchEvent(event);

        switch (touchMode) {
            case 0: // 总是放行，不修改Action，就看发生了什么事件
                break;
            case 1: // 只保留手势，其他事件一律禁用
                event.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case 2: // 识别到手势后，保留手势，其他事件一律禁用，但是对于双击事件，可模拟单击
                // An event carrying -13 had its action set by onSingleTapConfirmed before it was
                // dispatched again.
                if (event.getAction() == -13) {
                    // 模拟单击完成，改回本来的事件
                    event.setAction(MotionEvent.ACTION_UP);
                } else if (gestureDetected) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                } else if (pendingTap) {
                    // 等待模拟单击
                    event.setAction(MotionEvent.ACTION_DOWN);
                    pendingTap = false;
                }
                break;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent dEvent) {
        if (touchMode == 2) {
            // 标记事件并重新派发，以模拟单击
            dEvent.setAction(-13);
            activity.dispatchTouchEvent(dEvent);
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // 等待模拟单击
        pendingTap = true;
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // 在这里处理双击事件
        callback.onDoubleTapped();
        // Returning true lets detector.onTouchEvent report the double tap as handled, so mode 2
        // cancels that event.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean active = false;

        // Both distances must stay within flingMaxDistance, or the fling is rejected before its
        // velocities are checked.
        float deltaX = Math.abs(e1.getX() - e2.getX());
        float deltaY = Math.abs(e1.getY() - e2.getY());

        if (deltaX > flingMaxDistance || deltaY > flingMaxDistance) {
            return false;  // 太大，忽略
        }

        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);

        // 在这里处理触摸手势事件
        if (velocityX > flingMinVelocity && deltaX > flingMinDistance) {
            if (e1.getX() > e2.getX()) {
                callback.onSwipe(3);  // West
            } else {
                callback.onSwipe(4);  // East
            }
            active = true;
        } else if (velocityY > flingMinVelocity && deltaY > flingMinDistance) {
            if (e1.getY() > e2.getY()) {
                callback.onSwipe(1);  // North
            } else {
                callback.onSwipe(2);  // South
            }
            active = true;
        }
        return active;
    }

    interface GestureCallback {
        void onSwipe(int direction);

        void onDoubleTapped();
    }

} // TouchGestureListener ends here.
