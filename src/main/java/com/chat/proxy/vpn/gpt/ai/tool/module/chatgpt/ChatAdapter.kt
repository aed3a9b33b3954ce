/*
 * Binds the shared ChatCache.visibleChats list to two row layouts: left rows with copy, share and
 * a more button for long text, and right rows that trigger a send once. Taps and sends go through
 * dispatchAction, which shows a spinning progress view, sets animating and hands the work to
 * checkAdThenRun. There PageTimer waits on the named AdLoader, then AdCheckCallback runs the
 * closure that stops the spinner and calls the ChatListener. Share skips the wait and calls the
 * listener at once. While animating is set, no new action starts, so within one adapter only one
 * action runs at a time.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt

import ads.AdLoader
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatHolder
import chat.ChatListener
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemChatLeftBinding
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemChatRightBinding
import com.chat.proxy.vpn.gpt.ai.tool.utils.PageTimer
import app.data.ChatCache
import app.data.ProgressListener

class ChatAdapter(private var listener: ChatListener) : RecyclerView.Adapter<ChatHolder>() {
    /**
     * True from the start of a copy, send or more action until its ad check finishes; while it is
     * set, dispatchAction ignores every new action, share included.
     */
    var animating = false
        private set
    /**
     * Adapts a plain closure to ProgressListener: progress updates are dropped and only onFinish
     * runs the closure.
     */
    internal class AdCheckCallback(
        private val callback: () -> Unit,
    ): ProgressListener {
        override fun onProgress(progress: Int) {}

        override fun onFinish() {
            callback()
        }
    }
    /**
     * The callback runs from AdCheckCallback.onFinish; the condition given to PageTimer is
     * whether the named ad loader is idle.
     */
    private fun checkAdThenRun(name: String, callback: () -> Unit){
        PageTimer(2,5, { AdLoader.getOrCreate(name).isIdle() }, AdCheckCallback(callback)
        ).restart()
    }
    // Share runs at once; the other actions show a spinning progress view until the ad check is done.
    private fun dispatchAction(action: ChatAction, progress: View, model: ChatModel, block: (() -> Unit)? = null){
        if (animating) return
        if(action == ChatAction.SHARE){
            listener.onShare(model.content)
            return
        }
        // One full turn per second, repeated until stopLoading cancels it.
        val rotationAnimation = ObjectAnimator.ofFloat(progress, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }
        rotationAnimation.start()
        progress.visibility = View.VISIBLE
        animating = true
        // Declared inside the call so each action's closure resets the exact animator and view
        // that this call started.
        fun stopLoading(){
            animating = false
            progress.visibility = View.GONE
            rotationAnimation.cancel()
        }
        when(action){
            ChatAction.COPY -> {
                checkAdThenRun("PAGE_COPY"){
                    stopLoading()
                    listener.onCopy(model.content)
                }
            }
            ChatAction.SEND -> {
                checkAdThenRun("PAGE_SEND"){
                    stopLoading()
                    listener.onReply(model.content)
                }
            }
            ChatAction.MORE -> {
                checkAdThenRun("PAGE_MORE"){
                    stopLoading()
                    listener.onMore(block)
                }
            }
            // Never reached, since share returned above.
            ChatAction.SHARE -> {}
        }

    }
    fun refreshItemRange(start: Int, count: Int){
        notifyItemRangeChanged(start, count)
    }
    fun refreshFirstItem() {
        notifyItemChanged(0)
    }
    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val holderBinding = holder.binding
        if (holderBinding is ItemChatLeftBinding) {
            setFromText(holderBinding.tvGpt, ChatCache.visibleChats[position])
            bindMessageText(holderBinding.tvChat, holderBinding.btnMore, holderBinding.progress, ChatCache.visibleChats[position])

            // The copy ad is requested before dispatchAction, whose check then waits on that same
            // named loader.
            holderBinding.btnCopy.setOnClickListener {
                AdLoader.getOrCreate("PAGE_COPY").requestAd()
                dispatchAction(ChatAction.COPY,  holderBinding.progress, ChatCache.visibleChats[position] )
            }
            holderBinding.btnShare.setOnClickListener {
                dispatchAction(ChatAction.SHARE, holderBinding.progress, ChatCache.visibleChats[position] )
            }
        } else if (holderBinding is ItemChatRightBinding) {
            setContentText(holderBinding.tvChat, ChatCache.visibleChats[position])
            setFromText(holderBinding.tvGpt, ChatCache.visibleChats[position])
            // isSend is cleared before dispatching so a later rebind of this row, such as from
            // refreshItemRange, does not send the message again.
            if(ChatCache.visibleChats[position].isSend){
                ChatCache.visibleChats[position].isSend = false
                dispatchAction(ChatAction.SEND, holderBinding.progress, ChatCache.visibleChats[position] )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        // View type 0 comes from getItemViewType for left messages; any other value gets the right
        // layout.
        val holder = if (viewType == 0) {
            val binding = ItemChatLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChatHolder(binding)
        } else {
            val binding = ItemChatRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChatHolder(binding)
        }
        return holder
    }

    private fun setContentText(view: TextView, model: ChatModel) {
        view.text = model.content
    }

    private fun setFromText(view: TextView, model: ChatModel) {
        view.text = model.from
    }

    override fun getItemCount(): Int {
        return ChatCache.visibleChats.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (ChatCache.visibleChats[position].left) 0 else 1
    }
    // Long messages are cut to 750 characters until the more button is used.
    private fun bindMessageText(tv: TextView, btnMore: View, progress: View, model: ChatModel) {
        val originalText = model.content
        if (originalText.length >= 750) {
            // At 750 or more characters the first 750 are kept and "..." is added, so an
            // 800-character reply shows 753 characters and a reply of exactly 750 is also cut.
            tv.text = originalText.toCharArray().slice(0 until 750).let { String(it.toCharArray()) } + "..."
            btnMore.visibility = View.VISIBLE
            btnMore.setOnClickListener {
                AdLoader.getOrCreate("PAGE_MORE").requestAd()
                // The block that restores the full text and hides the button is passed on to
                // listener.onMore.
                dispatchAction(ChatAction.MORE, progress, model){
                    tv.text = originalText
                    btnMore.visibility = View.GONE
                }
            }
        } else {
            tv.text = originalText
            // A reused row may still show the more button of a long reply.
            btnMore.visibility = View.GONE
        }
    }
}
