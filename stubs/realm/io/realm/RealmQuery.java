/*
 * Stand-in for Realm's queries (see Realm.java): field equality, read by reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> rows = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<RealmObject> table) {
        this.clazz = clazz;
        for (RealmObject object : table) {
            rows.add(clazz.cast(object));
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (E row : new ArrayList<>(rows)) {
                if (!Objects.equals(field.get(row), value)) {
                    rows.remove(row);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
        return this;
    }

    /**
     * Unlike Realm's live RealmResults, this list is filled when the query is made and does not
     * reflect later inserts or deletes.
     */
    public List<E> findAll() {
        return rows;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
