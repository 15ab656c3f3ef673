// Stands in for androidx.tvprovider.media.tv.PreviewChannel (androidx.tvprovider is not served here): a
// home-screen channel as the TV provider's column values, and its logo. setId, setPackageName and setType are
// public here because the code fills a channel from a cursor itself. Called members only.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;

public final class PreviewChannel {
    final ContentValues mValues;
    final Bitmap mLogo;

    PreviewChannel(Builder builder) {
        mValues = builder.mValues;
        mLogo = builder.mLogo;
    }

    public long getId() {
        Long id = mValues.getAsLong("_id");
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return mValues.getAsString("internal_provider_id");
    }

    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    public interface Columns {
        String[] PROJECTION = {
                "_id", "package_name", "type", "display_name", "description", "app_link_intent_uri",
                "internal_provider_id", "internal_provider_data", "internal_provider_flag1",
                "internal_provider_flag2", "internal_provider_flag3", "internal_provider_flag4"};
    }

    public static final class Builder {
        final ContentValues mValues = new ContentValues();
        Bitmap mLogo;

        public Builder setId(long id) {
            mValues.put("_id", id);
            return this;
        }

        public Builder setPackageName(String packageName) {
            mValues.put("package_name", packageName);
            return this;
        }

        public Builder setType(String type) {
            mValues.put("type", type);
            return this;
        }

        public Builder setDisplayName(CharSequence displayName) {
            mValues.put("display_name", displayName == null ? null : displayName.toString());
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mValues.put("description", description == null ? null : description.toString());
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            mValues.put("app_link_intent_uri", uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mValues.put("internal_provider_id", internalProviderId);
            return this;
        }

        public Builder setInternalProviderData(byte[] internalProviderData) {
            mValues.put("internal_provider_data", internalProviderData);
            return this;
        }

        public Builder setInternalProviderFlag1(long flag) {
            mValues.put("internal_provider_flag1", flag);
            return this;
        }

        public Builder setInternalProviderFlag2(long flag) {
            mValues.put("internal_provider_flag2", flag);
            return this;
        }

        public Builder setInternalProviderFlag3(long flag) {
            mValues.put("internal_provider_flag3", flag);
            return this;
        }

        public Builder setInternalProviderFlag4(long flag) {
            mValues.put("internal_provider_flag4", flag);
            return this;
        }

        public Builder setLogo(Bitmap logo) {
            mLogo = logo;
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(this);
        }
    }
}
