/*
 * Takes a search response and runs its objects through VideoObjectFilter and VideoObjectMapper. It
 * then stores the resulting list in the results object shared with ChannelUpdater.loadVideos.
 */
package app.tvchannel;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.ContentCallback;
import app.network.NetworkCallback;

import java.util.Collections;
import java.util.List;

import l.a.i0.a;
import l.a.k0.d0;
import l.a.k0.d2;
import l.a.k0.p2;
import timber.log.Timber;

public final class VideoListCallback implements NetworkCallback {
    public final a results;


    public VideoListCallback(a results) {
        this.results = results;
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public final void onResponse(ContentCallback response) {
        // Starts empty and is stored in the finally block, so a DataRequestException still gives
        // loadVideos an empty list instead of no result.
        List previewChannelVideos = Collections.emptyList();
        try {
            List videos = ((DataContent) response.get()).getObjects();
            Timber.d("onReceivedObjects %s", videos.size());
            p2 objects = k.c.y.a.w1(videos);

            p2 videoPlexi = ((d2) objects).b(VideoObjectFilter.INSTANCE);
            videoPlexi = ((d2) videoPlexi).d(VideoObjectMapper.INSTANCE);
            previewChannelVideos = (List) ((d2) videoPlexi).g(d0.c());
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so each response stores exactly one list.
            results.e(previewChannelVideos);
        }
    }
}
