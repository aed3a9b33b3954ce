/*
 * ObjectBox entity for one stored event: its parameter text, its creation time in milliseconds, a
 * failure counter and an install flag, with the id assigned by the store on put. The one-argument
 * constructor stamps date with the current time. The no-argument constructor goes through the
 * default-argument constructor, so it yields an empty paramString and also gets a current date.
 */
package com.chat.tba.data;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity
@Keep
public final class EventParam {
    private long date;
    private int failCount;
    /**
     * Zero marks an object not yet stored; EventParamCursor.put sets it to the id the store
     * returns.
     */
    private long id;
    private boolean isInstall;
    private String paramString;

    public EventParam() {
        // Mask 1 means the passed null is ignored: paramString becomes "" and date is set to now.
        this(null, 1, null);
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getParamString() {
        return this.paramString;
    }

    /**
     * Rejects null, so paramString can only become null through paths other than these
     * constructors and setter.
     */
    public final void setParamString(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "<set-?>");
        this.paramString = paramString;
    }

    public final long getDate() {
        return this.date;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final int getFailCount() {
        return this.failCount;
    }

    public final void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public final boolean isInstall() {
        return this.isInstall;
    }

    public final void setInstall(boolean isInstall) {
        this.isInstall = isInstall;
    }

    public EventParam(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "paramString");
        this.paramString = paramString;
        this.date = System.currentTimeMillis();
    }

    // Default-argument constructor: bit 0 of the mask selects an empty paramString.
    public EventParam(String paramString, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : paramString);
    }
}
