/*
 * Stand-in for Realm's model base class (see Realm.java): an object that is stored can delete
 * itself.
 */
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().table(getClass()).remove(this);
    }
}
