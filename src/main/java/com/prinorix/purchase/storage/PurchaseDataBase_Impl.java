/*
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 1 in the open helper made by
 * the configured factory. The delegate creates or drops the single purchase table and, on open,
 * keeps the database and starts the invalidation tracker, which watches that one table.
 * purchaseDao builds one PurchaseDaoImpl lazily and hands the same instance to every caller.
 */
package com.prinorix.purchase.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import i.g.purchase.storage.PurchaseDao;
import i.g.purchase.storage.PurchaseDaoImpl;

/**
 * What Room's annotation processor makes for PurchaseDataBase (the build runs none; Room finds
 * this class by its name). Table purchase: five nullable TEXT columns, a row per receipt, so
 * PurchaseDaoImpl's INSERT OR REPLACE rewrites the record of a receipt already stored.
 */
public final class PurchaseDataBase_Impl extends PurchaseDataBase {
    /**
     * Passed as both the identity hash and the legacy hash; Room compares it with the hash stored
     * in an existing database file when opening it.
     */
    private static final String IDENTITY = "c6f1d2a04b3e5f7a8c9d0e1f2a3b4c5d";
    private volatile PurchaseDao purchaseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version of the database.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`sku` TEXT, `purchase_type` TEXT, `receipt` TEXT,"
                        + " `originalReceipt` TEXT, `product_info` TEXT, PRIMARY KEY(`receipt`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `purchase`");
            }

            // Nothing is seeded when the database is first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored before the tracker is initialised on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY, IDENTITY);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The table names listed here must be the tables of the schema, or changes to them are not
        // reported.
        return new InvalidationTracker(this, "purchase");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `purchase`");
            setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends; if the delete throws,
            // setTransactionSuccessful is skipped and the delete is rolled back.
            endTransaction();
        }
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Double-checked locking on the volatile field: only the first callers take the lock, and
        // only one PurchaseDaoImpl is ever created.
        if (purchaseDao == null) {
            synchronized (this) {
                if (purchaseDao == null) {
                    purchaseDao = new PurchaseDaoImpl(this);
                }
            }
        }
        return purchaseDao;
    }
}
