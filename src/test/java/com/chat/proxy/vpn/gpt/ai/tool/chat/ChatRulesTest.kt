/*
 * Checks the rules under the chat flow at a finer grain than the job tests: how startRequest
 * reports a thrown request, that blank input sends nothing, that the daily max follows the local
 * date, where long replies are cut, and how saved history is paged back in. The tests share
 * ChatKit for setup and for reading rows. One test changes the JVM's default time zone, so the
 * zone is captured when the instance is made and restored after every test.
 */
package com.chat.proxy.vpn.gpt.ai.tool.chat

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.data.ChatCache
import chat.ChatListener
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemChatLeftBinding
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.ChatAdapter
import com.chat.proxy.vpn.gpt.ai.tool.net.startRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException
import java.util.TimeZone

/** The rules the chat jobs rest on: failed requests, blank input, the daily max, long replies, history pages. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    /**
     * Taken when the test instance is made, before setUp, so tearDown can put back whatever zone
     * the JVM had.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() = ChatKit.reset()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun aRequestThatFailsReachesErrorOnTheMainThread() {
        // With no server at all the request throws: error runs on main, success never.
        var error: Throwable? = null
        var succeeded = false
        var onMain = false
        // An anonymous ViewModel is enough to call the startRequest extension on; the request
        // block throws at once.
        object : ViewModel() {}.startRequest<String> {
            request { throw ConnectException("no server") }
            success { succeeded = true }
            error { error = it; onMain = Looper.myLooper() == Looper.getMainLooper() }
        }
        // error is set on the main thread later, so the test waits through TestHost.awaitMain
        // instead of checking at once.
        assertTrue(TestHost.awaitMain { error != null })
        assertTrue(error is ConnectException && onMain && !succeeded)
    }

    @Test
    fun blankMessageIsNotSent() {
        val chat = ChatKit.open()
        val before = TestHost.chatServer.requestCount()
        // Spaces, a newline and a tab count as blank: after 3 s the button is still enabled, the
        // list empty, layoutChat keeps both children and the server saw nothing.
        ChatKit.send(chat, " \n\t ")
        TestHost.advance(3000)
        assertTrue(chat.binding.btnSend.isEnabled)
        assertEquals(0, chat.binding.rvChat.adapter!!.itemCount)
        assertEquals(2, chat.binding.layoutChat.childCount)
        assertEquals(before, TestHost.chatServer.requestCount())
    }

    @Test
    fun dailyMaxCountsRepliesOfTheDayOnly() {
        ChatApplication.config.max = 1
        // The zone starts at UTC−12 so that moving to UTC+14 later changes the local date with no
        // change to the clock.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        val chat = ChatKit.open()
        ChatKit.send(chat, "today one")
        assertTrue(ChatKit.awaitUnlocked(chat))
        ChatKit.send(chat, "today two")
        assertTrue(ChatKit.awaitUnlocked(chat))
        // With a max of 1, the first send gets a reply and the second gets the max text.
        assertEquals(chat.getString(R.string.today_chat_max), ChatKit.text(chat, 0))

        // The same moment is a day later 26 hours east: the count starts again from zero.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        val before = TestHost.chatServer.requestCount()
        ChatKit.send(chat, "next day")
        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals("day next (2 words)", ChatKit.text(chat, 0))
        assertEquals(before + 1, TestHost.chatServer.requestCount())
    }

    @Test
    fun replyOf750CharsIsCutAndShorterOnesAreWhole() {
        val chat = ChatKit.open()
        // A one-word message of n letters gets a reply of n + 9 characters: "<word> (1 word)".
        ChatKit.send(chat, "a".repeat(741))
        assertTrue(ChatKit.awaitUnlocked(chat))
        val cut = ChatKit.row(chat, 0).binding as ItemChatLeftBinding
        assertEquals("a".repeat(741) + " (1 word)...", cut.tvChat.text.toString())
        assertEquals(View.VISIBLE, cut.btnMore.visibility)

        ChatKit.send(chat, "b".repeat(740))
        assertTrue(ChatKit.awaitUnlocked(chat))
        val whole = ChatKit.row(chat, 0).binding as ItemChatLeftBinding
        assertEquals("b".repeat(740) + " (1 word)", whole.tvChat.text.toString())
        assertEquals(View.GONE, whole.btnMore.visibility)
    }

    @Test
    fun historyOpensNewestAtBottomAndPagesTwentyAtATime() {
        // A listener that does nothing is all ChatAdapter needs, since no row is tapped.
        val none = object : ChatListener {
            override fun onShare(text: String) {}
            override fun onCopy(text: String) {}
            override fun onReply(text: String) {}
            override fun onMore(clickCallback: (() -> Unit)?) {}
        }
        // 45 replies are saved, m1 oldest to m45 newest by time, then the in-memory lists are
        // wiped so the screen must read them back from storage.
        for (i in 1..45) ChatCache.INSTANCE.addChat(ChatModel().apply { content = "m$i"; left = true; time = i * 1000L }, ChatAdapter(none))
        ChatCache.INSTANCE.saveHistory()
        ChatCache.allChats = ArrayList(); ChatCache.visibleChats.clear()

        val chat = ChatKit.open()
        val list = chat.binding.rvChat
        // Pages arrive as range-changed notices; only those are recorded.
        val notified = mutableListOf<Pair<Int, Int>>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int) { notified += start to count }
        })
        // The first page is the newest 20, with m45 at position 0.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("m45", ChatKit.text(chat, 0))
        // Each scroll to the end (the top) shows the next older page, up to the oldest chat.
        for ((count, oldest) in listOf(40 to null, 45 to "m6", 45 to "m1")) {
            // Trace: end 19 loads to 40; end 39 loads to 45 and holds m6 (45 − 39); end 44 adds
            // nothing and holds m1.
            val end = list.adapter!!.itemCount - 1
            list.smoothScrollToPosition(end)
            TestHost.advance(3000)
            assertEquals(count, list.adapter!!.itemCount)
            if (oldest != null) assertEquals(oldest, ChatKit.text(chat, end))
        }
        // Each page is announced from its first new row.
        assertEquals(listOf(20 to 20, 40 to 5), notified)
    }
}
