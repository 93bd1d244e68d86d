/*
 * Keeps the cart in Realm as two tables, Items for item lines and SpecialItems for offers, and
 * changes them through one shared singleton. Add writes a new Items row in a background
 * transaction and tells its listener once the write ends or fails. The four increase and decrease
 * methods look a row up on the calling thread and hand it to Change, which edits or deletes it in
 * a synchronous transaction before it reports.
 */
package com.garleria.util;

import com.garleria.callback.CommonCallback;
import com.garleria.db.Items;
import com.garleria.db.SpecialItems;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The cart's rows in Realm: items added from the item screen, and quantity changes from the cart.
 */
public class CartDB {
    private static CartDB instance;

    public static CartDB getInstance() {
        if (instance == null) {
            instance = new CartDB();
        }
        return instance;
    }

    /**
     * A cart row with a quantity.
     */
    public interface Row {
        /**
         * Change reads and writes quantities only through these two methods, so every Realm class
         * passed to it must implement Row, or the cast throws ClassCastException.
         */
        int getQuantity();

        void setQuantity(int quantity);
    }

    /**
     * Stores the line under the next serial number, asynchronously; the listener hears after the
     * write.
     */
    public void Add(final String itemKey, final String itemName, final String modifiers, final String ingredients, final String specialOffers, final Double price, final String extra, final String quantity, final CommonCallback.Listener listener) {
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The serial number is one more than the largest stored sNo, found inside the
                // transaction: an empty table gives 1, and rows numbered 1 and 4 give 5, so
                // numbers freed by deleted rows are not reused.
                int sNo = 1;
                for (Items item : realm.where(Items.class).findAll()) {
                    sNo = Math.max(sNo, item.getsNo() + 1);
                }
                Items item = new Items();
                item.setsNo(sNo);
                item.setItemKey(itemKey);
                item.setItemName(itemName);
                item.setModifiers(modifiers);
                item.setIngredients(ingredients);
                item.setSpecialOffers(specialOffers);
                item.setPrice(price);
                item.setExtra(extra);
                // A quantity that is not a whole number makes parseInt throw inside the
                // transaction, which Realm passes to OnError, so the listener hears onFailure and
                // nothing is stored.
                item.setQuantity(Integer.parseInt(quantity));
                realm.insert(item);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                listener.onFailure();
            }
        });
    }

    /**
     * sNo is the serial number that Add gave the row; a number with no row reaches Change as null
     * and reports onFailure.
     */
    public void IncreaseItem(int sNo, CommonCallback.Listener listener) {
        Change(Realm.getDefaultInstance().where(Items.class).equalTo("sNo", sNo).findFirst(), 1, listener);
    }

    public void DecreaseItem(int sNo, CommonCallback.Listener listener) {
        Change(Realm.getDefaultInstance().where(Items.class).equalTo("sNo", sNo).findFirst(), -1, listener);
    }

    public void IncreaseSpecialOffer(String offerKey, CommonCallback.Listener listener) {
        Change(Realm.getDefaultInstance().where(SpecialItems.class).equalTo("offerKey", offerKey).findFirst(), 1, listener);
    }

    public void DecreaseSpecialOffer(String offerKey, CommonCallback.Listener listener) {
        Change(Realm.getDefaultInstance().where(SpecialItems.class).equalTo("offerKey", offerKey).findFirst(), -1, listener);
    }

    /**
     * Changes the row's quantity by one; a decrease at quantity 1 removes the row.
     */
    private void Change(final RealmObject row, final int by, CommonCallback.Listener listener) {
        // findFirst gives null for a row that was deleted or never existed.
        if (row == null) {
            listener.onFailure();
            return;
        }
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Example: quantity 3 with by -1 gives 2, which is stored; quantity 1 with by -1
                // gives 0, and the row is removed, so no row is kept below 1.
                int quantity = ((Row) row).getQuantity() + by;
                if (quantity < 1) {
                    row.deleteFromRealm();
                } else {
                    ((Row) row).setQuantity(quantity);
                }
            }
        });
        // The transaction is synchronous, so the change is committed before the listener hears
        // success; if it throws, the exception leaves this method and the listener is not called.
        listener.onSuccess();
    }
}
