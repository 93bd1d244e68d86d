/*
 * Stand-in for Realm's database, which has no build that runs on a JVM: only the members this app
 * calls, keeping the objects in memory, one list per class, for as long as the process lives.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Realm defaultInstance = new Realm();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Nothing to release: the objects live in memory for the process.
     */
    public void close() {
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * Runs the transaction after the caller's own work on the main thread, then calls back there.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    executeTransaction(transaction);
                } catch (RuntimeException e) {
                    onError.onError(e);
                    return;
                }
                onSuccess.onSuccess();
            }
        });
    }

    public void insert(RealmObject object) {
        table(object.getClass()).add(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        if (!tables.containsKey(clazz)) {
            tables.put(clazz, new ArrayList<RealmObject>());
        }
        return tables.get(clazz);
    }
}
