/*
 * Sends one user message to the chat service and hands back a reply model through the reply
 * callback. The daily reply limit in ChatCache is checked first, and once it is reached no request
 * is made. ChatModel.chatList receives the user message before each request and is cleared
 * whenever an error or the limit text is returned. The reply count grows only when the service
 * returns a message.
 */
package com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt

import androidx.lifecycle.ViewModel
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel
import com.chat.proxy.vpn.gpt.ai.tool.bean.gpt.GptMessage
import com.chat.proxy.vpn.gpt.ai.tool.bean.gpt.RequestBean
import com.chat.proxy.vpn.gpt.ai.tool.bean.gpt.ResponseBean
import com.chat.proxy.vpn.gpt.ai.tool.net.RetrofitManager
import com.chat.proxy.vpn.gpt.ai.tool.net.startRequest
import com.google.gson.Gson
import app.data.ChatCache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ChatViewModel: ViewModel() {

    fun sendMessage(content: String, reply: (ChatModel) -> Unit) {
        if(ChatCache.INSTANCE.isReplyLimitReached()){
            replyAndClearChat(ChatApplication.instance.getString(R.string.today_chat_max), reply)
            return
        }
        ChatModel.chatList.add(GptMessage("user", content))
        val json = RequestBean().apply {
            // Only the message just added is sent: with three entries in chatList, messages holds
            // one.
            this.messages = mutableListOf(ChatModel.chatList.last())
        }.let { Gson().toJson(it) }
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        startRequest<ResponseBean> {
            // Deal takes a suspend block in its Java form, which gets the continuation.
            request { suspend { RetrofitManager.service.chat(requestBody) }.startCoroutineUninterceptedOrReturn(it) }
            success {
                // An error body counts as a failure even when the call succeeds; if both error and
                // message are null, reply is never called.
                if(it.error != null){
                    replyAndClearChat("Service Error", reply)
                }
                else if(it.message != null){
                    ChatCache.INSTANCE.incrementReplyCount()
                    reply(ChatModel.createReply(it.message!!.role, it.message!!.content))
                }
            }
            error {
                replyAndClearChat("Service Error", reply)

            }
        }
    }
    private fun replyAndClearChat(content: String, reply: (ChatModel) -> Unit){
        ChatModel.chatList.clear()
        // No role is passed, so createReply uses its default for it.
        reply(ChatModel.createReply(content = content))
    }
}
