/*
 * Manages native ads per label, with one instance for each label kept in the companion map.
 * reloadIfNeeded and requestAd load through AdLoader into the label's CachedAdHolder, moving on
 * through the deploy ids after each failure. render shows a placeholder, fills a small or big
 * layout from the cached ad and hands the view to attachWhenResumed, which adds it to the
 * container after a delay if the gate allows. While a request is in flight, render posts itself
 * again every 500 ms. Impressions are recorded with AdCounter; the "NA_HOME" label also drops its
 * cached ad and reloads.
 */
package ads

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.chat.proxy.vpn.gpt.ai.tool.R
import app.dialog.VpnRepository
import com.chat.proxy.vpn.gpt.ai.tool.ads.onImpression
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.databinding.LayoutAdBigBinding
import com.chat.proxy.vpn.gpt.ai.tool.databinding.LayoutAdSmallBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError

class NativeAdManager private constructor(private val label: String) {

    private var requesting = false
    /**
     * Holds the last layout given to render. The click handler empties it, and attachWhenResumed
     * reads it.
     */
    private var container: LinearLayout? = null
    private var deploy = AdDeployRepository.INSTANCE.findDeploy(label)

    fun reloadIfNeeded(): NativeAdManager {
        when {
            requesting -> AdLogKt.log(label, ".....On Requesting....", "")
            // Once the install is older than the threshold, no load is started and no log is
            // written. The check runs before the cache check, so it applies even when the holder
            // is empty.
            isInstalledLongEnough() -> return this
            CachedAdHolder.getOrCreate(label).hasAd().not() -> {
                deploy = AdDeployRepository.INSTANCE.findDeploy(label).also { it.resetCount() }
                if (!deploy.on()) AdLogKt.log(label, ".....Switch Off....", "")
                else if (AdCounter.INSTANCE.isLimitReached(deploy)) AdLogKt.log(label, ".....Max....", "")
                else return requestAd()
            }

            else -> AdLogKt.log(label, ".....Has Cache....", "")
        }
        return this
    }

    fun attachWhenResumed(view: View, lifecycleGate: () -> Boolean) {
        // The delay lets the host settle. lifecycleGate is checked after 500 ms; the view goes to
        // the container it was rendered for, in place of any ad view added there before.
        val target = container
        Handler(Looper.getMainLooper()).postDelayed({
            if (lifecycleGate()) target?.run { removeAllViews(); addView(view) }
        }, 500)
    }

    fun requestAd(): NativeAdManager {
        val id = deploy.nextId()
        if (id == null) return this
        else if (id == "") return requestAd()

        // The VPN state is read when the request starts and stored with the ad, so it reflects
        // that moment and not the time the ad arrives.
        val vpnActive = VpnRepository.isVpnConnected()
        val loader = AdLoader.Builder(ChatApplication.instance, id)
            .forNativeAd { ad ->
                requesting = false
                AdLogKt.logVerbose(label, ".....Success....", "")
                CachedAdHolder.getOrCreate(label)
                    .cacheAd(ad, vpnActive)
                    .setNetworkInfo(vpnActive, ChatApplication.ip, id)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdLogKt.logVerbose(label, ".....Fail....", error.message)
                    requesting = false
                    requestAd()
                }

                override fun onAdClicked() {
                    // Emptying the container on click removes the clicked ad view from the screen.
                    container?.removeAllViews()
                    AdCounter.INSTANCE.recordClick(label)
                }

                override fun onAdImpression() {
                    with(CachedAdHolder.getOrCreate(label)) {
                        // The holder's ip and id are copied into locals now, so the paid listener
                        // reports the values current at the impression.
                        val ip = this.ip
                        val nid = this.id
                        currentAd?.setOnPaidEventListener { value ->
                            onImpression(value, "NativeAd", ip, nid, label)
                        }
                        AdCounter.INSTANCE.recordShow(label)
                        // Only "NA_HOME" clears its cached ad after an impression and starts a new
                        // load. Other labels keep their cached ad for later renders.
                        if (label == "NA_HOME") { CachedAdHolder.clearAd(this); reloadIfNeeded() }
                    }
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        loader.loadAd(AdRequest.Builder().build())
        AdLogKt.logVerbose(label, ".....Start....", "")
        requesting = true
        return this
    }

    fun render(linear: LinearLayout, small: Boolean, lifecycleGate: () -> Boolean) {
        this.container = linear
        linear.removeAllViews()
        container?.background = null
        // The layout has already been emptied and its background removed, so an off switch, no ids
        // or a reached limit leave it blank.
        if (deploy.on().not() || deploy.emptyIds() || AdCounter.INSTANCE.isLimitReached(deploy)) return

        val placeHolderS = R.mipmap.ic_placeholder_small
        if (small) container?.setBackgroundResource(placeHolderS)
        else container?.setBackgroundResource(R.mipmap.ic_placeholder_big)
        if (deploy.on()) container?.setBackgroundResource(if (!small) R.mipmap.ic_placeholder_big else placeHolderS)
        else container?.background = null

        if (requesting) {
            // Each retry empties the layout and sets the placeholder again, then continues once
            // the flag clears.
            Handler(Looper.getMainLooper()).postDelayed({ render(linear, small, lifecycleGate) }, 500)
            return
        }
        // With nothing cached, only the placeholder background stays.
        val ad = CachedAdHolder.getOrCreate(label).ad ?: return
        if (small) renderSmall(ad, lifecycleGate) else renderBig(ad, lifecycleGate)
    }

    private fun renderSmall(ad: NativeAd, lifecycleGate: () -> Boolean) {
        val binding = LayoutAdSmallBinding.inflate(LayoutInflater.from(ChatApplication.instance), null, false)
        binding.name.text = ad.headline
        binding.desc.text = ad.body
        binding.icon.setImageDrawable(ad.icon?.drawable)
        binding.button.text = ad.callToAction
        // The text and icon views are registered on the NativeAdView before nativeAd is assigned,
        // so the SDK binds each asset to its view.
        binding.root.headlineView = binding.name
        binding.root.bodyView = binding.desc
        binding.root.iconView = binding.icon
        binding.root.callToActionView = binding.button
        binding.root.nativeAd = ad
        attachWhenResumed(binding.root, lifecycleGate)
    }

    private fun renderBig(ad: NativeAd, lifecycleGate: () -> Boolean) {
        val binding = LayoutAdBigBinding.inflate(LayoutInflater.from(ChatApplication.instance), null, false)
        binding.name.text = ad.headline
        binding.desc.text = ad.body
        binding.icon.setImageDrawable(ad.icon?.drawable)
        binding.button.text = ad.callToAction
        // The big layout also shows the main image from the ad's media content.
        binding.image.setImageDrawable(ad.mediaContent?.mainImage)
        binding.root.headlineView = binding.name
        binding.root.bodyView = binding.desc
        binding.root.iconView = binding.icon
        binding.root.callToActionView = binding.button
        binding.root.imageView = binding.image
        binding.root.nativeAd = ad
        attachWhenResumed(binding.root, lifecycleGate)
    }

    companion object {

        /**
         * Keeps each label's manager, with its in-flight flag and container, alive across screens.
         */
        private val instances = mutableMapOf<String, NativeAdManager>()

        // true once the app was installed more than two days ago
        private fun isInstalledLongEnough(): Boolean {
            val context = ChatApplication.instance
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            // For example, an app installed 49 hours ago gives a difference above 172800000 ms, so
            // this returns true.
            return System.currentTimeMillis() - info.firstInstallTime > 172800000L
        }

        // AdLoader skips interstitial loads while this holds
        fun isActive(): Boolean = isInstalledLongEnough()

        fun getOrCreate(label: String): NativeAdManager {
            var m = instances[label]
            if (m == null) {
                m = NativeAdManager(label)
                instances[label] = m
            }
            return m
        }
    }
}
