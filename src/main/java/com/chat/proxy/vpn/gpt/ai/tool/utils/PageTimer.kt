package com.chat.proxy.vpn.gpt.ai.tool.utils

import android.os.Handler
import android.os.Looper
import app.data.ProgressListener

/**
 * Drives a simulated progress value on the main thread, reporting a percentage to the listener
 * every 20 ms until it reaches the maximum time, then calls onFinish. Before minSecond it advances
 * in step with real time. After that, it advances five times faster whenever condition returns
 * true. start, pause and restart control the chain of posted ticks.
 */
class PageTimer(
    minSecond: Int,
    maxSecond: Int,
    private var condition: () -> Boolean = { true },
    private var callback: ProgressListener? = null,
    var enable: Boolean = true,
) {

    private var second = 0L
    private var paused = false
    private var stopped = false

    private val speed = 20     //更新间隔时间
    private val shortTime: Long
    private val longTime: Long
    private val handler = Handler(Looper.getMainLooper())

    init {
        shortTime = minSecond * 1000L
        longTime = maxSecond * 1000L
    }

    private fun refresh() {
        if (second > shortTime) {
            if (second > longTime) {
                stop()
                return
            }
            if (condition()) {
                // Example with min 2 and max 10: at 2000 ms the progress is 20%. If condition
                // stays true, the remaining 8000 ms pass in 80 ticks of 100 ms each, about 1.6
                // real seconds.
                second += speed * 5
                if (second>=longTime) {
                    stop()
                    return
                }
                val its = second.toFloat()
                callback?.onProgress((its/longTime * 100).toInt())
            } else {
                second += speed
                val its = second.toFloat()
                callback?.onProgress((its/longTime * 100).toInt())
            }
        } else {
            second += speed
            val its = second.toFloat()
            callback?.onProgress((its/longTime * 100).toInt())
        }
        handler.postDelayed(tick, speed.toLong())
    }

    private val tick: Runnable = Runnable { refresh() }

    private fun stop(){
        stopped = true
        callback?.onFinish()
    }

    /**
     * 暂停计时
     */
    fun pause(){
        paused = true
        handler.removeCallbacks(tick)
    }

    /**
     * 重启计时
     */
    fun restart(){
        stopped=false
        paused=false
        handler.removeCallbacks(tick)
        start()
    }

    /**
     * 开启计时
     */
    fun start(){
        if (stopped) return
        // Starting after pause keeps the elapsed value. restart clears paused first, so it counts
        // from zero.
        if (!paused) second = 0
        handler.post(tick)
        stopped = false

    }

    /**
     * 设置两个监听器
     */
    fun setListeners(condition: () -> Boolean, callback: ProgressListener){
        this.condition = condition
        this.callback = callback
    }
}
