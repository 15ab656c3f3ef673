/*
 * A consumer bound to one Uri.Builder: each entry is appended as a query parameter in arrival
 * order, and a repeated name is added again, not replaced.
 */
package app.views;

import android.net.Uri;

import java.util.Map;

import l.a.j0.d;

/** Appends each query parameter to the URI being built. */
public final class QueryParameterAppender implements d<Map.Entry<String, String>> {
    public final Uri.Builder builder;

    public QueryParameterAppender(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void accept(Map.Entry<String, String> entry) {
        builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
}
