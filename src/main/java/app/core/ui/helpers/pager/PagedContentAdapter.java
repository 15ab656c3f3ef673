/*
 * Backs a ViewPager row with one PageFragment per entry of the items list; getItem builds each
 * page from the item at its position. The page does not keep a reference to the adapter: it reads
 * its item back from its arguments when it makes its view. Passing null content leaves items
 * empty, which lets a subclass fill the list itself after this constructor runs. Pages the pager
 * drops are kept as saved state rather than as live fragments.
 */
package app.core.ui.helpers.pager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

/** The pages of a pager row: one page per item, showing its picture and name. */
public class PagedContentAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages follow this list by index: getCount and getItem both read it, so the pager must be
     * notified whenever it changes.
     */
    public final List<CODESContentObject> items = new ArrayList<>();

    public PagedContentAdapter(FragmentManager fragmentManager, List<CODESContentObject> content) {
        // Only the fragment of the current page reaches the resumed state; the neighbouring pages
        // stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Null content gives an empty list, so getCount returns 0 and the pager shows nothing.
        if (content != null) {
            items.addAll(content);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(items.get(position));
    }

    /** One page: the item's widescreen picture (else its thumbnail) with its name over it. */
    public static class PageFragment extends Fragment {
        public static final String PARAM_OBJECT = "param_object";

        /**
         * The item travels as a serializable argument, so the page can be rebuilt from saved state
         * without the adapter.
         */
        public static PageFragment newInstance(CODESContentObject item) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putSerializable(PARAM_OBJECT, item);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            CODESContentObject item = (CODESContentObject) requireArguments().getSerializable(PARAM_OBJECT);
            FrameLayout page = new FrameLayout(requireContext());
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(requireContext());
            title.setText(item.getName());
            page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            // Only null is tested: a null widescreen URL falls back to the thumbnail URL, but an
            // empty one is passed on as it is.
            String url = item.getWidescreenThumbnailUrl() != null ? item.getWidescreenThumbnailUrl() : item.getThumbnailUrl();
            App.instance.services.getImageLoader().load(url, image);
            return page;
        }
    }
}
