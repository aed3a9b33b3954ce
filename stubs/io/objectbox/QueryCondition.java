// Stand-in for ObjectBox's query conditions: a test on a stored row (property id -> value).
package io.objectbox;

import java.util.Map;
import java.util.function.Predicate;

public class QueryCondition<T> {
    private final Predicate<Map<Integer, Object>> test;

    QueryCondition(Predicate<Map<Integer, Object>> test) {
        this.test = test;
    }

    public QueryCondition<T> and(QueryCondition<T> other) {
        return new QueryCondition<>(row -> matches(row) && other.matches(row));
    }

    boolean matches(Map<Integer, Object> row) {
        return test.test(row);
    }
}
