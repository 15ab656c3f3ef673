/*
 * Shows the details of one content object passed in the arguments under param_object: its name,
 * description and thumbnail, an open button that opens it through the deep link handler, and a
 * share view bound to it. Once the view is built, every view in its tree gets the same key
 * listener, and focus starts on the open button. Back then runs a focus fallback on the parent
 * section fragment, but only when the parent is one; otherwise the key passes on.
 */
package app.featured;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.config.links.DeepLinkHandler;
import app.home.rows.BaseSectionFragment;
import app.home.rows.FocusFallbackRunnable;
import app.ui.share.ShareItemView;

/**
 * The details of an item ("param_object"), shown in place of its row: picture, name, description,
 * a button that opens the item and the item's share buttons. Back, from any of its buttons, closes
 * it as back on its row does.
 */
public class ObjectDetailFragment extends Fragment {
    public static final String PARAM_OBJECT = "param_object";

    public CODESContentObject content;
    public View openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment must be created with
        // the object in its arguments.
        content = (CODESContentObject) requireArguments().getSerializable(PARAM_OBJECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.detail_title)).setText(content.getName());
        ((TextView) view.findViewById(R.id.detail_description)).setText(content.getDescription());
        App.instance.services.getImageLoader().load(content.getThumbnailUrl(), (ImageView) view.findViewById(R.id.detail_image));
        openButton = view.findViewById(R.id.detail_open);
        openButton.setOnClickListener(clicked -> DeepLinkHandler.openContent(content));
        ((ShareItemView) view.findViewById(R.id.detail_share)).bind(content);
        closeOnBack(view);
        openButton.requestFocus();
    }

    private void closeOnBack(View view) {
        view.setOnKeyListener(this::onBackKey);
        // Sets the listener on each view down the tree, so back is handled whichever child holds
        // the focus.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            closeOnBack(((ViewGroup) view).getChildAt(i));
        }
    }

    private boolean onBackKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !(getParentFragment() instanceof BaseSectionFragment)) {
            return false;
        }
        // Back is consumed on both down and up, but the fallback runs once, on key up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new FocusFallbackRunnable((BaseSectionFragment) getParentFragment()).run();
        }
        return true;
    }
}
