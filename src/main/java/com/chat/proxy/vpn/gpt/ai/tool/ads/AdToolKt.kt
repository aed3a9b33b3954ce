/*
 * Reports each ad impression's revenue to Firebase Analytics and the Facebook app-events logger,
 * keeps a running revenue total in the ChatAd preferences, and queues an ad event for ChatTba.
 * onImpression runs the revenue reporting on the caller's thread. It then fetches the current
 * public IP on an IO coroutine before building and saving the event payload. The preferences are
 * opened when this file's code is first used, so ChatApplication.instance must already be set by
 * then.
 */
@file:JvmName("AdToolKt")

package com.chat.proxy.vpn.gpt.ai.tool.ads

import app.analytics.TrackingPayloads
import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.utils.fetchPublicIp
import com.chat.tba.ChatTba
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.ads.AdValue
import java.util.Currency

// Accumulated ad revenue is kept in SharedPreferences
private val prefs = ChatApplication.instance.getSharedPreferences("ChatAd", Context.MODE_PRIVATE)

fun getTotalRevenue(): Float = prefs.getFloat("ojdj", 0.0f)
/**
 * commit = true writes to disk synchronously, so the running total is stored before the caller
 * continues.
 */
private fun saveTotalRevenue(s: Float) = prefs.edit(commit = true) { putFloat("ojdj", s) }

/**
 * Reports the revenue of an ad impression and sends the ad event.
 */
fun onImpression(
    adValue: AdValue,
    adFormat: String,
    startIp: String,
    adId: String,
    adTag: String
) {
    val precisionType = when (adValue.precisionType) {
        0 -> "UNKNOWN"
        1 -> "ESTIMATED"
        2 -> "PUBLISHER_PROVIDED"
        3 -> "PRECISE"
        else -> "Invalid"
    }
    val valueMicros = adValue.valueMicros

    reportRevenue(valueMicros, precisionType)

    // Each call starts a new scope that nothing keeps or cancels, and the payload is saved only
    // after fetchPublicIp returns.
    CoroutineScope(Dispatchers.IO).launch {
        val currentIp = fetchPublicIp()
        val adPayload = TrackingPayloads.INSTANCE.buildAdEventPayload(
            valueMicros, adId, adTag, adFormat, precisionType, startIp, currentIp
        )
        ChatTba.saveEvent(adPayload)
    }
}

private fun reportRevenue(
    valueMicros: Long,
    precisionType: String
) {
    val value = valueMicros.toDouble()
    Bundle().apply {
        putDouble("value", value)
        putString("currency", "USD")
        putString("precisionType", precisionType)
        ChatApplication.instance.let {
            FirebaseAnalytics.getInstance(it).logEvent("Ad_Impression_Revenue", this)
        }
    }

    // Add revenue in currency units to accumulated value and report accumulated at >= 0.01
    val total = getTotalRevenue() + (value / 1_000_000).toFloat()
    // Example: a stored 0.008 plus an impression of 2,500 micros (0.0025) gives 0.0105. That is
    // logged and the total resets to 0, while a smaller sum is stored and carried to the next
    // impression.
    if (total >= 0.01) {
        Bundle().apply {
            putDouble("value", total.toDouble())
            putString("currency", "USD")
            ChatApplication.instance.let {
                FirebaseAnalytics.getInstance(it).logEvent("Total_Ads_Revenue_001", this)
            }
        }
        saveTotalRevenue(0.0f)
    } else {
        saveTotalRevenue(total)
    }


    val logger = AppEventsLogger.newLogger(ChatApplication.instance)
    // The amount passes through its string form into a BigDecimal, and a form such as 2.5E-4 is
    // also accepted by that parser.
    logger.logPurchase(
        (value / 1_000_000).toString().toBigDecimal(),
        Currency.getInstance("USD"),
        bundleOf("precisionType" to precisionType)

    )

}
