/*
 * Grouped content that a ContentVisitor handles through visitCollection.
 */
package com.prinorix.entity;

import app.tv.util.ContentVisitor;

public class Collection extends GroupsItem {

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitCollection(this);
    }
}
