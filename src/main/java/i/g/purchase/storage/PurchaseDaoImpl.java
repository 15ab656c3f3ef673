package i.g.purchase.storage;

import android.database.Cursor;

import h.c0.j_2;
import h.c0.l_2;
import h.z.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseDaoImpl implements PurchaseDao {
    public final j_2 database;
    public final h.c0.e<PurchaseRecord> insertAdapter;

    @Override
    public final List<PurchaseRecord> getPurchases() {
        String str;
        String str2;
        String string;
        String str3;
        String str4;
        PurchaseRecord purchaseRecord;
        // Reads every stored purchase. An empty table gives an empty list.
        l_2 query = l_2.e("SELECT * FROM purchase", 0);
        this.database.b();
        Cursor cursor = h.c0.p.b.b(this.database, query, false, null);
        try {
            // Columns are found by name, so the table's column order does not matter.
            int skuIndex = a.j(cursor, "sku");
            int purchaseTypeIndex = a.j(cursor, "purchase_type");
            int receiptIndex = a.j(cursor, "receipt");
            int originalReceiptIndex = a.j(cursor, "originalReceipt");
            int productInfoIndex = a.j(cursor, "product_info");
            // Sized from the row count so the list is not regrown while reading.
            ArrayList<PurchaseRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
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
                // The constructor order is sku, receipt, originalReceipt, purchaseType. Swapping
                // the arguments stores values in the wrong fields.
                purchaseRecord = new PurchaseRecord(str, string, str3, str2);
                if (cursor.isNull(productInfoIndex)) {
                    str4 = null;
                } else {
                    str4 = cursor.getString(productInfoIndex);
                }
                // productJson is not a constructor argument, so it is set after construction.
                purchaseRecord.productJson = str4;
                arrayList.add(purchaseRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final PurchaseRecord findByReceipt(String str) {
        String sku;
        String purchaseType;
        String str2;
        // LIKE, not "=", so "%" and "_" in the receipt act as wildcards. LIMIT 1 keeps only the
        // first match.
        l_2 query = l_2.e("SELECT * FROM purchase WHERE receipt like ? LIMIT 1", 1);
        // A null receipt is bound as NULL. LIKE never matches NULL, so the method returns null.
        if (str == null) {
            query.C0(1);
        } else {
            query.h(1, str);
        }
        this.database.b();
        PurchaseRecord purchaseRecord3 = null;
        Cursor cursor = h.c0.p.b.b(this.database, query, false, null);
        try {
            int skuIndex = a.j(cursor, "sku");
            int purchaseTypeIndex = a.j(cursor, "purchase_type");
            int receiptIndex = a.j(cursor, "receipt");
            int originalReceiptIndex = a.j(cursor, "originalReceipt");
            int productInfoIndex = a.j(cursor, "product_info");
            // Only the first row is read. With no row the method returns null.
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
            query.j();
        }
    }

    @Override
    public final void updatePurchases(PurchaseRecord... purchaseRecordArr) {
        this.database.b();
        // database.n() is reached only after every record is written without error. database.j()
        // runs in all cases, including when a record fails.
        this.database.a();
        this.database.i();
        try {
            h.c0.e<PurchaseRecord> adapter = this.insertAdapter;
            h.e0.a.f statement = adapter.a();
            try {
                for (PurchaseRecord purchaseRecord : purchaseRecordArr) {
                    // Each record rebinds all five parameters of the reused statement before
                    // statement.f1() runs for it.
                    adapter.e(statement, purchaseRecord);
                    statement.f1();
                }
            } finally {
                // The statement goes back to the adapter even if binding or execution throws.
                adapter.d(statement);
            }
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    public PurchaseDaoImpl(j_2 j_2Var) {
        this.database = j_2Var;
        this.insertAdapter = new h.c0.e<PurchaseRecord>(j_2Var) {
            @Override
            public String c() {
                // With INSERT OR REPLACE, a record that collides on a unique key replaces the
                // stored row instead of failing.
                return "INSERT OR REPLACE INTO `Purchase` (`sku`,`purchase_type`,`receipt`,`originalReceipt`,`product_info`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void e(h.e0.a.f statement, PurchaseRecord purchaseRecord) {
                String str = purchaseRecord.sku;
                // Null fields are bound as NULL, not as empty strings.
                if (str == null) {
                    statement.C0(1);
                } else {
                    statement.h(1, str);
                }
                String str2 = purchaseRecord.purchaseType;
                if (str2 == null) {
                    statement.C0(2);
                } else {
                    statement.h(2, str2);
                }
                String str3 = purchaseRecord.receipt;
                if (str3 == null) {
                    statement.C0(3);
                } else {
                    statement.h(3, str3);
                }
                String str4 = purchaseRecord.originalReceipt;
                if (str4 == null) {
                    statement.C0(4);
                } else {
                    statement.h(4, str4);
                }
                String str5 = purchaseRecord.productJson;
                if (str5 == null) {
                    statement.C0(5);
                } else {
                    statement.h(5, str5);
                }
            }
        };
        new AtomicBoolean(false);
    }
}
