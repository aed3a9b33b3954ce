/*
 * Holds three callbacks for one network call: a suspending request block that takes a Continuation
 * and yields a T, a success handler for that T, and an error handler for a Throwable. The request,
 * success and error methods store each block after a non-null check, and the getters hand them
 * back with their wildcards narrowed by unchecked casts. A getter returns null if its setter was
 * never called.
 */
package com.chat.proxy.vpn.gpt.ai.tool.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Deal<T> {
    private Function1<? super Throwable, Unit> error;
    private Function1<? super Continuation<? super T>, ? extends Object> request;
    private Function1<? super T, Unit> success;

    public final Function1<Continuation<? super T>, Object> getRequest() {
        return (Function1<Continuation<? super T>, Object>) (Function1) this.request;
    }

    public final Function1<T, Unit> getSuccess() {
        return (Function1<T, Unit>) this.success;
    }

    public final Function1<Throwable, Unit> getError() {
        return (Function1<Throwable, Unit>) this.error;
    }

    /**
     * Calling this again replaces the earlier block; only the last one is kept.
     */
    public final void request(Function1<? super Continuation<? super T>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.request = block;
    }

    public final void success(Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.success = block;
    }

    public final void error(Function1<? super Throwable, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.error = block;
    }
}
