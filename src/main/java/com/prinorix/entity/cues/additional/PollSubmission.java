/*
 * Groups the poll, the chosen PollChoice and the Video it was answered in; the three public fields
 * are final and are set once by the constructor.
 */
package com.prinorix.entity.cues.additional;

import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;

/** The viewer's answer to a poll, during a video. */
public class PollSubmission {

    public final Poll poll;
    public final PollChoice choice;
    public final Video video;

    public PollSubmission(Poll poll, PollChoice choice, Video video) {
        this.poll = poll;
        this.choice = choice;
        this.video = video;
    }
}
