// Stand-in for ObjectBox's Box: put, remove and query one entity type in the in-memory store.
package io.objectbox;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Assigns a new id to an entity with id 0 (written back by its cursor); returns the id. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory()
                    .createCursor(new Transaction(store), info.getEntityId(), store);
            return cursor.put(entity);
        }
    }

    /** False when no entity has this id. */
    public boolean remove(long id) {
        synchronized (store) {
            return store.table(info.getEntityId()).rows.remove(id) != null;
        }
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    /** A snapshot of the rows by id; rows are replaced on put, never changed in place. */
    Map<Long, Map<Integer, Object>> rows() {
        synchronized (store) {
            return new TreeMap<>(store.table(info.getEntityId()).rows);
        }
    }

    /** A new entity object holding the row's values. */
    T read(long id, Map<Integer, Object> row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.id);
                if (value == null) continue;
                Field field = info.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                field.set(entity, convert(value, property.type));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == Long.TYPE || type == Long.class) return ((Number) value).longValue();
        if (type == Integer.TYPE || type == Integer.class) return ((Number) value).intValue();
        // booleans are written as 1 or 0
        if (type == Boolean.TYPE || type == Boolean.class) return ((Number) value).longValue() != 0;
        return value;
    }
}
