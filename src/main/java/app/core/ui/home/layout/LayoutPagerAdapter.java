/*
 * Pages a single content object: one page when an owner is given, none otherwise, each a
 * LayoutPageFragment for that owner. It also records each page it instantiates under its position
 * and removes it when the pager destroys that page, so other code can reach the live pages.
 */
package app.core.ui.home.layout;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinorix.entity.CODESContentObject;

/** The pages of a layout; pages holds those made and not yet destroyed, by position. */
public class LayoutPagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray<LayoutPageFragment> pages = new SparseArray<>();
    public final CODESContentObject owner;

    public LayoutPagerAdapter(FragmentManager fragmentManager, CODESContentObject owner) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner != null ? 1 : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return LayoutPageFragment.newInstance(owner);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from state instead of calling getItem,
        // so the page is recorded here, where both cases pass.
        LayoutPageFragment page = (LayoutPageFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }
}
