package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

/** The package of a "poll" cue; its choices are its packages ({@link PollChoice}). */
public class Poll extends CODESContentObject {

    @SerializedName("prompt")
    private String prompt;

    /** E.g. "results" when the results are shown. */
    @SerializedName("poll_mode")
    private String pollMode;

    /** E.g. "completed" or "failed". */
    @SerializedName("poll_state")
    private String pollState;

    /** E.g. "correct_answer". */
    @SerializedName("poll_type")
    private String pollType;

    @SerializedName("disable_free_to_play")
    private boolean disableFreeToPlay;

    public String getPrompt() {
        return prompt;
    }

    public String getPollMode() {
        return pollMode;
    }

    public String getPollState() {
        return pollState;
    }

    public boolean isMode(String mode) {
        return mode.equals(pollMode);
    }

    public boolean isState(String state) {
        return state.equals(pollState);
    }

    public boolean isType(String type) {
        return type.equals(pollType);
    }

    public boolean isDisableFreeToPlay() {
        return disableFreeToPlay;
    }
}
