// Stand-in for Realm (io.realm; the real library needs Android's native code): the Realm a migration sees,
// through its schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
