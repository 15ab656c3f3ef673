// Stands in for the IMA PAL SDK's com.google.ads.interactivemedia.pal.NonceManager (PAL is not served
// here): the nonce it was made with, and counts of the playback and ad signals it is given; nothing leaves
// the machine. Called members only.
package com.google.ads.interactivemedia.pal;

public final class NonceManager {
    private final String nonce;
    public int playbackStarts;
    public int playbackEnds;
    public int adImpressions;
    public int adClicks;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public void sendPlaybackStart() {
        playbackStarts++;
    }

    public void sendPlaybackEnd() {
        playbackEnds++;
    }

    public void sendAdImpression() {
        adImpressions++;
    }

    public void sendAdClick() {
        adClicks++;
    }
}
