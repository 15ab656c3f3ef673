package app.config.state;

/** The saved focus position of the home rows: row index, index within the row and row tag; -1 when none. */
public final class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public int rowIndex = -1;
    public int subIndex = -1;
    public String rowTag;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public String getRowTag() {
        return rowTag;
    }
}
