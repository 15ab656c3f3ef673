package app.views;

import android.content.DialogInterface;

import java.util.List;

import app.options.OptionItem;
import app.options.OptionSelectedListener;

/** A row of the options dialog was picked: the dialog closes and the callback gets that item. */
public final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    public final OptionSelectedListener callback;
    public final List<OptionItem> items;

    public SingleChoiceClickListener(OptionSelectedListener callback, List<OptionItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null && which >= 0 && which < items.size()) {
            callback.onOptionSelected(items.get(which));
        }
    }
}
