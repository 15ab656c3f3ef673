/*
 * onCreate reads the object to add from the arguments, and onCreateView shows one text line naming
 * it through the add_to_playlist string.
 */
package app.core.ui.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.CODESContentObject;

/** Adding an item ("param_object") to a playlist: names the item to add. */
public class AddToPlaylistFragment extends Fragment {
    public static final String PARAM_OBJECT = "param_object";

    public CODESObject object;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        object = (CODESObject) requireArguments().getSerializable(PARAM_OBJECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        // Only content objects supply a name here; for other objects, or for a null name, an empty
        // string goes into the format, so the text never reads "null".
        String name = object instanceof CODESContentObject ? ((CODESContentObject) object).getName() : null;
        view.setText(getString(R.string.add_to_playlist, name != null ? name : ""));
        return view;
    }
}
