/*
 * Maps the logged-in nav button's JSON fields onto fields by name. The plain getters return the
 * raw values, which are null when a key is absent. The icon color, notification and icon text are
 * handed out through t_2.h instead.
 */
package app.config2;

import app.ui.helpers.AppUtils;
import l.a.t_2;

/** How a nav button looks once the user is logged in. */
public class AuthenticatedNavItem extends BaseConfigEntity {

    @JsonField.Name("corner_radius")
    private Integer cornerRadius;

    @JsonField.Name("overlay_color")
    private String overlayColor;

    @JsonField.Name("overlay_opacity")
    private Float overlayOpacity;

    @JsonField.Name("icon")
    private String icon;

    @JsonField.Name("fallback_text")
    private String fallbackText;

    @JsonField.Name("icon_color")
    private String iconColor;

    @JsonField.Name("notification")
    private NavNotification notification;

    @JsonField.Name("icon_text")
    private IconText iconText;

    /**
     * The boxed type keeps an absent key apart from zero; the getter then returns null.
     */
    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public Float getOverlayOpacity() {
        return overlayOpacity;
    }

    public String getIcon() {
        return icon;
    }

    public String getFallbackText() {
        return fallbackText;
    }

    /**
     * The stored color string is turned into an int by AppUtils.parseColor through t_2's f on each
     * call, not when the config is bound.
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
}
