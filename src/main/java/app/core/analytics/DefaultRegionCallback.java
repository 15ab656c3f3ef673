package app.core.analytics;

/** A region where no consent is asked first: the start goes on at once. */
public class DefaultRegionCallback extends RegionCallback {

    public DefaultRegionCallback() {
        super(null);
    }
}
