package app.group.ui;

import com.prinorix.entity.CODESContentObject;

import java.util.Collections;

import app.ui.catalog.ContentListAdapter;

/** Adds each item it gets to the adapter, one by one. */
public final class AdapterItemConsumer implements l.a.j0.d<CODESContentObject> {
    public final ContentListAdapter adapter;

    public AdapterItemConsumer(ContentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(CODESContentObject item) {
        adapter.addItems(Collections.singletonList(item));
    }
}
