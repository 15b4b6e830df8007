// Stand-in for Realm (io.realm; the real library needs Android's native code): sort order.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
