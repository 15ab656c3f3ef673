/*
 * Feeds each touch on a view to a GestureDetector, whose listener turns each single tap into a
 * call to the callback.
 */
package app.ui.helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import l.a.t_2;

/** Tells its callback about taps on the player's view (while the callback is set). */
public class TouchGestureHelper implements View.OnTouchListener {

    public interface Callback {
        void onGestureTouch();
    }

    /**
     * Assign this field to set or clear the callback; the tap handler reads it again on every tap.
     */
    public t_2<Callback> callback = (t_2<Callback>) t_2.b;
    public final GestureDetector detector;

    public TouchGestureHelper(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The handler calls the callback only when it is not null.
                Callback target = callback.a;
                if (target != null) target.onGestureTouch();
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
