package com.prinorix.purchase.storage;

import androidx.room.RoomDatabase;

import i.g.purchase.storage.PurchaseDao;

/**
 * The Room database "receipts": the purchases kept on the device, in table purchase. Room builds
 * it through PurchaseDataBase_Impl.
 */
public abstract class PurchaseDataBase extends RoomDatabase {
    public abstract PurchaseDao purchaseDao();
}
