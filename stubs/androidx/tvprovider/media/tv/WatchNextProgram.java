// Stands in for androidx.tvprovider.media.tv.WatchNextProgram (androidx.tvprovider is not served here): a program
// of the launcher's Watch Next row. Called members only.
package androidx.tvprovider.media.tv;

import android.database.Cursor;

public final class WatchNextProgram extends BasePreviewProgram {

    WatchNextProgram(Builder builder) {
        super(builder);
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        setFieldsFromCursor(cursor, builder);
        return builder.build();
    }

    public static final class Builder extends BasePreviewProgram.Builder<Builder> {

        public Builder() {
        }

        public Builder(WatchNextProgram other) {
            super(other);
        }

        public Builder setWatchNextType(int watchNextType) {
            mValues.put("watch_next_type", (long) watchNextType);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long lastEngagementTimeUtcMillis) {
            mValues.put("last_engagement_time_utc_millis", lastEngagementTimeUtcMillis);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(this);
        }
    }
}
