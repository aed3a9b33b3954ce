// Stand-in for the shadowsocks core's start contract (asks for the VPN permission, then onStarted).
package com.github.shadowsocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * VpnService.prepare decides whether the system prompt is needed. The result is true when the
 * prompt was needed and not granted. onStarted gets true when the start follows a granted prompt
 * (the caller's page resumes again), false when no prompt was needed.
 */
public final class StartService extends ActivityResultContract<Void, Boolean> {
    private final Function1<? super Boolean, Unit> onStarted;

    public StartService(Function1<? super Boolean, Unit> onStarted) {
        this.onStarted = onStarted;
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        if (VpnService.prepare(context) != null) return null;
        onStarted.invoke(false);
        return new SynchronousResult<>(false);
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return VpnService.prepare(context);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) return true;
        onStarted.invoke(true);
        return false;
    }
}
