// Stand-in for ObjectBox's ModelBuilder: records the entity model (ids, uids, types, flags) as text.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The model is written as tab-separated text lines in this stub, unlike ObjectBox, whose
 * ModelBuilder produces a binary FlatBuffers model.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();
    private int lastEntityId;
    private long lastEntityUid;
    private int highestEntityId;
    private long highestEntityUid;

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndex\t").append(id).append('\t').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelation\t").append(id).append('\t').append(uid).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /** lastEntityId must name the highest entity id and its uid. */
    public byte[] build() {
        if (highestEntityId != lastEntityId || highestEntityUid != lastEntityUid) {
            throw new IllegalStateException("lastEntityId " + lastEntityId + " is not the highest entity id "
                    + highestEntityId);
        }
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Checks that the model holds the entity under its name and id, with each property's id. */
    static void verify(byte[] model, EntityInfo<?> info) {
        String entity = null;
        List<String> properties = new ArrayList<>();
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split("\t");
            if (parts[0].equals("entity")) {
                entity = parts[1].equals(info.getEntityName()) ? parts[2] : null;
                if (entity != null && !entity.equals(String.valueOf(info.getEntityId()))) {
                    throw new IllegalStateException(info.getEntityName() + " has id " + entity
                            + " in the model, not " + info.getEntityId());
                }
            } else if (parts[0].equals("property") && entity != null) {
                properties.add(parts[1] + "\t" + parts[3]);
            }
        }
        for (Property<?> property : info.getAllProperties()) {
            if (!properties.contains(property.name + "\t" + property.id)) {
                throw new IllegalStateException("Property " + info.getEntityName() + "." + property.name
                        + " with id " + property.id + " is not in the model");
            }
        }
    }

    public class EntityBuilder {
        private final String name;
        private final List<PropertyBuilder> properties = new ArrayList<>();
        private int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;
        private int flags;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        /** lastPropertyId must name the highest property id and its uid. */
        public ModelBuilder entityDone() {
            PropertyBuilder highest = null;
            for (PropertyBuilder property : properties) {
                if (highest == null || property.id > highest.id) highest = property;
            }
            if (highest == null || highest.id != lastPropertyId || highest.uid != lastPropertyUid) {
                throw new IllegalStateException(name + ": lastPropertyId " + lastPropertyId
                        + " is not the highest property id");
            }
            model.append("entity\t").append(name).append('\t').append(id).append('\t').append(uid)
                    .append('\t').append(flags).append('\n');
            for (PropertyBuilder property : properties) {
                model.append("property\t").append(property.name).append('\t').append(property.type)
                        .append('\t').append(property.id).append('\t').append(property.uid)
                        .append('\t').append(property.flags).append('\n');
            }
            if (id > highestEntityId) {
                highestEntityId = id;
                highestEntityUid = uid;
            }
            return ModelBuilder.this;
        }
    }

    /**
     * Only an id and flags can be set, unlike ObjectBox's PropertyBuilder, which also takes index
     * ids, relation targets and secondary names.
     */
    public class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private long uid;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
