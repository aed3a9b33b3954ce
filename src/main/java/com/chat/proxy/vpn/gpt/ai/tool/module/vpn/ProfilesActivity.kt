/*
 * Lists profiles in a vertical RecyclerView. Picking a profile closes the screen at once. The
 * toolbar's back arrow and the back key go through onBackPressedFinish, which first shows the
 * PAGE_OUT interstitial.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.vpn

import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdLoader
import dialog.ProfileAdapter
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivityProfilesBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.setNavigationSafeClickListener

class ProfilesActivity : BasicActivity<ActivityProfilesBinding>() {

    override fun initListener() {
        super.initListener()
        binding.toolbar.setNavigationSafeClickListener { onBackPressedFinish() }
    }

    override fun initView() {
        super.initView()
        initAdapter()
    }

    override fun onBackPressedFinish() {
        // The base close runs inside the ad callback, so the screen closes only after the ad step
        // is done.
        AdLoader.getOrCreate("PAGE_OUT").showInterstitial(mContext) {
            super.onBackPressedFinish()
        }
    }

    private fun initAdapter() {
        // Selecting a profile calls finish() directly, which skips the exit ad.
        val adapter = ProfileAdapter {
            finish()
        }
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(mContext)
    }

}
