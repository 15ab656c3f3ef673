package app.network;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

/** The result of a list request: a page of content objects, or the failure. */
public class ContentCallback<T> extends DataResult<DataContent<T>> {

    public ContentCallback(DataContent<T> content, DataRequestException error) {
        super(content, error);
    }
}
