/*
 * Continues a VAST request after one package of a cue has loaded, using the cue and package index
 * held in the captured AtomicReference and AtomicInteger. It parses the loaded ads with
 * VastRepository.parseVastAds; if nothing parses it tries the cue's next package or reports
 * onComplete(false), and if the first ad names a wrapper URL it loads that wrapper. Parsed ads
 * without a wrapper URL end here with no further call.
 */
package app.config;

import app.serialization.json.EventBuilder;

import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VastLoadListener implements VastRepository.WrapperListener
{
    public final VastRepository.BatchListener callback;
    public final String requestId;
    public final AtomicReference cueRef;
    public final AtomicInteger packageIndex;
    public final VastRepository.VastRequestOwner outer;
    
    @Override
    public final void onVastLoaded(final EventBuilder eventBuilder) {
        final VastRepository.VastRequestOwner outer = this.outer;
        final String s = this.requestId;
        final AtomicReference ref = this.cueRef;
        final AtomicInteger atomicInteger = this.packageIndex;
        final VastRepository.BatchListener batchListener = this.callback;
        final List vastAds = VastRepository.parseVastAds(outer.repository, s, eventBuilder, (Cue)ref.get(), atomicInteger.get(), batchListener);
        if (vastAds == null) {
            // nothing parsed: try the cue's next package, otherwise report failure
            final int n = atomicInteger.get() + 1;
            // Example: a cue with 3 packages failing at index 1 gives n = 2 and loads package 2;
            // failing at index 2 gives n = 3, not below 3, so the callback gets false. A null cue
            // goes straight to the failure report.
            if (ref.get() != null && n < ((Cue)ref.get()).getPackages().size()) {
                outer.repository.loadVastPackage(s, (Cue)ref.get(), n, batchListener);
            }
            else if (batchListener != null) {
                ((VastAdCallback)batchListener).onComplete(false);
            }
        }
        else if (vastAds.size() > 0 && vastAds.get(0) != null && ((VAST)vastAds.get(0)).mWrapperURL != null) {
            // store a copy of the wrapper ad on the cue, then follow the wrapper URL
            final int value = atomicInteger.get();
            final String mWrapperURL = ((VAST)vastAds.get(0)).mWrapperURL;
            final Cue cue = (Cue)ref.get();
            final Gson gson = outer.repository.gson;
            // The Gson round trip stores a separate copy, so clearing its mWrapperURL leaves the
            // parsed ad unchanged, and the URL saved beforehand still reaches loadWrapper.
            cue.setVastAds(Collections.singletonList((VAST)gson.fromJson(gson.toJson(vastAds.get(0)), VAST.class)));
            ((VAST)((Cue)ref.get()).getVastAds().get(0)).mWrapperURL = null;
            outer.repository.loadWrapper(s, mWrapperURL, (Cue)ref.get(), value, batchListener);
        }
    }
    
    public VastLoadListener(final VastRepository.VastRequestOwner outer, final String requestId, final AtomicReference cueRef, final AtomicInteger packageIndex, final VastRepository.BatchListener callback) {
        this.outer = outer;
        this.requestId = requestId;
        this.cueRef = cueRef;
        this.packageIndex = packageIndex;
        this.callback = callback;
    }
}
