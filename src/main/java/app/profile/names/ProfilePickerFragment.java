/*
 * Profile screen that combines the avatar grid with three wheel pickers whose selections make up a
 * name. pickerAt maps columns 0, 1 and 2 to the three pickers. The setNameArray, selectName and
 * highlightName overrides fill or move one column, and each filled column gets a
 * PickerSelectionListener that hands the picked string back through setNameAt. The grid uses a
 * GridLayoutManager whose footer cell spans the full row. Avatar picks reach this fragment because
 * the adapter is created with the fragment as its host.
 */
package app.profile.names;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;

import app.config2.AppTheme;
import app.common.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfilePickerFragment extends BaseProfileFragment {

    public WheelPicker pickerOne;
    public WheelPicker pickerTwo;
    public WheelPicker pickerThree;

    /** Opens the profile screen over the main screen: a guest makes a new profile, a user edits theirs. */
    public static void open(com.prinorix.ui.CODESMainActivity activity) {
        ProfilePickerFragment fragment = new ProfilePickerFragment();
        Bundle bundle = new Bundle();
        // param_is_new is true exactly when getCurrentUser returns null.
        bundle.putBoolean("param_is_new", app.main.user.account.UserSession.getCurrentUser() == null);
        fragment.setArguments(bundle);
        activity.showInSectionContent(fragment, true, "ProfilePickerFragment");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.otty.androidtv.R.layout.fragment_profile, container, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), AppConstants.SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer sits at the position equal to the avatar count and takes all
                // SPAN_COUNT columns, while each avatar takes one. Example: with a SPAN_COUNT of 4
                // and 8 avatars, position 8 spans 4 columns.
                if (position == nameAdapter.getAvatarCount()) {
                    return AppConstants.SPAN_COUNT;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public AvatarListAdapter createAdapter() {
        return new AvatarListAdapter(this);
    }

    @Override
    public void setNameArray(int pickerIndex, String[] namesArray) {
        WheelPicker picker = pickerAt(pickerIndex);
        // Column indexes outside 0 to 2 are ignored.
        if (picker == null) {
            return;
        }
        // The array is copied into a new list for the picker, and a listener carrying this column
        // index is installed each time data is set.
        picker.setData(new ArrayList<String>(Arrays.asList(namesArray)));
        picker.setOnItemSelectedListener(new PickerSelectionListener(pickerIndex));
    }

    @Override
    public void selectName(int pickerIndex, String name, String[] namesArray) {
        WheelPicker picker = pickerAt(pickerIndex);
        if (picker == null) {
            return;
        }
        // binarySearch gives a meaningful index only if namesArray is sorted. A name that is not
        // found gives a negative index, and the picker keeps its position.
        int index = Arrays.binarySearch(namesArray, name);
        if (index >= 0) {
            picker.setSelectedItemPosition(index);
        }
    }

    @Override
    public void highlightName(int pickerIndex, int index) {
        WheelPicker picker = pickerAt(pickerIndex);
        if (picker != null) {
            picker.setSelectedItemPosition(index);
        }
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        pickerOne = view.findViewById(com.otty.androidtv.R.id.wheel_view1);
        pickerTwo = view.findViewById(com.otty.androidtv.R.id.wheel_view2);
        pickerThree = view.findViewById(com.otty.androidtv.R.id.wheel_view3);

        configurePicker(pickerOne);
        configurePicker(pickerTwo);
        configurePicker(pickerThree);
    }

    public final WheelPicker pickerAt(int index) {
        // Any index other than 0, 1 or 2 yields null, which the callers treat as nothing to do.
        return index == 0 ? pickerOne : (index == 1 ? pickerTwo : (index == 2 ? pickerThree : null));
    }

    public final void configurePicker(WheelPicker picker) {
        // Each picker starts with an empty list until data is set for its column.
        picker.setData(new ArrayList());
        picker.setAtmospheric(true);
        picker.setCurved(true);
        picker.setItemTextSize((int) getResources().getDimension(com.otty.androidtv.R.dimen.whellPikerItemSize));
        picker.setItemSpace(getResources().getDimensionPixelSize(com.otty.androidtv.R.dimen.WheelItemSpace));
        // Selected items use the theme's selected text colour.
        picker.setSelectedItemTextColor(theme.f(AppTheme::getSelectedTextColorValue).j(0));
    }

    public class PickerSelectionListener implements WheelPicker.a {
        public final int columnIndex;

        public PickerSelectionListener(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        @Override
        public void a(WheelPicker picker, Object data, int position) {
            // The picked item is cast to String, so picker data must hold strings, which is what
            // setNameArray supplies.
            setNameAt(columnIndex, (String) data);
        }
    }
}
