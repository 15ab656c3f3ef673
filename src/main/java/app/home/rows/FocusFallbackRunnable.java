package app.home.rows;

import androidx.fragment.app.FragmentManager;

/**
 * Where back goes when the row has nothing left to undo: a screen opened inside the row closes,
 * else the activity handles back.
 */
public final class FocusFallbackRunnable implements Runnable {
    public final BaseSectionFragment owner;

    public FocusFallbackRunnable(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.isAdded()) {
            return;
        }
        FragmentManager fm = owner.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
            if (owner.getView() != null) {
                owner.getView().requestFocus();
            }
        } else {
            owner.requireActivity().onBackPressed();
        }
    }
}
