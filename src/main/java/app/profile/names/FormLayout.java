package app.profile.names;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root of a form's layout: its key listener sees the keys before the focused field does, so the
 * form's D-pad handling moves between fields even while a text field has the focus.
 */
public class FormLayout extends LinearLayout {
    private OnKeyListener keyListener;

    public FormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
        keyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyListener != null && keyListener.onKey(this, event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }
}
