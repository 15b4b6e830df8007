// Stand-in for Realm (io.realm; the real library needs Android's native code): a list field of a stored object, or
// a plain list while unmanaged.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();
    // The Realm of the object holding this list; null while unmanaged.
    Realm realm;

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        changed();
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        changed();
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        changed();
        return items.remove(index);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    // The list's current elements, sorted again after each write
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, null, () -> {
            List<E> rows = new ArrayList<>(items);
            Realm.sort(rows, new String[]{fieldName}, new Sort[]{sortOrder});
            return rows;
        });
    }

    private void changed() {
        modCount++;
        if (realm != null) {
            realm.version++;
        }
    }
}
