package app.navigation;

import android.view.View;

/** What a focusable screen part does with the remote's keys; true when it used the key. */
public interface NavigationHandler {
    boolean onEnter(View view);

    boolean onBack(View view);

    boolean onLeft(View view);

    boolean onRight(View view);

    /** The menu or info key: the selected item's details. */
    boolean onItemAction(View view);

    /** Focus is about to leave up or down; false lets it go. */
    boolean onFocusExit(View view);

    boolean onMediaPlay(View view);

    boolean onMediaPause(View view);

    boolean onMediaStop(View view);

    boolean onMediaRewind(View view);

    boolean onMediaFastForward(View view);

    boolean onMediaPrevious(View view);

    boolean onMediaNext(View view);
}
