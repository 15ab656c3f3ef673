package app.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config2.SectionItem;

/**
 * One row of a section, made from its section item. Shows the row's title when the section
 * enables titles; its cards come with the browsing screens.
 */
public class RowFragment extends Fragment {
    public static final String PARAM_ITEM = "param_item";
    public static final String PARAM_ENABLE_TITLE = "param_enable_title";
    public static final String PARAM_ROW = "param_row";

    // Set once the fragment has been put in the rows layout.
    public boolean attached;
    public int rowNumber;
    public SectionItem item;

    public static RowFragment newInstance(SectionItem item, boolean enableTitle, int row) {
        RowFragment fragment = new RowFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_ITEM, item);
        args.putBoolean(PARAM_ENABLE_TITLE, enableTitle);
        args.putInt(PARAM_ROW, row);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (SectionItem) requireArguments().getSerializable(PARAM_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(requireContext());
        title.setFocusable(true);
        if (requireArguments().getBoolean(PARAM_ENABLE_TITLE) && item != null) {
            title.setText(item.getTitle());
        }
        return title;
    }
}
