package app.cast.input;

import android.view.View;

/** Remote-control keys handed out by KeyHandler. Each returns true when it consumed the key. */
public interface KeyCallbacks {
    boolean onSelectKey(View view);

    boolean onRewindKey(View view);

    boolean onLeftKey(View view);

    boolean onRightKey(View view);

    boolean onDownKey(View view);

    boolean onUpKey(View view);

    boolean onInfoKey(View view);

    boolean onBackKey(View view);

    boolean onFastForwardKey(View view);

    boolean onMenuKey(View view);

    boolean onPlayPauseKey(View view);
}
