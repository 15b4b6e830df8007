// Stand-in for Realm (io.realm; the real library needs Android's native code): names a Realm and its schema
// version. A store is created in memory at this version, so its migration never has to run.
package io.realm;

public class RealmConfiguration {
    final String name = "default.realm";
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(long schemaVersion, RealmMigration migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion, migration);
        }
    }
}
