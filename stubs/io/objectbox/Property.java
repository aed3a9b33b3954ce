// Stand-in for ObjectBox's Property: an entity field and the query conditions built on it.
package io.objectbox;

/**
 * Only between and less are offered as conditions, unlike ObjectBox's Property, which also has
 * equal, greater, isNull and more.
 */
public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    /** Property id in the model; rows are keyed by it. */
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    /** Both ends included. */
    public QueryCondition<ENTITY> between(long from, long to) {
        return new QueryCondition<>(row -> {
            Long value = longValue(row.get(id));
            return value != null && value >= from && value <= to;
        });
    }

    public QueryCondition<ENTITY> less(long value) {
        return new QueryCondition<>(row -> {
            Long stored = longValue(row.get(id));
            return stored != null && stored < value;
        });
    }

    static Long longValue(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : null;
    }
}
