/*
 * URL listener that parses each received URL into a Uri and has the owning controller prepare it
 * as media for the video fixed at construction; the click id, cue, index and callback are ignored.
 */
package app.playback.ads;

import android.net.Uri;

import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;

import app.config.VastRepository;

public final class UriClickHandler implements VastRepository.UrlListener {
    public final VideoPlaybackController owner;
    public final Video video;

    @Override
    public final void onUrl(String clickId, String uri, Cue cue, int index, VastRepository.VastDoneCallback callback) {
        this.owner.prepareMedia(Uri.parse(uri), this.video);
    }

    public UriClickHandler(VideoPlaybackController playbackController, Video video) {
        this.owner = playbackController;
        this.video = video;
    }
}
