package app.network;

/** Gets the result of a list request. */
public interface NetworkCallback<T> {
    void onResponse(ContentCallback<T> response);
}
