package app.core.ui.home.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A section shown as a layout: it holds a LayoutHostFragment and brings its pager back to the
 * position the section was left at.
 */
public class SectionHostFragment extends Fragment {
    public int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(requireContext());
        view.setId(View.generateViewId());
        return view;
    }

    /** Shows the page at currentPosition again. */
    public void restorePosition() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof LayoutHostFragment && ((LayoutHostFragment) child).viewPager != null) {
                ((LayoutHostFragment) child).viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }
}
