// Stand-in for Realm (io.realm; the real library needs Android's native code): builds a filter over the stored
// objects. Conditions are ANDed, or() binds looser than the AND, not() negates the next condition or group, and a
// path through a list ("tags.id") matches when any element matches.
package io.realm;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    // Results this query narrows, or null for all objects of the class
    private final RealmResults<E> base;
    // Open groups, innermost first; the last one is the whole query
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean not;
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
        groups.push(new Group(false));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, String.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Number.class, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Boolean.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, String.class, v -> !Objects.equals(v, value));
    }

    // An empty array matches nothing.
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(fieldName, Number.class, v -> {
            for (Integer value : values) {
                if (sameNumber(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, String.class, v -> v != null && ((String) v).contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, String.class, v -> v != null && ((String) v).startsWith(value));
    }

    public RealmQuery<E> alwaysFalse() {
        groups.peek().last().add(row -> false);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        not = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(not));
        not = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = groups.pop().predicate();
        groups.peek().last().add(group);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (String fieldName : fieldNames) {
            Realm.path(clazz, fieldName);
        }
        // The two arrays' lengths are not compared here, unlike Realm, which throws
        // IllegalArgumentException when they differ. In this stub a shorter sortOrders array only
        // fails, with ArrayIndexOutOfBoundsException, when the results are first read, and extra
        // orders are ignored.
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    // Conditions added to this query later do not change the results.
    public RealmResults<E> findAll() {
        Predicate<Object> filter = groups.getLast().predicate();
        String[] fields = sortFields;
        Sort[] orders = sortOrders;
        return new RealmResults<>(realm, clazz, () -> {
            List<E> rows = new ArrayList<>();
            for (E row : base != null ? base : realm.rows(clazz)) {
                if (filter.test(row)) {
                    rows.add(row);
                }
            }
            if (fields != null) {
                Realm.sort(rows, fields, orders);
            }
            return rows;
        });
    }

    // null when nothing matches
    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(String fieldName, Class<?> kind, Predicate<Object> test) {
        Field[] path = Realm.path(clazz, fieldName);
        Class<?> type = MethodType.methodType(path[path.length - 1].getType()).wrap().returnType();
        if (!kind.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is " + type.getSimpleName() + ".");
        }
        Predicate<Object> condition = row -> anyMatch(row, path, 0, test);
        if (not) {
            condition = condition.negate();
            not = false;
        }
        groups.peek().last().add(condition);
        return this;
    }

    private static boolean anyMatch(Object object, Field[] path, int index, Predicate<Object> test) {
        Object value = Realm.get(path[index], object);
        if (index == path.length - 1) {
            return test.test(value);
        }
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (anyMatch(element, path, index + 1, test)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && anyMatch(value, path, index + 1, test);
    }

    private static boolean sameNumber(Object value, Integer number) {
        return value == null || number == null ? value == number : ((Number) value).longValue() == number;
    }

    // ORed terms of ANDed conditions. An or() with nothing on one side is refused, and a group with no condition at
    // all matches every object.
    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            terms.add(new ArrayList<>());
        }

        List<Predicate<Object>> last() {
            return terms.get(terms.size() - 1);
        }

        Predicate<Object> predicate() {
            List<List<Predicate<Object>>> ors = new ArrayList<>();
            for (List<Predicate<Object>> term : terms) {
                if (term.isEmpty() && terms.size() > 1) {
                    throw new IllegalArgumentException("Invalid query: OR without a condition on each side");
                }
                if (!term.isEmpty()) {
                    ors.add(new ArrayList<>(term));
                }
            }
            Predicate<Object> matches = row -> {
                if (ors.isEmpty()) {
                    return true;
                }
                for (List<Predicate<Object>> and : ors) {
                    if (and.stream().allMatch(condition -> condition.test(row))) {
                        return true;
                    }
                }
                return false;
            };
            return negated ? matches.negate() : matches;
        }
    }
}
