package app.core.ui.contract;

/** What the suggestions screen asks of the player after a video. */
public interface SuggestionsProvider {

    /** The suggestions screen, told the next video and the suggested content. */
    interface SuggestionListener {
    }

    void setSuggestionListener(SuggestionListener listener);

    void openSuggestedItem(int selectedPosition);

    void playNextVideoByClick();

    void rewindCurrentVideo();
}
