/*
 * Click handler for one selectable option row that works like OptionClickListener. On click it
 * reads the holder's listener and, if one is set, reports this row's ResourceInfo through
 * onOptionSelected as a LaunchScreenFragment. A touch click does not change the key-driven
 * highlight index.
 */
package app.launchscreen;

import android.view.View;

import app.config.ResourceInfo;

public final class SelectableClickListener implements View.OnClickListener {

    public final SelectableOptionsAdapter.SelectableOptionViewHolder holder;
    public final ResourceInfo item;

    public SelectableClickListener(SelectableOptionsAdapter.SelectableOptionViewHolder selectableOptionViewHolder, ResourceInfo resourceInfo) {
        this.holder = selectableOptionViewHolder;
        this.item = resourceInfo;
    }

    @Override
    public final void onClick(View v) {
        OptionsAdapter.OptionViewHolder optionViewHolder = this.holder;
        ResourceInfo resourceInfo = this.item;
        OptionsAdapter.OptionListener optionListener = optionViewHolder.listener;
        if (optionListener != null) {
            ((LaunchScreenFragment) optionListener).onOptionSelected(resourceInfo);
        }
    }
}
