/*
 * Shows the result of a VPN connection attempt. It resets the shared process state and reads the
 * connection state. A success image and hint are shown if connected, and a failure image and hint
 * if not. It loads a native ad into the layout and shows the PAGE_OUT interstitial before closing.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.vpn

import ads.AdLoader
import ads.NativeAdManager
import app.dialog.VpnProcessHolder
import app.dialog.VpnRepository
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivityResultBinding
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import com.chat.proxy.vpn.gpt.ai.tool.utils.pick
import com.chat.proxy.vpn.gpt.ai.tool.utils.setNavigationSafeClickListener

class ResultActivity : BasicActivity<ActivityResultBinding>() {

    override fun initListener() {
        super.initListener()
        binding.toolbar.setNavigationSafeClickListener { onBackPressedFinish() }
    }

    override fun initView() {
        super.initView()
        // The process state is cleared before the connection state is read, so later screens see
        // no attempt in progress.
        VpnProcessHolder.setProcess(Process.None)
        val isSuccess = VpnRepository.isConnected()
        // MainActivity's timer starts only after a successful connection; on failure it is left
        // unchanged.
        if (isSuccess) MainActivity.startTimer()
        binding.ivResult.setImageResource(isSuccess.pick(R.mipmap.ic_result_success, R.mipmap.ic_result_fail))
        binding.tvHint.text = getString(isSuccess.pick(R.string.connection_succeed_hint, R.string.connection_failed_hint))
        // The render call gets a check of whether this activity is resumed, along with the target
        // layout.
        NativeAdManager.getOrCreate("NA_RESULT")
            .reloadIfNeeded()
            .render(binding.layoutAd, false) { isResumed }
    }

    override fun onBackPressedFinish() {
        // Closing waits for the ad callback, as in ProfilesActivity.
        AdLoader.getOrCreate("PAGE_OUT").showInterstitial(mContext) {
            super.onBackPressedFinish()
        }
    }
}
