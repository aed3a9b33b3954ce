/*
 * Holds one ad slot's settings: an on/off switch, show and click counters, and a list of ad unit
 * ids that nextId walks in order. resetCount sets how many extra passes nextId may make over the
 * list and rewinds it to the start.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean

import app.data.RemoteConfig

class AdDeploy(var label: String = "") {

    var switch = "on"
    var show = 0
    var click = 0

    var ids = listOf<String>()
    private var retryMax: Int = 1
    private var currentIndex: Int = 0
    private var currentRetry: Int = 0

    fun emptyIds(): Boolean {
        return ids.isEmpty() || ids.all { it.isEmpty() }
    }

    /**
     * Returns ids in order, then restarts from index 0 while currentRetry is below retryMax, and
     * finally returns null. For example, two ids with retryMax 1 give ids[0], ids[1], ids[0],
     * ids[1], then null.
     */
    fun nextId(): String? {
        if (ids.isEmpty()) return null
        if (currentIndex < ids.size) return ids[currentIndex++]
        if (currentRetry < retryMax) {
            currentRetry++
            currentIndex = 0
            return nextId()
        }
        return null
    }

    /**
     * Any switch value other than "on" or "off" defers to RemoteConfig.isReferred().
     */
    fun on(): Boolean {
        return when (switch) {
            "on" -> true
            "off" -> false
            else -> RemoteConfig.INSTANCE.isReferred()
        }
    }

    fun resetCount(retry: Int = 1) {
        retryMax = retry
        currentRetry = 0
        currentIndex = 0
    }

}
