// Stand-in for Realm (io.realm; the real library needs Android's native code): attributes of a schema field.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
