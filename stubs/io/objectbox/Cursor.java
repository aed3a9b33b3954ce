// Stand-in for ObjectBox's Cursor: writes an entity's values as one row of the in-memory store.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {
    protected final Transaction tx;
    /** Handle of the entity's table in the store (its entity id). */
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
    }

    public abstract long put(T entity);

    /**
     * Writes one row of at most 3 strings, 1 byte array, 3 longs, 3 ints, 1 float and 1 double,
     * each slot given with its property id; id 0 leaves a slot out. keyId 0 takes the next free
     * id, any other keyId replaces that row. Returns the row's id.
     */
    protected long collect313311(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idInt1, int valueInt1,
                                 int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        Map<Integer, Object> row = new HashMap<>();
        slot(row, idStr1, valueStr1);
        slot(row, idStr2, valueStr2);
        slot(row, idStr3, valueStr3);
        slot(row, idBytes, valueBytes == null ? null : valueBytes.clone());
        slot(row, idLong1, valueLong1);
        slot(row, idLong2, valueLong2);
        slot(row, idLong3, valueLong3);
        slot(row, idInt1, valueInt1);
        slot(row, idInt2, valueInt2);
        slot(row, idInt3, valueInt3);
        slot(row, idFloat, valueFloat);
        slot(row, idDouble, valueDouble);
        return boxStore.table(cursor).put(keyId, row);
    }

    private static void slot(Map<Integer, Object> row, int propertyId, Object value) {
        if (propertyId != 0 && value != null) row.put(propertyId, value);
    }
}
