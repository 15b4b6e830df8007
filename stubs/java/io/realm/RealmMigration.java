// Stand-in for Realm (io.realm; the real library needs Android's native code): upgrades a file's schema.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
