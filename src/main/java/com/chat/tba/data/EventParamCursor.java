/*
 * ObjectBox cursor that writes EventParam objects to the native store. EventParam_ hands out the
 * nested factory, so cursors for this entity are built through it. put gathers the four non-id
 * fields and sends them with their property ids in one native call, then copies the returned id
 * into the entity.
 */
package com.chat.tba.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EventParamCursor extends Cursor<EventParam> {
    public static final EventParam_.EventParamIdGetter ID_GETTER = EventParam_.__ID_GETTER;
    public static final int PARAM_STRING_ID = EventParam_.paramString.id;
    public static final int DATE_ID = EventParam_.date.id;
    public static final int FAIL_COUNT_ID = EventParam_.failCount.id;
    public static final int IS_INSTALL_ID = EventParam_.isInstall.id;

    public static final class EventParamCursorFactory implements CursorFactory<EventParam> {
        @Override
        public Cursor<EventParam> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventParamCursor(tx, cursor, boxStore);
        }
    }

    public EventParamCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventParam_.__INSTANCE, boxStore);
    }

    @Override
    public long put(EventParam entity) {
        String paramString = entity.getParamString();
        // A null paramString is passed with property id 0 in place of its real id.
        int i = paramString != null ? PARAM_STRING_ID : 0;
        long date = entity.getDate();
        int failCount = entity.getFailCount();
        // isInstall travels as 1 or 0 in a long slot, and the unused slots get zero ids and zero
        // values.
        long collect313311 = collect313311(this.cursor, entity.getId(), 3, i, paramString, 0, null, 0, null, 0, null, DATE_ID, date, FAIL_COUNT_ID, failCount, IS_INSTALL_ID, entity.isInstall() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writing the id back means a later put of the same object updates its record instead of
        // inserting a new one.
        entity.setId(collect313311);
        return collect313311;
    }
}
