// Stands in for androidx.tvprovider.media.tv.PreviewProgram (androidx.tvprovider is not served here): a program of
// a home-screen channel. Called members only.
package androidx.tvprovider.media.tv;

import android.database.Cursor;

public final class PreviewProgram extends BasePreviewProgram {

    PreviewProgram(Builder builder) {
        super(builder);
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        setFieldsFromCursor(cursor, builder);
        return builder.build();
    }

    public long getChannelId() {
        Long channelId = mValues.getAsLong("channel_id");
        return channelId == null ? -1 : channelId;
    }

    public static final class Builder extends BasePreviewProgram.Builder<Builder> {

        public Builder() {
        }

        public Builder(PreviewProgram other) {
            super(other);
        }

        public Builder setChannelId(long channelId) {
            mValues.put("channel_id", channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
