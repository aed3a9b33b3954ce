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
        mBinding.toolbar.setNavigationSafeClickListener { onSafetyBack() }
    }

    override fun initView() {
        super.initView()
        initAdapter()
    }

    /**
     * Default back handling runs only in the PAGE_OUT interstitial's completion callback.
     */
    override fun onSafetyBack() {
        AdLoader.forPlacement("PAGE_OUT").showInterstitial(mContext) {
            super.onSafetyBack()
        }
    }

    private fun initAdapter() {
        // The adapter callback finishes the screen directly, without the PAGE_OUT interstitial.
        val adapter = ProfileAdapter {
            finish()
        }
        mBinding.rv.adapter = adapter
        mBinding.rv.layoutManager = LinearLayoutManager(mContext)
    }

}
