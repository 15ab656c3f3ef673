// Stands in for androidx.tvprovider.media.tv.BaseProgram (androidx.tvprovider is not served here): a program as
// the TV provider's column values. Whole numbers are kept as Long, as the provider's cursor reads them back.
// Called members only.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseProgram {
    protected final ContentValues mValues;

    BaseProgram(Builder<?> builder) {
        mValues = builder.mValues;
    }

    public long getId() {
        Long id = mValues.getAsLong("_id");
        return id == null ? -1 : id;
    }

    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    /** Every column of the cursor's row, by its stored type. */
    static void setFieldsFromCursor(Cursor cursor, Builder<?> builder) {
        // Copies every column the cursor has, under its own name and stored type. The library's
        // setFieldsFromCursor reads only the program columns it knows, each with that column's own
        // getter.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    builder.mValues.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    builder.mValues.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    builder.mValues.put(column, cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    builder.mValues.put(column, cursor.getString(i));
                    break;
                default:
                    builder.mValues.putNull(column);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<?>> {
        protected final ContentValues mValues;

        public Builder() {
            mValues = new ContentValues();
        }

        public Builder(BaseProgram other) {
            mValues = new ContentValues(other.mValues);
        }

        public T setId(long programId) {
            mValues.put("_id", programId);
            return (T) this;
        }

        public T setTitle(String title) {
            mValues.put("title", title);
            return (T) this;
        }

        public T setDescription(String description) {
            mValues.put("short_description", description);
            return (T) this;
        }

        public T setPosterArtUri(Uri posterArtUri) {
            mValues.put("poster_art_uri", posterArtUri == null ? null : posterArtUri.toString());
            return (T) this;
        }
    }
}
