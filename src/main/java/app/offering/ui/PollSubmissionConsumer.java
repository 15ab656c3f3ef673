/*
 * Holds one poll answer and, when handed the cue repository, submits that answer through it.
 */
package app.offering.ui;

import com.prinorix.entity.cues.additional.PollSubmission;

import app.config.VastRepository;
import l.a.j0.d;

/**
 * Submits the viewer's poll answer through the playback's cue repository.
 */
public final class PollSubmissionConsumer implements d<Object> {

    public final PollSubmission submission;

    public PollSubmissionConsumer(PollSubmission submission) {
        this.submission = submission;
    }

    /**
     * The argument must be a VastRepository, or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object repository) {
        ((VastRepository) repository).submitPoll(submission);
    }
}
