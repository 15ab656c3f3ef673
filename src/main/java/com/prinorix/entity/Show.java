/*
 * Grouped content remembered as recently viewed; accept dispatches to visitShow.
 */
package com.prinorix.entity;

import app.tv.util.ContentVisitor;

public class Show extends GroupsItem implements RecentlyViewedItem {

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitShow(this);
    }
}
