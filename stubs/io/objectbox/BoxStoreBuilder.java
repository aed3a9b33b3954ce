// Stand-in for ObjectBox's BoxStoreBuilder: checks the entities against the model, builds the store.
package io.objectbox;

import android.content.Context;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The context is required but never used for a directory, unlike ObjectBox, which places the
 * database files under it.
 */
public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private Context context;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) throw new IllegalArgumentException("model must not be null");
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        if (context == null) throw new IllegalArgumentException("context must not be null");
        this.context = context;
        return this;
    }

    /** A new, empty store each time. */
    public BoxStore build() {
        if (context == null) throw new IllegalStateException("androidContext(...) was not called");
        for (EntityInfo<?> info : entities) {
            if (!info.getEntityClass().isAnnotationPresent(Entity.class)) {
                throw new IllegalStateException(info.getEntityClass() + " is not annotated @Entity");
            }
            ModelBuilder.verify(model, info);
        }
        return new BoxStore(entities);
    }
}
