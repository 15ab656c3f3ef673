/*
 * Handles a pick in the content list. It reads the picked item's index and, only when the offering
 * fragment's playback holder has a non-null field a, passes that value to an IndexConsumer built
 * with that index.
 */
package app.offering.ui;

import com.prinorix.entity.CODESContentObject;

import app.ui.catalog.ContentListAdapter;

public final class ContentSelectListener implements ContentListAdapter.OnContentSelectedListener {

    public final ContentOfferingFragment offeringFragment;

    @Override
    public final void onContentSelected(CODESContentObject content) {
        PlaybackFragment offeringFragment = this.offeringFragment;
        int index = content.getContentIndex();
        l.a.t_2 playback = offeringFragment.getPlaybackOptional();
        IndexConsumer indexConsumer = new IndexConsumer(index);
        Object value = playback.a;
        if (value != null) {
            indexConsumer.accept(value);
        }
    }

    public ContentSelectListener(ContentOfferingFragment offeringFragment) {
        this.offeringFragment = offeringFragment;
    }
}
