/*
 * Builds the rows of the chat screen: a loading placeholder, a left-side reply, or a right-side
 * user message, each stamped with the current time. The companion's shared chatList gathers
 * GptMessage entries from createSend and from createReply, so it grows with each such call.
 * Nothing in this class removes entries from it.
 */
package com.chat.proxy.vpn.gpt.ai.tool.bean

import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.gpt.GptMessage

class ChatModel {
    var loadingView: Boolean = false
    var isSend: Boolean = false
    var left: Boolean = false
    var time: Long = 0L
    var content: String = ""
    var from: String = ""

    companion object {
        /**
         * Shared by every caller through the companion, so entries outlive any single screen that
         * adds them.
         */
        var chatList = mutableListOf<GptMessage>()

        fun createLoading(): ChatModel {
            return ChatModel().apply {
                loadingView = true
                content = ""
                from = ChatApplication.instance.getString(R.string.chat_gpt)
                left = true
                time = System.currentTimeMillis()
            }
        }

        fun createReply(
            from: String = "local",
            content: String
        ): ChatModel {
            // Replies with the default from "local" are shown but never added to chatList. Any
            // other value becomes the GptMessage's first argument, while the displayed sender is
            // always the chat_gpt string.
            if (from != "local") chatList.add(GptMessage(from, content))
            return ChatModel().apply {
                this.content = content
                this.from = ChatApplication.instance.getString(R.string.chat_gpt)
                left = true
                time = System.currentTimeMillis()
            }
        }

        fun createSend(content: String): ChatModel {
            chatList.add(GptMessage("user", content))
            return ChatModel().apply {
                this.content = content
                from = "user"
                left = false
                isSend = true
                time = System.currentTimeMillis()
            }
        }
    }

}
