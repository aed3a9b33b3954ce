// Stand-in for ObjectBox's BoxStore: an in-memory store (no native library), one table per entity.
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables live only in memory, so nothing outlasts the store object, unlike ObjectBox, which keeps
 * the data in database files.
 */
public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Long, Table> tables = new HashMap<>();

    BoxStore(List<EntityInfo<?>> infos) {
        for (EntityInfo<?> info : infos) {
            entities.put(info.getEntityClass(), info);
            tables.put((long) info.getEntityId(), new Table());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    /** The table behind a cursor handle; callers hold the store's lock. */
    Table table(long handle) {
        Table table = tables.get(handle);
        if (table == null) throw new IllegalStateException("No table " + handle);
        return table;
    }

    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        private long lastId;

        long put(long id, Map<Integer, Object> row) {
            if (id == 0) {
                id = ++lastId;
            } else {
                lastId = Math.max(lastId, id);
            }
            rows.put(id, row);
            return id;
        }
    }
}
