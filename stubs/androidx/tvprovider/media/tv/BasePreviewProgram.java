// Stands in for androidx.tvprovider.media.tv.BasePreviewProgram (androidx.tvprovider is not served here): the
// columns preview and Watch Next programs share. Called members only.
package androidx.tvprovider.media.tv;

import android.content.Intent;

public abstract class BasePreviewProgram extends BaseProgram {

    BasePreviewProgram(Builder<?> builder) {
        super(builder);
    }

    public String getInternalProviderId() {
        return mValues.getAsString("internal_provider_id");
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<?>> extends BaseProgram.Builder<T> {

        public Builder() {
        }

        public Builder(BasePreviewProgram other) {
            super(other);
        }

        public T setInternalProviderId(String id) {
            mValues.put("internal_provider_id", id);
            return (T) this;
        }

        public T setType(int type) {
            mValues.put("type", (long) type);
            return (T) this;
        }

        public T setDurationMillis(int duration) {
            mValues.put("duration_millis", (long) duration);
            return (T) this;
        }

        public T setLastPlaybackPositionMillis(int position) {
            mValues.put("last_playback_position_millis", (long) position);
            return (T) this;
        }

        /**
         * A null intent stores a null intent_uri in this stub, unlike the library, whose setIntent
         * calls toUri on the intent and so throws a NullPointerException.
         */
        public T setIntent(Intent intent) {
            mValues.put("intent_uri", intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME));
            return (T) this;
        }

        public T setPosterArtAspectRatio(int ratio) {
            mValues.put("poster_art_aspect_ratio", (long) ratio);
            return (T) this;
        }

        public T setReleaseDate(String releaseDate) {
            mValues.put("release_date", releaseDate);
            return (T) this;
        }

        public T setLive(boolean live) {
            mValues.put("live", live ? 1L : 0L);
            return (T) this;
        }

        public T setStartTimeUtcMillis(long startTime) {
            mValues.put("start_time_utc_millis", startTime);
            return (T) this;
        }

        public T setEndTimeUtcMillis(long endTime) {
            mValues.put("end_time_utc_millis", endTime);
            return (T) this;
        }
    }
}
