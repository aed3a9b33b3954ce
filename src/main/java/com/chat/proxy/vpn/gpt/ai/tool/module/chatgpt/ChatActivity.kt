/*
 * Runs the chat screen. sendMessage builds a ChatModel and passes it to ChatCache.addChat with the
 * adapter. When the adapter calls onReply, chat() asks ChatViewModel for a reply and adds that
 * reply the same way. Between startLoading in sendMessage and stopLoading in the reply callback,
 * the send button is disabled and spinning. More, copy and leaving all run behind an AdLoader
 * interstitial keyed by a page name. History is loaded in initView and saved in onPause.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginBottom
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.ChatCache
import app.data.InsetsUtils

import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.BasicActivity
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ActivityChatBinding
import com.chat.proxy.vpn.gpt.ai.tool.databinding.LayoutChatGuideBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.copyToClipboard
import com.chat.proxy.vpn.gpt.ai.tool.utils.dpToPx
import com.chat.proxy.vpn.gpt.ai.tool.utils.pick
import com.chat.proxy.vpn.gpt.ai.tool.utils.setNavigationSafeClickListener
import com.chat.proxy.vpn.gpt.ai.tool.utils.shareText

import ads.AdLoader

import chat.ChatListener

class ChatActivity : BasicActivity<ActivityChatBinding>() {

    /**
     * ViewModelProvider scopes the ViewModel to this activity, so it survives configuration
     * changes.
     */
    private val mChatViewModel: ChatViewModel by lazy {
        ViewModelProvider(this)[ChatViewModel::class.java]
    }
    private val chatAdapter: ChatAdapter by lazy {
        ChatAdapter(object : ChatListener {
            override fun onShare(text: String) {
                val shareContent = "https://play.google.com/store/apps/details?id=${packageName}\n\n${text}"
                shareText(mContext, shareContent)
            }

            override fun onMore(clickCallback: (() -> Unit)?) {
                // Nothing runs while the activity isn't resumed, not even the callback.
                if (isResumed) {
                    AdLoader.getOrCreate("PAGE_MORE").showInterstitial(mContext) { clickCallback?.invoke() }
                }
            }

            override fun onReply(text: String) {
                chat(text)
            }

            override fun onCopy(text: String) {
                if (isResumed) {
                    AdLoader.getOrCreate("PAGE_COPY").showInterstitial(mContext) {
                        copyToClipboard(text)
                    }
                }
            }
        })
    }
    /**
     * Inflated without a parent. initView adds it to layoutChat, and the first send removes it
     * again; each of the five prompts sends its own label text.
     */
    private val mGuideBinding: LayoutChatGuideBinding by lazy {
        LayoutChatGuideBinding.inflate(LayoutInflater.from(mContext), null, false).apply {
            msg1.setOnClickListener { sendMessage(msg1.text.toString()) }
            msg2.setOnClickListener { sendMessage(msg2.text.toString()) }
            msg3.setOnClickListener { sendMessage(msg3.text.toString()) }
            msg4.setOnClickListener { sendMessage(msg4.text.toString()) }
            msg5.setOnClickListener { sendMessage(msg5.text.toString()) }
        }
    }

    /**
     * One full turn per second, repeated until stopLoading ends it.
     */
    private val anim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.btnSend, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Set by onScrolled and compared with itemCount to decide when to load the next page.
     */
    private var lastVisiblePosition = 0

    override fun initListener() {
        super.initListener()
        binding.toolbar.setNavigationSafeClickListener { onBackPressedFinish() }

        binding.btnSend.setOnClickListener {
            sendMessage(binding.etText.text.toString())
        }
        binding.etText.viewTreeObserver.addOnGlobalLayoutListener {
            // 获取当前可视区域
            val outRect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(outRect)
            // 计算键盘高度
            val keyboardHeight: Int = window.decorView.rootView.height - outRect.bottom
            val dp20 = dpToPx(mContext, 20F)
            if (keyboardHeight > 0) scrollToBottom()
            // At density 3, dp20 is 60 px, so an 800 px keyboard gives a margin of 860 px and no
            // keyboard gives 60 px.
            val bottomMargin = (keyboardHeight <= 0).pick(dp20, dp20 + keyboardHeight)
            // Only on a change: setting the params asks for another layout, which calls this again.
            if (binding.layoutInput.marginBottom != bottomMargin) binding.layoutInput.updateLayoutParams<ConstraintLayout.LayoutParams> { setMargins(leftMargin, topMargin, rightMargin, bottomMargin) }
        }
    }

    override fun initView() {
        super.initView()
        InsetsUtils.attachInsetsListener(binding.toolbar)
        // The guide is only added when loadHistory returns true.
        if (ChatCache.INSTANCE.loadHistory()) binding.layoutChat.addView(mGuideBinding.root)
        setupRecyclerView()
        binding.etText.hint = getString(R.string.chat_input_hint, ChatApplication.config.max)
    }

    private fun setupRecyclerView() {
        binding.rvChat.adapter = chatAdapter
        binding.rvChat.layoutManager = LinearLayoutManager(mContext).apply {
            // With reverseLayout, position 0 sits at the bottom, which is why scrollToBottom
            // scrolls to position 0.
            reverseLayout = true
            stackFromEnd = true
        }
        scrollToBottom()
        binding.rvChat.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Every item gets 10 dp above it, and only position 0, the bottom row, also gets
                // 10 dp below.
                outRect.set(0, dpToPx(mContext, 10F), 0, (position == 0).pick(dpToPx(mContext, 10F), 0))
            }
        })
        binding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // lastVisiblePosition equals itemCount only when the last adapter item, at the top
                // of the reversed list, is on screen, so the next page loads once scrolling stops
                // there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == chatAdapter.itemCount) {
                    ChatCache.INSTANCE.loadNextPage(chatAdapter)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when (val layoutManager = recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        val first = layoutManager.findFirstVisibleItemPosition()
                        val last = layoutManager.findLastVisibleItemPosition()
                        // This equals last + 1; for example, first 3 and last 9 give 10. With
                        // nothing visible, both are -1 and the result is 0.
                        lastVisiblePosition = first + (last - first) + 1
                    }
                }
            }
        })
    }

    private fun startLoading() {
        binding.btnSend.isEnabled = false
        binding.btnSend.setImageResource(R.drawable.ic_loading)
        anim.start()
    }

    private fun stopLoading() {
        binding.btnSend.isEnabled = true
        // end() stops the infinite repeat and leaves the rotation at its end value before the icon
        // is swapped back.
        anim.end()
        binding.btnSend.setImageResource(R.mipmap.ic_send)
    }

    private fun scrollToBottom() {
        binding.rvChat.scrollToPosition(0)
    }

    override fun onBackPressedFinish() {
        // Back is ignored while the adapter animates. Otherwise the activity finishes only inside
        // the PAGE_OUT interstitial's callback.
        if (chatAdapter.animating) return
        AdLoader.getOrCreate("PAGE_OUT").showInterstitial(mContext) { super.onBackPressedFinish() }
    }

    override fun onDelayedResume() {
        super.onDelayedResume()
        // Preloads the PAGE_SEND ad each time the screen resumes.
        AdLoader.getOrCreate("PAGE_SEND").requestAd()
    }

    override fun onPause() {
        super.onPause()
        ChatCache.INSTANCE.saveHistory()
    }

    private fun sendMessage(text: String?) {
        // Blank text and sends during an adapter animation return before startLoading, so the
        // button is not left disabled.
        if (text.isNullOrBlank()) return
        if (chatAdapter.animating) return
        startLoading()

        // A child count above one is taken to mean the guide is still attached.
        if (binding.layoutChat.childCount > 1) binding.layoutChat.removeView(mGuideBinding.root)
        AdLoader.getOrCreate("PAGE_SEND").requestAd()

        // The input is cleared before the message is added to the list.
        binding.etText.setText("")
        val chatModel = ChatModel.createSend(text)
        ChatCache.INSTANCE.addChat(chatModel, chatAdapter)
    }

    private fun chat(content: String) {
        // The only call to stopLoading is in this callback, so the button stays disabled until the
        // ViewModel delivers a reply.
        mChatViewModel.sendMessage(content) {
            ChatCache.INSTANCE.addChat(it, chatAdapter)
            stopLoading()
        }
    }

}
