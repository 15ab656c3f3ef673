/*
 * An ArrayAdapter over the given items that uses the platform's one-line list row and recolours
 * each row's text after the base class has filled it.
 */
package app.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of a single-choice dialog: each item's text in the given colour. */
public class ChoiceAdapter<T> extends ArrayAdapter<T> {
    public final int textColor;

    public ChoiceAdapter(Context context, List<T> items, int textColor) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView; recycled rows get the
        // colour set again.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(textColor);
        return view;
    }
}
