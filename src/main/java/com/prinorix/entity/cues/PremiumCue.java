package com.prinorix.entity.cues;

/** A cue that offers the premium products; a viewer who must log in first returns to "premium". */
public class PremiumCue extends Cue {
}
