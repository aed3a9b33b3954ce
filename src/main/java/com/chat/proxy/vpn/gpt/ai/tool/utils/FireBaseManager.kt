/*
 * Starts Firebase, reads install referrer details and loads app settings from bundled assets, then
 * replaces them with Firebase Remote Config values once a fetch succeeds. initialize runs these
 * steps in order. The Firebase app is set up first, then the referrer query starts asynchronously.
 * Local defaults are saved before the remote fetch begins, so the settings hold local values until
 * the fetch listener calls applyRemoteConfig. The referrer listener marks the install as referred
 * when its referrer text names one of several ad sources, and it uploads the referrer details
 * through ChatTba.
 */
package com.chat.proxy.vpn.gpt.ai.tool.utils

import app.analytics.TrackingPayloads
import android.content.Context
import android.content.pm.PackageManager
import app.data.RemoteConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.tba.ChatTba
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object FireBaseManager {

    /**
     * 应用拉取到的 Firebase Remote Config 配置。
     */
    fun applyRemoteConfig(remoteConfig: FirebaseRemoteConfig, task: Task<Boolean>) {
        // fetchAndActivate succeeds even when no newer values were activated, so the stored values
        // are rewritten after every successful fetch. If the fetch fails, the local defaults saved
        // by initRemoteConfig remain.
        if (task.isSuccessful) {
            with(RemoteConfig.INSTANCE) {
                // 保存广告配置
                val adAssets = remoteConfig.getValue("ads_221").asString()
                saveAds(adAssets)
                // 保存 VPN 配置
                val vpnAssets = remoteConfig.getValue("vpns").asString()
                saveVpns(vpnAssets)
                val vinAssets = remoteConfig.getValue("vin").asString()
                setVin(vinAssets)
                val gptAssets = remoteConfig.getValue("gpt").asString()
                saveGpt(gptAssets)
                // 保存广告延迟参数
                val delaySeconds = remoteConfig.getValue("chatv1").asLong().toInt()
                val maxPerDay = remoteConfig.getValue("chatv2").asLong().toInt()
                setAdDelay(delaySeconds, maxPerDay)
            }
        }
    }

    /**
     * 初始化 Firebase 及其相关配置。
     */
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
        fetchInstallReferrer(context)
        initRemoteConfig()
    }

    /**
     * 获取安装来源信息。
     */
    fun fetchInstallReferrer(context: Context) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(InstallReferrerListener(client))
    }

    /**
     * 初始化 Firebase Remote Config。
     */
    fun initRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // With a minimum fetch interval of one second, the fetch below is effectively never served
        // from the cache.
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { minimumFetchIntervalInSeconds = 1 }
        )
        // 广告
        with(RemoteConfig.INSTANCE) {
            // 先用本地
            saveAds(getAdsConfig(readAssetAsString(ChatApplication.instance.getString(R.string.ad_assets))))
            // vpn
            saveVpns(getVpnConfig(readAssetAsString(ChatApplication.instance.getString(R.string.vpn_assets))))
            // vin
            setVin(getVin("refer"))
            // gpt
            saveGpt(getGptConfig(readAssetAsString(ChatApplication.instance.getString(R.string.gpt_assets))))
        }
        // 成功才生效
        remoteConfig.fetchAndActivate().addOnCompleteListener { applyRemoteConfig(remoteConfig, it) }
    }


    class InstallReferrerListener(
        private val client: InstallReferrerClient
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(code: Int) {
            try {
                if (code == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // The referrer is lowercased so the substring checks match any casing, and a
                    // null referrer counts as not referred. For example,
                    // "utm_source=google&gclid=abc" contains gclid, so referred becomes true.
                    val refer = client.installReferrer?.installReferrer?.lowercase()
                    val referred = refer != null && (refer.contains("fb4a")
                            || refer.contains("gclid")
                            || refer.contains("youtubeads")
                            || refer.contains("bytedance")
                            || refer.contains("adjust")
                            || refer.contains("facebook"))
                    RemoteConfig.INSTANCE.setReferred(referred)
                    val packageInfo =
                        ChatApplication.instance.packageManager.getPackageInfo(
                            ChatApplication.instance.packageName, PackageManager.GET_ACTIVITIES
                        )
                    // The install and click timestamps come from the referrer details and are sent
                    // together with the package's first-install and last-update times.
                    ChatTba.uploadEvent(
                        TrackingPayloads.INSTANCE.buildAdInfoPayload(
                            refer,
                            client.installReferrer?.installVersion,
                            client.installReferrer?.referrerClickTimestampSeconds,
                            client.installReferrer?.installBeginTimestampSeconds,
                            client.installReferrer?.referrerClickTimestampServerSeconds,
                            client.installReferrer?.installBeginTimestampServerSeconds,
                            packageInfo.firstInstallTime,
                            packageInfo.lastUpdateTime
                        ),
                        true
                    )
                }
                // The connection is closed whether or not the response was OK, but only when
                // nothing above threw. Any exception is swallowed, so it does not escape the
                // callback.
                client.endConnection()
            } catch (e: Exception) {
            }
        }
        /**
         * Nothing is retried when the referrer service disconnects.
         */
        override fun onInstallReferrerServiceDisconnected() {}
    }
}
