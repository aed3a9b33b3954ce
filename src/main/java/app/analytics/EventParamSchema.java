/*
 * Builds the ObjectBox model for a single EventParam entity, and a BoxStoreBuilder bound to that
 * model. buildEventParamMessage calls buildEventParamDescriptor, which sets the model's last
 * entity, index and relation ids. It then has addEventParamFields add the entity with its five
 * properties and serializes the model to bytes.
 */
package app.analytics;

import com.chat.tba.data.EventParam_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class EventParamSchema {
    // Registers the EventParam entity and its properties in the model.
    public static void addEventParamFields(ModelBuilder builder) {
        ModelBuilder.EntityBuilder type = builder.entity("EventParam");
        // The last property id pair must equal the id pair of the highest declared property,
        // isInstall, declared below.
        type.id(1, 1076839071520249532L).lastPropertyId(5, 4019514902552726643L);
        type.flags(1);

        type.property("paramString", 9).id(1, 4180947436447598146L);
        type.property("id", 6).id(2, 998236078031516609L).flags(1);
        type.property("date", 6).id(3, 2100630857556253260L);
        type.property("failCount", 5).id(4, 1710451638520043320L);
        type.property("isInstall", 1).id(5, 4019514902552726643L);

        type.entityDone();
    }

    public static BoxStoreBuilder buildEventParamMessage() {
        BoxStoreBuilder messageBuilder = new BoxStoreBuilder(buildEventParamDescriptor());
        // Registers the EventParam_ entity info so the store can map EventParam objects onto the
        // entity described in the descriptor bytes.
        messageBuilder.entity(EventParam_.__INSTANCE);
        return messageBuilder;
    }

    public static byte[] buildEventParamDescriptor() {
        ModelBuilder builder = new ModelBuilder();
        builder.lastEntityId(1, 1076839071520249532L);
        builder.lastIndexId(0, 0);
        builder.lastRelationId(0, 0);
        addEventParamFields(builder);
        return builder.build();
    }
}
