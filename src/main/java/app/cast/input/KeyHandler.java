/*
 * Turns the key events of a view into calls on a KeyCallbacks object. Only key-down events are
 * handled, and each key code picks at most one callback. The callback's return value becomes the
 * listener's answer on whether the key was consumed.
 */
package app.cast.input;

import android.view.KeyEvent;
import android.view.View;

/** Key listener that hands each key-down of the remote to the matching KeyCallbacks method. */
public class KeyHandler implements View.OnKeyListener {
    public final KeyCallbacks callbacks;

    public KeyHandler(KeyCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up events return false, so a callback runs on the press and never again on release.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            // Three key codes share the select callback: D-pad centre, Enter and numeric-keypad
            // Enter.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return callbacks.onSelectKey(view);
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                return callbacks.onRewindKey(view);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return callbacks.onLeftKey(view);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return callbacks.onRightKey(view);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return callbacks.onDownKey(view);
            case KeyEvent.KEYCODE_DPAD_UP:
                return callbacks.onUpKey(view);
            case KeyEvent.KEYCODE_INFO:
                return callbacks.onInfoKey(view);
            case KeyEvent.KEYCODE_BACK:
                return callbacks.onBackKey(view);
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                return callbacks.onFastForwardKey(view);
            case KeyEvent.KEYCODE_MENU:
                return callbacks.onMenuKey(view);
            // Play, pause and the play/pause toggle all reach one callback, which gets only the
            // view and so cannot tell which of the three was pressed.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return callbacks.onPlayPauseKey(view);
            // Any other key is reported as not consumed, so the view's own key handling still gets
            // it.
            default:
                return false;
        }
    }
}
