// Stand-in for the WheelPicker library (com.aigestudio.wheelpicker, not served here): a focusable text view
// showing the selected entry of its data; D-pad up/down turn the wheel and report the entry to the
// listener (short name a = OnItemSelectedListener). The 3D look is not drawn. Called members only.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends TextView {

    /** OnItemSelectedListener */
    public interface a {
        void a(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selected;
    private a listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = 0;
        show();
    }

    public List<?> getData() {
        return data;
    }

    public void setOnItemSelectedListener(a listener) {
        this.listener = listener;
    }

    /** Turns the wheel to the entry without reporting it. */
    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            selected = position;
            show();
        }
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** The 3D look is not drawn here. */
    public void setAtmospheric(boolean atmospheric) {
    }

    public void setCurved(boolean curved) {
    }

    public void setItemTextSize(int size) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setItemSpace(int space) {
    }

    public void setSelectedItemTextColor(int color) {
        setTextColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
        if (step != 0 && !data.isEmpty()) {
            selected = (selected + step + data.size()) % data.size();
            show();
            if (listener != null) {
                listener.a(this, data.get(selected), selected);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void show() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(selected)));
    }
}
