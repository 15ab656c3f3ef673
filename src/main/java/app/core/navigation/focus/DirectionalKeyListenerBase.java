package app.core.navigation.focus;

import android.view.KeyEvent;
import android.view.View;

/**
 * Turns the remote's keys on a view into calls: the D-pad's directions and centre, and on player
 * controls next (right), previous (left), a long right, up, the audio and captions keys and the
 * menu key. Each returns whether it handled the key; unhandled keys go on as usual.
 */
public abstract class DirectionalKeyListenerBase implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return onDpadCenter(view);
            case KeyEvent.KEYCODE_DPAD_UP:
                return onDpadUp(view);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return onDpadDown(view);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return onDpadLeft(view);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return event.isLongPress() ? onRightLongClick(view) : onDpadRight(view);
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                return onAudioClick(view);
            case KeyEvent.KEYCODE_CAPTIONS:
                return onCaptionsClick(view);
            case KeyEvent.KEYCODE_MENU:
                return onAmazonMenuClick(view);
            default:
                return false;
        }
    }

    public boolean onDpadCenter(View view) {
        return false;
    }

    public boolean onDpadUp(View view) {
        return onUpClick(view);
    }

    public boolean onDpadDown(View view) {
        return false;
    }

    public boolean onDpadLeft(View view) {
        return onPreviousClick(view);
    }

    public boolean onDpadRight(View view) {
        return onNextClick(view);
    }

    public boolean onNextClick(View view) {
        return false;
    }

    public boolean onPreviousClick(View view) {
        return false;
    }

    public boolean onRightLongClick(View view) {
        return false;
    }

    public boolean onUpClick(View view) {
        return false;
    }

    public boolean onAudioClick(View view) {
        return false;
    }

    public boolean onCaptionsClick(View view) {
        return false;
    }

    public boolean onAmazonMenuClick(View view) {
        return false;
    }
}
