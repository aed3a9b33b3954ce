/*
 * Application entry point that sets the shared instance, starts the ad, tracking and attribution
 * SDKs only in the main process, and watches activity starts and stops to tell when the app leaves
 * and returns from the background. A counter of started activities drives this. When it reaches
 * zero, the code marks the background state, flushes ChatTba and may schedule a delayed check that
 * stops the VPN core. The first start afterwards cancels that check and can show the splash again.
 * The companion holds app-wide state such as the instance, the public IP and the background and
 * splash flags.
 */
package com.chat.proxy.vpn.gpt.ai.tool.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.bean.GptConfig
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.common.SplashActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.vpn.VReceiver
import com.chat.proxy.vpn.gpt.ai.tool.utils.FireBaseManager
import com.chat.proxy.vpn.gpt.ai.tool.utils.fetchPublicIp
import com.chat.tba.ChatTba
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.data.ChatCache
import app.data.RemoteConfig
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository
import identity.UserIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class ChatApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because the SDK setup below and other code read instance, which throws until
        // it is assigned.
        instance = this

        // Initialize SDKs only in the main process
        if (isMainProcess()) {
            MobileAds.initialize(instance)

            // The advertising id is supplied lazily to ChatTba
            ChatTba.init(
                instance,
                getString(R.string.s_url)
            ) {
                try {
                    // Any failure to read the advertising id yields an empty string instead of
                    // stopping initialization.
                    AdvertisingIdClient.getAdvertisingIdInfo(instance).id.toString()
                } catch (e: Throwable) {
                    // ignore
                    ""
                }
            }
            val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.setLogLevel(LogLevel.SUPRESS)
            Adjust.addSessionCallbackParameter("customer_user_id", UserIdProvider.userId())
            config.setDelayStart(5.5)
            Adjust.onCreate(config)

        }

        // For shadow socks
        Core.init(instance, R.mipmap.ic_notify, VReceiver::class)

        registerLifecycleCallbacks()
        FireBaseManager.initialize(instance)
    }

    private var activityCount = 0

    private val handler = Handler(Looper.getMainLooper())
    private val checkRunnable = Runnable { checkAppState() }

    /**
     * Posts [checkRunnable] after the configured delay, if there is one.
     */
    private fun scheduleCheck() {
        val delay = RemoteConfig.INSTANCE.getAdDelay()

        if (delay != null) {
            handler.postDelayed(checkRunnable, delay)
        }
    }

    private fun checkAppState() {
        // Runs only if no activity started during the delay, because onActivityStarted removes the
        // pending runnable.
        if (VpnRepository.isVpnActive()) {
            MainActivity.stopCore()
            RemoteConfig.INSTANCE.incrementAdDisplayCount()
        }
    }

    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares this pid's process name with the package name. A null process list or no
        // matching entry gives false, so the SDK setup is skipped.
        for (process in activityManager.runningAppProcesses.orEmpty()) {
            if (process.pid == pid)
                return packageName == process.processName
        }
        return false
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityDestroyed(it: Activity) {
                // Stops the core and saves history when MainActivity is destroyed, or when
                // SplashActivity is destroyed while no activity is started.
                if (it::class.java == MainActivity::class.java ||
                    (it::class.java == SplashActivity::class.java && activityCount <= 0)
                ) {
                    MainActivity.stopCore()

                    ChatCache.INSTANCE.saveHistory()
                }
            }

            override fun onActivityPaused(it: Activity) {
                Adjust.onPause()
            }

            override fun onActivityResumed(it: Activity) {
                Adjust.onResume()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStarted(it: Activity) {
                // cancel the pending background check when an activity starts
                handler.removeCallbacks(checkRunnable)

                activityCount++

                // The first started activity
                if (activityCount == 1) {
                    if (background) {
                        background = false

                        // showSplash is reset to true after each return, so setting it to false
                        // skips the splash for one return only.
                        if (showSplash) {
                            Intent(it, SplashActivity::class.java).apply {
                                putExtra("background", true)
                            }.let { i -> it.startActivity(i) }
                        }

                        showSplash = true
                    }
                }
            }

            override fun onActivityStopped(it: Activity) {
                activityCount--

                if (activityCount <= 0) {
                    // background ends true when the VPN process is running or when the last
                    // stopped activity is not AdActivity. Only an AdActivity stopped without the
                    // VPN process keeps it false, so the next start shows no splash.
                    if (!background) {
                        val isVpnProcess = VpnProcessHolder.isRunning()

                        background = isVpnProcess

                        if (!background && it::class.java != AdActivity::class.java)
                            background = true

                        // Runs on every drop to zero while not already in the background, whatever
                        // value background was just given.
                        scheduleCheck()

                        ChatTba.flushNow()
                    }
                }
            }
        })
    }

    companion object {
        var background: Boolean = false

        /**
         * Applies the stored config again and fetches the remote one; the splash runs it at start
         * and on every return from background.
         */
        fun loadConfig() = FireBaseManager.initRemoteConfig()

        /**
         * The home page resumes after every connect and disconnect, when the public ip changes.
         */
        fun onMainResume() = updateIp()

        /**
         * Each call starts its own IO coroutine. Until one finishes, ip keeps its previous value,
         * which is empty at start.
         */
        fun updateIp() {
            CoroutineScope(Dispatchers.IO).launch {
                ip = fetchPublicIp()
            }
        }

        var ip = ""

        var config = GptConfig()

        var showSplash = true

        /**
         * Throws IllegalStateException if read before onCreate assigns it.
         */
        var instance by Delegates.notNull<ChatApplication>()
    }
}
