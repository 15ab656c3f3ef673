// Stands in for androidx.tvprovider.media.tv.PreviewChannelHelper (androidx.tvprovider is not served here): writes
// channels and Watch Next programs to the TV provider through the content resolver. Called members only.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PreviewChannelHelper {
    private final Context mContext;

    public PreviewChannelHelper(Context context) {
        mContext = context;
    }

    /** Adds the channel (as a preview channel) and its logo; returns the channel's id. */
    public long publishChannel(PreviewChannel channel) throws IOException {
        ContentValues values = channel.toContentValues();
        values.put("type", TvContractCompat.Channels.TYPE_PREVIEW);
        Uri channelUri = mContext.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, values);
        if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
            throw new NullPointerException("Channel insertion failed");
        }
        long channelId = ContentUris.parseId(channelUri);
        if (channel.mLogo != null) {
            // The logo goes to the provider as PNG bytes (a file descriptor would be the library's way).
            try {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                channel.mLogo.compress(Bitmap.CompressFormat.PNG, 100, png);
                ContentValues logo = new ContentValues();
                logo.put("logo", png.toByteArray());
                mContext.getContentResolver().update(TvContractCompat.buildChannelLogoUri(channelId), logo, null, null);
            } catch (RuntimeException e) {
                mContext.getContentResolver().delete(ContentUris.withAppendedId(TvContractCompat.Channels.CONTENT_URI,
                        channelId), null, null);
                throw new IOException("Failed to add logo, so channel (ID=" + channelId + ") was not created", e);
            }
        }
        return channelId;
    }

    /** Adds the program to Watch Next; returns its id, or -1 when the provider refuses it. */
    public long publishWatchNextProgram(WatchNextProgram program) {
        try {
            Uri uri = mContext.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    program.toContentValues());
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (SecurityException e) {
            Log.e("PreviewChannelHelper", "Your app's ability to insert data into the TvProvider may have been revoked.", e);
            return -1;
        }
    }
}
