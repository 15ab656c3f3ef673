/*
 * Compares a section's items_style with two known values, ignoring case; a null section or a null
 * style gives false, so callers need no null check first.
 */
package com.prinorix.entity.defines;

import app.config2.ConfigSection;

/** The items_style values of a section. */
public final class ItemsStyle {

    public static final String COLUMNS = "columns";
    public static final String SHOWCASES = "showcases";

    private ItemsStyle() {
    }

    public static boolean isColumns(ConfigSection section) {
        return section != null && COLUMNS.equalsIgnoreCase(section.getItemsStyle());
    }

    public static boolean isShowcases(ConfigSection section) {
        return section != null && SHOWCASES.equalsIgnoreCase(section.getItemsStyle());
    }
}
