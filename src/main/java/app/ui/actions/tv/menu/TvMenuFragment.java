/*
 * onViewCreated keeps the button container and fills it through refreshMenu. refreshMenu can be
 * called again later to rebuild the buttons from whatever config is current at that moment.
 */
package app.ui.actions.tv.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;

import java.util.List;

import app.config.ConfigManager;
import app.config.links.DeepLinkHandler;
import app.config2.ConfigData;
import app.config2.NavItem;

/** The TV menu: a button for each entry of the config's menu, which opens its link. */
public class TvMenuFragment extends Fragment {
    public LinearLayout menuLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuLayout = view.findViewById(R.id.menuLayout);
        refreshMenu();
    }

    /** Makes the menu's buttons again, from the config applied now. */
    public void refreshMenu() {
        // refreshMenu is public and may run before onViewCreated, when there is no container yet.
        if (menuLayout == null) {
            return;
        }
        // The old buttons are cleared first, so repeated refreshes never stack duplicates.
        menuLayout.removeAllViews();
        List<NavItem> items = ConfigManager.getConfig().f(ConfigData::getMenu).j(null);
        // A null list leaves the menu empty.
        if (items == null) {
            return;
        }
        for (NavItem item : items) {
            Button button = new Button(requireContext());
            button.setText(item.getTitle());
            button.setOnClickListener(clicked -> DeepLinkHandler.openLink(item.getLink()));
            menuLayout.addView(button);
        }
        // The first button takes the focus so the remote has a starting point; an empty menu
        // leaves the focus as it is.
        if (menuLayout.getChildCount() > 0) {
            menuLayout.getChildAt(0).requestFocus();
        }
    }
}
