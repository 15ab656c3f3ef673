/*
 * Describes a button bound by the @JsonField.Name keys shown; link and icon can be replaced after
 * binding through their setters. The decoration getters pass their fields to t_2.h instead of
 * returning them, while getAuthenticated returns its field as it is, null when the key is absent.
 */
package app.config2;

import app.ui.helpers.AppUtils;
import l.a.t_2;

/** A toolbar or menu button: title, icon, link, decorations and the look once logged in. */
public class NavItem extends BaseConfigEntity {

    @JsonField.Name("title")
    private String title;

    @JsonField.Name("link")
    private String link;

    @JsonField.Name("icon")
    private String icon;

    @JsonField.Name("icon_color_filter")
    private Integer iconColorFilter;

    @JsonField.Name("icon_color")
    private String iconColor;

    @JsonField.Name("notification")
    private NavNotification notification;

    @JsonField.Name("icon_text")
    private IconText iconText;

    @JsonField.Name("progress_mask")
    private ProgressMask progressMask;

    @JsonField.Name("authenticated")
    private AuthenticatedNavItem authenticated;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIconColorFilter() {
        return iconColorFilter;
    }

    /**
     * The stored string goes through t_2.h and then f with AppUtils::parseColor, so the color is
     * parsed on each call, not at binding.
     */
    public t_2<Integer> getIconColor() {
        return t_2.h(iconColor).f(AppUtils::parseColor);
    }

    public t_2<NavNotification> getNotification() {
        return t_2.h(notification);
    }

    public t_2<IconText> getIconText() {
        return t_2.h(iconText);
    }

    public t_2<ProgressMask> getProgressMask() {
        return t_2.h(progressMask);
    }

    public AuthenticatedNavItem getAuthenticated() {
        return authenticated;
    }
}
