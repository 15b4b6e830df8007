// Stand-in for Realm (io.realm; the real library needs Android's native code): an in-memory store of the app's
// entity objects, one per configuration name and per Context given to init (so a new app, or a new test, starts
// empty). Managed objects are the stored instances themselves; fields are read and written by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm {
    private static final Map<Class<?>, Meta> METAS = new ConcurrentHashMap<>();
    private static Context context;
    private static Map<String, Realm> realms = new HashMap<>();

    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private Thread writer;
    // Bumped by every write; results run their query again when it has moved.
    long version;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context != Realm.context) {
            Realm.context = context;
            realms = new HashMap<>();
        }
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // One shared instance per configuration name serves every thread, and the configuration's
        // schemaVersion and migration are never read here. Realm instead hands out thread-confined
        // instances and runs the migration when the stored schema is older.
        return realms.computeIfAbsent(configuration.name, name -> new Realm());
    }

    // Nothing to release: the data stays for the next getInstance, as a file would.
    public void close() {
    }

    // Waits while another thread writes; one thread cannot open two transactions.
    public synchronized void beginTransaction() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        writer = Thread.currentThread();
        version++;
    }

    // Writes are applied as they are made; the commit ends the transaction and tells the listeners.
    public void commitTransaction() {
        List<Runnable> notified;
        synchronized (this) {
            checkInTransaction();
            writer = null;
            version++;
            notifyAll();
            notified = new ArrayList<>(listeners);
        }
        // The listeners run right here, synchronously on the committing thread, whichever thread
        // added them. Realm instead delivers change notifications later, through the Looper of
        // each thread that registered a listener.
        for (Runnable listener : notified) {
            listener.run();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public void deleteAll() {
        checkInTransaction();
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                ((RealmObject) row).realm = null;
            }
            table.rows.clear();
            table.byKey.clear();
        }
        version++;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        remove(new ArrayList<>(table(clazz).rows));
    }

    // Each element is upserted by its primary key, nested objects and list elements too. Only the keys present are
    // written, so an existing object keeps its other fields.
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        checkInTransaction();
        try {
            for (int i = 0; i < json.length(); i++) {
                // The class is not checked for a primary key here. For a class without one, each
                // element simply becomes a new object, where Realm throws IllegalArgumentException
                // for such a class.
                fromJson(clazz, json.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map Json", e);
        }
        version++;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    // Copies the object and what it links to into the Realm, updating the stored objects with the same primary
    // keys; returns the stored copy. Objects already stored here are linked as they are.
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        // An object whose class has no primary key is copied in as a new object rather than
        // refused. Realm throws IllegalArgumentException for a class without a primary key.
        E stored = (E) copy(object, new IdentityHashMap<>());
        version++;
        return stored;
    }

    synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        return (List<E>) table(clazz).rows;
    }

    // As in Realm, links to the deleted objects become null and lists drop them.
    void remove(Collection<?> objects) {
        checkInTransaction();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        Set<Class<?>> classes = new HashSet<>();
        for (Object object : gone) {
            classes.add(object.getClass());
            ((RealmObject) object).realm = null;
        }
        for (Class<?> clazz : classes) {
            Table table = table(clazz);
            table.rows.removeIf(gone::contains);
            table.byKey.values().removeIf(gone::contains);
        }
        for (Table table : tables.values()) {
            for (Field field : table.meta.persisted) {
                if (!classes.contains(target(field))) {
                    continue;
                }
                for (Object row : table.rows) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    } else if (gone.contains(value)) {
                        set(field, row, null);
                    }
                }
            }
        }
        version++;
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private Table table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new Table(meta(c)));
    }

    // Stores a new object: indexes it by its primary key, gives it empty lists where it has none, and fills its
    // @LinkingObjects fields with live back-links.
    @SuppressWarnings("unchecked")
    private void attach(Object object) {
        Table table = table(object.getClass());
        table.rows.add(object);
        if (table.meta.primaryKey != null) {
            table.byKey.put(key(get(table.meta.primaryKey, object)), object);
        }
        ((RealmObject) object).realm = this;
        for (Field field : table.meta.persisted) {
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = (RealmList<Object>) get(field, object);
                if (list == null) {
                    list = new RealmList<>();
                    set(field, object, list);
                }
                list.realm = this;
            }
        }
        for (Field field : table.meta.backlinks) {
            Class<Object> source = (Class<Object>) target(field);
            Field link = field(source, field.getAnnotation(LinkingObjects.class).value());
            set(field, object, new RealmResults<>(this, source, () -> {
                List<Object> rows = new ArrayList<>();
                for (Object row : rows(source)) {
                    Object value = get(link, row);
                    if (value == object || (value instanceof RealmList && ((RealmList<?>) value).contains(object))) {
                        rows.add(row);
                    }
                }
                return rows;
            }));
        }
        version++;
    }

    @SuppressWarnings("unchecked")
    private Object copy(Object source, Map<Object, Object> copied) {
        if (source instanceof RealmObject && ((RealmObject) source).realm == this) {
            return source;
        }
        Object stored = copied.get(source);
        if (stored != null) {
            return stored;
        }
        Meta meta = meta(source.getClass());
        if (meta.primaryKey != null) {
            stored = table(source.getClass()).byKey.get(key(get(meta.primaryKey, source)));
        }
        if (stored == null) {
            stored = newInstance(source.getClass());
            if (meta.primaryKey != null) {
                set(meta.primaryKey, stored, get(meta.primaryKey, source));
            }
            attach(stored);
        }
        copied.put(source, stored);
        for (Field field : meta.persisted) {
            Object value = get(field, source);
            if (field.getType() == RealmList.class) {
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        elements.add(element instanceof RealmModel ? copy(element, copied) : element);
                    }
                }
                RealmList<Object> list = (RealmList<Object>) get(field, stored);
                list.clear();
                list.addAll(elements);
            } else {
                set(field, stored, value instanceof RealmModel ? copy(value, copied) : value);
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    private Object fromJson(Class<?> clazz, JSONObject json) throws JSONException {
        Meta meta = meta(clazz);
        Object object;
        if (meta.primaryKey != null) {
            String name = meta.primaryKey.getName();
            if (!json.has(name)) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + name + "'.");
            }
            Object key = jsonValue(meta.primaryKey.getType(), json, name);
            object = table(clazz).byKey.get(key(key));
            if (object == null) {
                object = newInstance(clazz);
                set(meta.primaryKey, object, key);
                attach(object);
            }
        } else {
            object = newInstance(clazz);
            attach(object);
        }
        for (Field field : meta.persisted) {
            String name = field.getName();
            if (field == meta.primaryKey || !json.has(name)) {
                continue;
            }
            if (field.getType() == RealmList.class) {
                List<Object> elements = new ArrayList<>();
                JSONArray array = json.isNull(name) ? new JSONArray() : json.getJSONArray(name);
                for (int i = 0; i < array.length(); i++) {
                    elements.add(fromJson(target(field), array.getJSONObject(i)));
                }
                RealmList<Object> list = (RealmList<Object>) get(field, object);
                list.clear();
                list.addAll(elements);
            } else if (json.isNull(name)) {
                set(field, object, null);
            } else if (RealmModel.class.isAssignableFrom(field.getType())) {
                set(field, object, fromJson(field.getType(), json.getJSONObject(name)));
            } else {
                set(field, object, jsonValue(field.getType(), json, name));
            }
        }
        return object;
    }

    private static Object jsonValue(Class<?> type, JSONObject json, String name) throws JSONException {
        if (type == String.class) {
            return json.getString(name);
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        } else if (type == Date.class) {
            // Only a number of milliseconds is read as a Date in this stub, while Realm also
            // accepts dates written as strings.
            return new Date(json.getLong(name));
        }
        // Fields of other types, such as float, short, byte or byte[], throw here, though Realm
        // maps them from JSON.
        throw new IllegalArgumentException("Field '" + name + "' of type " + type.getSimpleName() + " cannot be read from JSON.");
    }

    // Stable sort by the given fields (paths through links allowed); null sorts first.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> void sort(List<E> rows, String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            String[] path = fieldNames[i].split("\\.");
            Comparator<E> byField = (a, b) -> {
                Object x = value(a, path);
                Object y = value(b, path);
                return x == y ? 0 : x == null ? -1 : y == null ? 1 : ((Comparable) x).compareTo(y);
            };
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        rows.sort(order);
    }

    private static Object value(Object object, String[] path) {
        for (String name : path) {
            if (object == null) {
                return null;
            }
            object = get(field(object.getClass(), name), object);
        }
        return object;
    }

    // The fields a dotted path goes through, starting at the given class
    static Field[] path(Class<?> clazz, String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] fields = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            fields[i] = field(clazz, names[i]);
            clazz = target(fields[i]);
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        Field field = meta(clazz).fields.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    // The class of what a field holds: the element class for lists and back-links
    private static Class<?> target(Field field) {
        if (List.class.isAssignableFrom(field.getType())) {
            return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        }
        return field.getType();
    }

    private static Object key(Object primaryKey) {
        return primaryKey instanceof Number ? (Object) ((Number) primaryKey).longValue() : primaryKey;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
    }

    private static Meta meta(Class<?> clazz) {
        return METAS.computeIfAbsent(clazz, Meta::new);
    }

    // The stored fields of an entity class (static, transient and synthetic ones are not stored), its primary key,
    // and its @LinkingObjects fields, which are queryable but not stored.
    private static final class Meta {
        final Map<String, Field> fields = new HashMap<>();
        final List<Field> persisted = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        Field primaryKey;

        Meta(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                            || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                    if (field.isAnnotationPresent(LinkingObjects.class)) {
                        backlinks.add(field);
                    } else {
                        persisted.add(field);
                    }
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }
    }

    // The objects of one class, in insertion order, and those with a primary key by key
    private static final class Table {
        final Meta meta;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();

        Table(Meta meta) {
            this.meta = meta;
        }
    }
}
