// Stand-in for ObjectBox's QueryBuilder: a condition plus the properties to order by.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final List<Property<T>> order = new ArrayList<>();

    QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    /** Ascending. */
    public QueryBuilder<T> order(Property<T> property) {
        order.add(property);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, new ArrayList<>(order));
    }
}
