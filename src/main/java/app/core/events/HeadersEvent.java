package app.core.events;

import com.prinorix.network.content.DumpHeadersContent;

/** Posted after the /dumpheaders answer was handled; content is null when it could not be read. */
public class HeadersEvent {
    public final DumpHeadersContent content;

    public HeadersEvent(DumpHeadersContent content) {
        this.content = content;
    }
}
