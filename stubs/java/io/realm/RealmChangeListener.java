// Stand-in for Realm (io.realm; the real library needs Android's native code): told after a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
