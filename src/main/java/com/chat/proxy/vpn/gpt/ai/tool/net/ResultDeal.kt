package com.chat.proxy.vpn.gpt.ai.tool.net

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 协程调用用来，协程读取可以写在这里面这样，读取可以传递参数，不然同样的接口无法协程请求
 * startRequest {
 *      request { service.getDataSuspend() }
 *      success { showUI(it.getData()!!) }
 *      error { tv.text = "获取手机视角失败，稍后重试" }
 * }
 */
fun <T> ViewModel.startRequest(block: (Deal<T>.() -> Unit)) {
    // Runs block right away so request, success and error are all set before the coroutine
    // launches.
    val deal = Deal<T>()
    block(deal)
    // Anything thrown by request or success goes to error; with no error set, it is silently
    // dropped.
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> deal.error?.invoke(throwable) }
    this.viewModelScope.launch(coroutineExceptionHandler) {
        val result = withContext(Dispatchers.IO) {
            // request must be set inside block; it runs on the IO dispatcher.
            // request is a suspend block in Java form: it takes the continuation.
            suspendCoroutineUninterceptedOrReturn<T> { deal.request!!.invoke(it) }
        }
        // Runs back on viewModelScope's main dispatcher, so success may touch views.
        deal.success?.invoke(result)
    }
}
