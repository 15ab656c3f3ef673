package app.media;

import app.config2.ContentResponse;

/** The video service of the last applied remote config. */
public final class RemoteConfigStore {

    public static final RemoteConfigStore instance = new RemoteConfigStore();

    private volatile ContentResponse response;

    public ContentResponse get() {
        return response;
    }

    public void set(ContentResponse response) {
        this.response = response;
    }
}
