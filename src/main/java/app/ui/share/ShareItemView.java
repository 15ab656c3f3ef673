package app.ui.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prinorix.entity.CODESContentObject;

import app.config.ConfigManager;
import app.config2.ConfigItem;
import app.ui.catalog.ShareActionHub;

/**
 * The share buttons of an item. It holds what is shared: the item's name, its description, and
 * the app's link to it (the settings' link prefix, then type://id).
 */
public class ShareItemView extends LinearLayout implements ShareActionHub.ShareEvent {
    public String title;
    public String description;
    public String url;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bind(CODESContentObject item) {
        title = item.getName();
        description = item.getDescription() != null ? item.getDescription() : "";
        String prefix = ConfigManager.getConfigItem().f(ConfigItem::getLinks).f(ConfigItem.Links::getUrlPrefix).j("");
        url = TextUtils.isEmpty(item.getType()) ? null : prefix + item.getType() + "://" + item.getPrimaryId();
        removeAllViews();
        new ShareActionHub(this).addButtons(this);
    }
}
