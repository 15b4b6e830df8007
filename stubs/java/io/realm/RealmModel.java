// Stand-in for Realm (io.realm; the real library needs Android's native code): marks a class whose objects a
// Realm stores.
package io.realm;

public interface RealmModel {
}
