package com.prinorix.entity.cues;

import android.net.Uri;

/** A "loop" cue: its link is run when the cue starts. */
public class Loop extends Cue {

    public Uri getLinkUri() {
        return link != null ? Uri.parse(link) : null;
    }
}
