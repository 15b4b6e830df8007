// Stand-in for Realm (io.realm; the real library needs Android's native code): base class of stored objects; a
// managed object is the very instance the Realm holds.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    // The Realm holding this object; null while unmanaged or once deleted.
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm.");
        }
        realm.remove(Collections.singletonList(this));
    }
}
