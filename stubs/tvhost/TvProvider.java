// Stands in for the TV launcher's channel provider (android.media.tv, a host the app writes to): channels, preview
// programs and Watch Next programs kept in memory, by id, with the columns each writer gave. The start and the
// tests register it under TvProvider.AUTHORITY as the TV would hold it. Selections are not supported (the app
// passes none); deleting a channel deletes its programs; a channel's logo (channel/ID/logo) is kept in its row.
package tvhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TvProvider extends ContentProvider {
    public static final String AUTHORITY = "android.media.tv";
    private static final String[] TABLES = {"channel", "preview_program", "watch_next_program"};

    private final Map<String, TreeMap<Long, ContentValues>> tables = new TreeMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        for (String table : TABLES) {
            tables.put(table, new TreeMap<>());
        }
        return true;
    }

    /** The rows of the table the URI names, or its one row when it ends in an id. */
    private synchronized List<ContentValues> rows(Uri uri) {
        TreeMap<Long, ContentValues> table = table(uri);
        List<ContentValues> rows = new ArrayList<>();
        Long id = id(uri);
        if (id == null) {
            rows.addAll(table.values());
        } else if (table.containsKey(id)) {
            rows.add(table.get(id));
        }
        return rows;
    }

    private TreeMap<Long, ContentValues> table(Uri uri) {
        TreeMap<Long, ContentValues> table = tables.get(uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0));
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private static Long id(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? Long.valueOf(segments.get(1)) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder is ignored and rows always come in id order, unlike the TV provider.
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        // With no projection, the columns are only _id plus those some row holds, so an empty
        // table gives just _id, while the TV provider returns its table's full set of columns.
        if (columns == null) {
            Set<String> names = new LinkedHashSet<>();
            names.add("_id");
            for (ContentValues row : rows) {
                names.addAll(row.keySet());
            }
            columns = names.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        TreeMap<Long, ContentValues> table = table(uri);
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        if (!row.containsKey("package_name")) {
            row.put("package_name", getCallingPackage() != null ? getCallingPackage() : getContext().getPackageName());
        }
        table.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            Object id = row.get("_id");
            row.putAll(values);
            row.put("_id", (Long) id);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        TreeMap<Long, ContentValues> table = table(uri);
        for (ContentValues row : rows) {
            long id = row.getAsLong("_id");
            table.remove(id);
            if (uri.getPathSegments().get(0).equals("channel")) {
                Iterator<ContentValues> programs = tables.get("preview_program").values().iterator();
                while (programs.hasNext()) {
                    Long channelId = programs.next().getAsLong("channel_id");
                    if (channelId != null && channelId == id) {
                        programs.remove();
                    }
                }
            }
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, while the TV provider returns the channel and program MIME
        // types from TvContract.
        return null;
    }
}
