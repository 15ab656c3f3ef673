package app.cast.input;

import android.view.KeyEvent;
import android.view.View;

import app.core.navigation.focus.DirectionalKeyListenerBase;

/** The key listener put on a view: hands its keys to the D-pad handler. */
public class DirectionalKeyListener implements View.OnKeyListener {
    public final DirectionalKeyListenerBase handler;

    public DirectionalKeyListener(DirectionalKeyListenerBase handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return handler.onKey(view, keyCode, event);
    }
}
