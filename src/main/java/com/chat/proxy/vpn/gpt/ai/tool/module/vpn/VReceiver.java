/*
 * A BroadcastReceiver whose onReceive does nothing, so any intent delivered to it is received and
 * dropped without effect.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class VReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
