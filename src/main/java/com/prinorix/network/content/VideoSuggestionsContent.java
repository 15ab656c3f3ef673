package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

/** Answer of "suggestions": content suggested after a video and the next episode, if any. */
public class VideoSuggestionsContent {

    @SerializedName("suggested_content")
    private CODESContentObject[] suggestedContent;

    @SerializedName("next_episode")
    private Video nextEpisode;

    public CODESContentObject[] getSuggestedContent() {
        return suggestedContent;
    }

    public Video getNextEpisode() {
        return nextEpisode;
    }
}
