/*
 * Turns remote key presses on a view into NavigationHandler calls, and maps several key codes onto
 * one handler method, such as all confirm keys onto onEnter. Only down events are dispatched. The
 * listener remembers the one key code the handler accepted, so that key's matching up event is
 * consumed as well.
 */
package app.navigation;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hands the remote's keys to a NavigationHandler when they go down. A key the handler used on its
 * way down is also used on its way up, so nothing else acts on it.
 */
public class KeyNavigationListener implements View.OnKeyListener {
    public final NavigationHandler handler;
    /**
     * KEYCODE_UNKNOWN means no accepted down event is waiting for its up.
     */
    private int consumedKey = KeyEvent.KEYCODE_UNKNOWN;

    public KeyNavigationListener(NavigationHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // For example, a DPAD_LEFT down that returns true sets consumedKey to DPAD_LEFT, so
            // its up returns true and resets the mark. An up of any other key returns false and
            // still clears it.
            boolean consumed = keyCode == consumedKey;
            consumedKey = KeyEvent.KEYCODE_UNKNOWN;
            return consumed;
        }
        // Other actions, such as ACTION_MULTIPLE, pass through untouched; a held key's repeated
        // down events are dispatched again each time.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean consumed = dispatch(view, keyCode);
        consumedKey = consumed ? keyCode : KeyEvent.KEYCODE_UNKNOWN;
        return consumed;
    }

    private boolean dispatch(View view, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return handler.onLeft(view);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return handler.onRight(view);
            case KeyEvent.KEYCODE_DPAD_UP:
            // Up and down share onFocusExit; a false answer lets the framework move the focus.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handler.onFocusExit(view);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                return handler.onEnter(view);
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BUTTON_B:
                return handler.onBack(view);
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_INFO:
                return handler.onItemAction(view);
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return handler.onMediaPlay(view);
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return handler.onMediaPause(view);
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return handler.onMediaStop(view);
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                return handler.onMediaRewind(view);
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                return handler.onMediaFastForward(view);
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return handler.onMediaPrevious(view);
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                return handler.onMediaNext(view);
            // Keys without a mapping are never consumed.
            default:
                return false;
        }
    }
}
