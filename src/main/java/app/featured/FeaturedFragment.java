/*
 * Shows featured content in a looping ViewPager backed by FeaturedPagerAdapter. Its loopStart and
 * loopEnd mark where the loop wraps. showContent moves to loopStart once content arrives.
 * wrapAroundPage jumps between the ends of the loop when the user reaches one.
 * suppressPageCallback is held true around programmatic page moves, so wrapAroundPage calls made
 * during them skip the jump logic. onViewCreated adds padding, a transparent background, a page
 * transformer and a layout listener after the base view is set up.
 */
package app.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.entity.CODESContentObject;
import com.otty.androidtv.R;

import app.core.ui.helpers.pager.FeaturedPagerAdapter;
import app.core.ui.helpers.pager.PagedContentAdapter;

import app.core.ui.view.transformer.FeaturedPageTransformer;

import java.util.List;

public class FeaturedFragment extends ListRowFragment {
    public static final int DEFAULT_PAGE = 0;
    public boolean suppressPageCallback;
    public FeaturedPageTransformer pageTransformer;


    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
    }

    @Override
    public void wrapAroundPage(final int position) {
        // With one page or none there is nothing to loop, and the method returns before
        // updateCurrentPage.
        if (adapter.getCount() <= 1) return;

        if (!suppressPageCallback) {
            // Reaching either end of the loop jumps to the matching page on the other side
            if (position == ((FeaturedPagerAdapter) adapter).loopEnd) {
                suppressPageCallback = true;
                // Example: loopStart 2, loopEnd 7. Reaching 7 jumps without animation to max(0,
                // max(0, 1) - 1) = 0, then the next line animates to 1.
                viewPager.setCurrentItem(Math.max(0, Math.max(0, ((FeaturedPagerAdapter) adapter).loopStart - 1) - 1), false);
                viewPager.setCurrentItem(Math.max(0, ((FeaturedPagerAdapter) adapter).loopStart - 1), true);
                suppressPageCallback = false;
            }

            // With loopStart 2 this tests position 0. The pager jumps to loopEnd 7 without
            // animation, then animates to min(count - 1, 6).
            if (position == Math.max(0, (((FeaturedPagerAdapter) adapter).loopStart - 2))) {
                suppressPageCallback = true;
                viewPager.setCurrentItem(((FeaturedPagerAdapter) adapter).loopEnd, false);
                viewPager.setCurrentItem(Math.min(((FeaturedPagerAdapter) adapter).getCount() - 1, ((FeaturedPagerAdapter) adapter).loopEnd - 1), true);
                suppressPageCallback = false;
            }
        }
        updateCurrentPage();
    }


    @Override
    public int getStartPosition() {
        return (Integer) configOptional.f(StartPositionMapper.INSTANCE).j(FeaturedPagerAdapter.DEFAULT_START_POSITION);
    }


    @Override
    public PagedContentAdapter createAdapter(final List<CODESContentObject> content) {
        return new FeaturedPagerAdapter(getChildFragmentManager(), content);
    }


    @Override
    public void setScrollDuration(int duration) {
        // Only a duration of exactly 100 is raised to 250; every other value passes through
        // unchanged.
        if (duration == 100) {
            duration = 250;
        }
        super.setScrollDuration(duration);
    }

    @Override
    public void showContent(final List<CODESContentObject> content) {
        super.showContent(content);
        // Skipped when the fragment is not attached, since the pager must not be moved then.
        if (isAdded()) {
            suppressPageCallback = true;
            // Starting at loopStart leaves pages before it, so the user can scroll backwards into
            // the loop.
            viewPager.setCurrentItem(((FeaturedPagerAdapter) adapter).loopStart, true);
            suppressPageCallback = false;
        }
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passes false as attachToRoot; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // super runs first so that viewPager is set up before it is padded and configured below.
        super.onViewCreated(view, savedInstanceState);
        int padding = (int) getActivity().getResources().getDimension(R.dimen.pager_padding);
        viewPager.setPadding(0, padding, 0, padding);
        viewPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));


        pageTransformer = new FeaturedPageTransformer();
        // Passing false means pages are drawn in normal order while pageTransformer reshapes them.
        viewPager.setPageTransformer(false, pageTransformer);
        viewPager.addOnLayoutChangeListener(new PageLayoutChangeListener(this));
    }
}
