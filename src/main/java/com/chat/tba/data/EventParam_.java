/*
 * ObjectBox metadata for EventParam: names, the entity id 1, the entity class and one Property
 * object per field, plus the cursor factory and id getter the store uses to write and identify
 * objects. EventParamCursor reads its property ids from these fields, so their values must stay in
 * line with the stored model. Each getter returns a shared static instance and never builds a new
 * one.
 */
package com.chat.tba.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EventParam_ implements EntityInfo<EventParam> {
    public static final String __DB_NAME = "EventParam";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "EventParam";
    public static final Class<EventParam> __ENTITY_CLASS = EventParam.class;
    public static final CursorFactory<EventParam> __CURSOR_FACTORY = new EventParamCursor.EventParamCursorFactory();
    public static final EventParamIdGetter __ID_GETTER = new EventParamIdGetter();
    /**
     * This must come before the Property fields below because each Property constructor receives
     * it, and static fields initialise in textual order, so moving it after them would pass null.
     */
    public static final EventParam_ __INSTANCE = new EventParam_();
    /**
     * The third argument is the property id that EventParamCursor reads; for example, date gets 3,
     * which becomes DATE_ID.
     */
    public static final Property<EventParam> paramString = new Property<>(__INSTANCE, 0, 1, String.class, "paramString");
    public static final Property<EventParam> id = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "id", true, "id");
    public static final Property<EventParam> date = new Property<>(__INSTANCE, 2, 3, Long.TYPE, "date");
    public static final Property<EventParam> failCount = new Property<>(__INSTANCE, 3, 4, Integer.TYPE, "failCount");
    public static final Property<EventParam> isInstall = new Property<>(__INSTANCE, 4, 5, Boolean.TYPE, "isInstall");
    /**
     * The order here matches each Property's ordinal argument, 0 through 4.
     */
    public static final Property<EventParam>[] __ALL_PROPERTIES = new Property[]{paramString, id, date, failCount, isInstall};
    public static final Property<EventParam> __ID_PROPERTY = id;

    public static final class EventParamIdGetter implements IdGetter<EventParam> {
        @Override
        public long getId(EventParam object) {
            return object.getId();
        }
    }

    @Override
    public final Property<EventParam>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public final CursorFactory<EventParam> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    @Override
    public final Class<EventParam> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final int getEntityId() {
        // Returns the literal 1, the same value as __ENTITY_ID.
        return 1;
    }

    @Override
    public final String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public final IdGetter<EventParam> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final Property<EventParam> getIdProperty() {
        return __ID_PROPERTY;
    }
}
