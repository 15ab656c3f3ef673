/*
 * Click handler tied to one option row and its ResourceInfo. A click forwards that item to the
 * holder's listener as the chosen option. The listener is read at click time and must be a
 * LaunchScreenFragment, because the empty OptionListener interface declares no callback.
 */
package app.launchscreen;

import android.view.View;

import app.config.ResourceInfo;

public final class OptionClickListener implements View.OnClickListener {

    public final OptionsAdapter.DefaultOptionViewHolder holder;
    public final ResourceInfo item;

    public OptionClickListener(OptionsAdapter.DefaultOptionViewHolder defaultOptionViewHolder, ResourceInfo resourceInfo) {
        this.holder = defaultOptionViewHolder;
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
