/*
 * Front for purchase storage that runs every DAO call on one background thread and blocks the
 * caller until it finishes. Lookups go through execute, which turns a failed or interrupted task
 * into null. findPurchaseByReceipt wraps that result with t_2.h, getPurchases replaces it with an
 * empty list, and updatePurchaseRecords waits on a write task and prints any failure. The Room
 * database named receipts is built once and cached on the app component.
 */
package i.g.purchase.storage;

import app.core.di.AppComponent;

import com.prinorix.app.App;
import com.prinorix.purchase.storage.PurchaseDataBase;

import androidx.room.Room;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import l.a.t_2;
import timber.log.Timber;

public final class PurchaseRepository {
    public final PurchaseDataBase database;
    public final PurchaseDao dao;
    public final ExecutorService executor;

    /**
     * The executor has one thread, so tasks run one at a time in submission order. Calling these
     * methods from a task already running on that thread would wait forever.
     */
    public final <T> T execute(Callable<T> callable) {
        try {
            return this.executor.submit(callable).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public t_2<PurchaseRecord> findPurchaseByReceipt(String str) {
        PurchaseRecord purchaseRecord = (PurchaseRecord) execute(new FindByReceiptTask(this, str));
        Timber.d("findPurchaseByReceipt: %s, %s", str, purchaseRecord);
        return t_2.h(purchaseRecord);
    }

    public List<PurchaseRecord> getPurchases() {
        List<PurchaseRecord> list = (List) execute(this.dao::getPurchases);
        if (list != null) {
            Timber.d("getPurchases %s", list.size());
            return list;
        }
        // A null result, meaning the read failed or was interrupted, is reported as an empty list.
        return Collections.emptyList();
    }

    public void updatePurchaseRecords(PurchaseRecord... purchaseRecordArr) {
        Timber.d("updatePurchaseRecord: %s", purchaseRecordArr.length);
        Future<?> submit = this.executor.submit(new UpdateRecordsTask(this, purchaseRecordArr));
        try {
            submit.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    public PurchaseRepository() {
        this.executor = Executors.newSingleThreadExecutor();
        AppComponent component = App.instance.component;
        PurchaseDataBase purchaseDataBase;
        // the database is created once and shared through the app component
        synchronized (component) {
            // Checking inside the lock means two repositories created at the same moment still
            // share one database instance.
            if (component.purchaseDataBase == null) {
                component.purchaseDataBase = (PurchaseDataBase) Room.databaseBuilder(component.context, PurchaseDataBase.class, "receipts").build();
            }
            purchaseDataBase = component.purchaseDataBase;
        }
        this.database = purchaseDataBase;
        this.dao = purchaseDataBase.purchaseDao();
    }
}
