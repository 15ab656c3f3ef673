package app.network;

/** Gets the result of a request read into one content class. */
public interface ResponseCallback<T> {
    void onResponse(DataResult<T> result);
}
