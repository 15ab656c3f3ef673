/*
 * Room data access for the purchase table. Both reads acquire a pooled RoomSQLiteQuery, run it
 * through DBUtil.query and copy each row's five string columns into a PurchaseRecord. They close
 * the cursor and release the query in a finally block. The write hands all records to an INSERT OR
 * REPLACE adapter inside one transaction, so a batch is stored whole or not at all.
 */
package i.g.purchase.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseDaoImpl implements PurchaseDao {
    /**
     * Shared with the insert adapter, which prepares its statement against this same database.
     */
    public final RoomDatabase database;
    /**
     * Holds the prepared INSERT OR REPLACE statement, so a record that conflicts with an existing
     * row on a unique or primary key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<PurchaseRecord> insertAdapter;

    @Override
    public final List<PurchaseRecord> getPurchases() {
        String str;
        String str2;
        String string;
        String str3;
        String str4;
        PurchaseRecord purchaseRecord;
        // The query takes no bind arguments, hence the count 0. The query object comes from a
        // shared pool and must be released after use.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so a table missing any of the five makes
            // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int purchaseTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_type");
            int receiptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receipt");
            int originalReceiptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalReceipt");
            int productInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_info");
            // The list is presized from the row count; an empty table returns an empty list, not
            // null.
            ArrayList<PurchaseRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each read checks isNull first, so an SQL NULL becomes a null field instead of
                // going through getString.
                if (cursor.isNull(skuIndex)) {
                    str = null;
                } else {
                    str = cursor.getString(skuIndex);
                }
                if (cursor.isNull(purchaseTypeIndex)) {
                    str2 = null;
                } else {
                    str2 = cursor.getString(purchaseTypeIndex);
                }
                if (cursor.isNull(receiptIndex)) {
                    string = null;
                } else {
                    string = cursor.getString(receiptIndex);
                }
                if (cursor.isNull(originalReceiptIndex)) {
                    str3 = null;
                } else {
                    str3 = cursor.getString(originalReceiptIndex);
                }
                // The constructor takes sku, receipt, originalReceipt and purchaseType in that
                // order, which is why str2, read from purchase_type, is passed last.
                purchaseRecord = new PurchaseRecord(str, string, str3, str2);
                if (cursor.isNull(productInfoIndex)) {
                    str4 = null;
                } else {
                    str4 = cursor.getString(productInfoIndex);
                }
                // productJson is not a constructor argument, so it is assigned after construction.
                purchaseRecord.productJson = str4;
                arrayList.add(purchaseRecord);
            }
            return arrayList;
        } finally {
            // Runs on success and on any exception, returning the cursor and the pooled query.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final PurchaseRecord findByReceipt(String str) {
        String sku;
        String purchaseType;
        String str2;
        // The query uses LIKE rather than =, so % and _ inside the receipt act as wildcards and
        // SQLite matches ASCII letters without regard to case. LIMIT 1 keeps only the first
        // matching row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase WHERE receipt like ? LIMIT 1", 1);
        // A null receipt binds NULL, and receipt LIKE NULL matches no row, so the method then
        // returns null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        PurchaseRecord purchaseRecord3 = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int purchaseTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_type");
            int receiptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receipt");
            int originalReceiptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalReceipt");
            int productInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_info");
            // With no matching row, purchaseRecord3 stays null and that is what the caller
            // receives.
            if (cursor.moveToFirst()) {
                String str3 = null;
                if (cursor.isNull(skuIndex)) {
                    sku = null;
                } else {
                    sku = cursor.getString(skuIndex);
                }
                if (cursor.isNull(purchaseTypeIndex)) {
                    purchaseType = null;
                } else {
                    purchaseType = cursor.getString(purchaseTypeIndex);
                }
                if (cursor.isNull(receiptIndex)) {
                    str2 = null;
                } else {
                    str2 = cursor.getString(receiptIndex);
                }
                if (!cursor.isNull(originalReceiptIndex)) {
                    str3 = cursor.getString(originalReceiptIndex);
                }
                purchaseRecord3 = new PurchaseRecord(sku, str2, str3, purchaseType);
                String productInfo = null;
                if (!cursor.isNull(productInfoIndex)) {
                    productInfo = cursor.getString(productInfoIndex);
                }
                purchaseRecord3.productJson = productInfo;
            }
            return purchaseRecord3;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void updatePurchases(PurchaseRecord... purchaseRecordArr) {
        this.database.assertNotSuspendingTransaction();
        // setTransactionSuccessful() is reached only after every record is written without error.
        // endTransaction() runs in all cases, including when a record fails.
        this.database.beginTransaction();
        try {
            // Each record rebinds all five parameters of the adapter's reused statement before it
            // is inserted. The statement goes back to the adapter even if binding or execution throws.
            this.insertAdapter.insert(purchaseRecordArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The adapter and the DAO use the same given database for writes and reads.
     */
    public PurchaseDaoImpl(RoomDatabase j_2Var) {
        this.database = j_2Var;
        this.insertAdapter = new EntityInsertionAdapter<PurchaseRecord>(j_2Var) {
            @Override
            public String createQuery() {
                // The table name differs in case from the purchase used by the reads. SQLite table
                // names are case-insensitive, so both reach the same table.
                return "INSERT OR REPLACE INTO `Purchase` (`sku`,`purchase_type`,`receipt`,`originalReceipt`,`product_info`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseRecord purchaseRecord) {
                String str = purchaseRecord.sku;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = purchaseRecord.purchaseType;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = purchaseRecord.receipt;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = purchaseRecord.originalReceipt;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                String str5 = purchaseRecord.productJson;
                if (str5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str5);
                }
            }
        };
        new AtomicBoolean(false);
    }
}
