package app.views;

import app.config2.ConfigItem;
import app.ui.helpers.AppUtils;

import l.a.j0.g_2;
import timber.log.Timber;

/**
 * The signature of a media URL's sorted parameters: HMAC-SHA256 of that text keyed by the
 * configured API key, Base64. None when it cannot be made.
 */
public final class QuerySignatureMapper implements g_2<String, String> {
    public final ConfigItem config;

    public QuerySignatureMapper(ConfigItem config) {
        this.config = config;
    }

    @Override
    public String apply(String query) {
        try {
            return AppUtils.signHmacSha256(query, config.getApiKey());
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}
