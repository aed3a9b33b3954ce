// Stand-in for ObjectBox's Query: runs its condition over the box's rows in memory.
package io.objectbox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final List<Property<T>> order;

    Query(Box<T> box, QueryCondition<T> condition, List<Property<T>> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    /** Matching entities, ordered as asked, then by id. */
    public List<T> find() {
        List<Map.Entry<Long, Map<Integer, Object>>> matched = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : box.rows().entrySet()) {
            if (condition.matches(row.getValue())) matched.add(row);
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            int propertyId = order.get(i).id;
            // stable sort, so the earlier order properties win
            matched.sort(Comparator.comparing(row -> row.getValue().get(propertyId), Query::compare));
        }
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : matched) {
            result.add(box.read(row.getKey(), row.getValue()));
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return ((Comparable) a).compareTo(b);
    }
}
