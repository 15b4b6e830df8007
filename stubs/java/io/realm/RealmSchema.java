// Stand-in for Realm (io.realm; the real library needs Android's native code): the classes of a schema, by name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }

    // null when no class has this name
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
