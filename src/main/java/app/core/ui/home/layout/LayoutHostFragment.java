/*
 * Hosts a ViewPager built in code whose adapter pages the content object passed to newInstance;
 * the pages are child fragments of this one. The viewPager field is non-null only between
 * onCreateView and onDestroyView, so code outside must check it for null.
 */
package app.core.ui.home.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.entity.CODESContentObject;

/** A layout: its pages side by side in a pager. The layout here is a content object's own page. */
public class LayoutHostFragment extends Fragment {
    public static final String PARAM_OBJECT = "param_object";

    public ViewPager viewPager;

    public static LayoutHostFragment newInstance(CODESContentObject owner) {
        LayoutHostFragment fragment = new LayoutHostFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT, owner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(requireContext());
        // The fragment-backed adapter adds its pages to the container by its view id, so the pager
        // needs one; a generated id does not clash with other views.
        viewPager.setId(View.generateViewId());
        // Missing arguments give a null owner, and the adapter then reports no pages.
        CODESContentObject owner = getArguments() != null ? (CODESContentObject) getArguments().getSerializable(PARAM_OBJECT) : null;
        viewPager.setAdapter(new LayoutPagerAdapter(getChildFragmentManager(), owner));
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
    }
}
