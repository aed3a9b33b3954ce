/*
 * Drives the chat screen end to end under Robolectric, with ChatKit's helpers resetting shared
 * static state, opening ChatActivity, typing and sending, advancing the app clock and reading rows
 * back from the RecyclerView. The tests expect TestHost.chatServer to answer with the message's
 * words reversed plus a word count. Its request count and last key let each test prove whether a
 * request went out. Every test must start from ChatKit.reset so cache, model list and ad holders
 * from an earlier test don't leak in. Each send is followed by awaitUnlocked before the next,
 * since the button stays disabled until the reply is shown.
 */
package com.chat.proxy.vpn.gpt.ai.tool.chat

import ads.AdLoader
import ads.InterstitialHolder
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.data.ChatCache
import chat.ChatHolder
import com.chat.proxy.vpn.gpt.ai.tool.R
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.ChatModel
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemChatLeftBinding
import com.chat.proxy.vpn.gpt.ai.tool.databinding.ItemChatRightBinding
import com.chat.proxy.vpn.gpt.ai.tool.module.chatgpt.ChatActivity
import com.chat.proxy.vpn.gpt.ai.tool.module.common.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the chat tests: a clean chat state, the chat screen, a send and its reply. */
internal object ChatKit {
    fun reset() {
        TestHost.prepare()
        // Statics outlive a test in Robolectric's sandbox: start each test from an empty history.
        ChatCache.prefs.edit().clear().commit()
        // allChats gets a new list while the other collections are cleared in place; either way
        // the next ChatActivity opens with no chats, and paging starts again from page 1.
        ChatCache.allChats = ArrayList()
        ChatCache.visibleChats.clear(); ChatCache.pendingChats.clear()
        ChatCache.pages = 1; ChatCache.currentPage = 1
        ChatModel.chatList.clear()
        // Ad loaders and cached interstitials are emptied too, so the send-ad check starts from
        // the same state in every test.
        AdLoader.loaders.clear(); InterstitialHolder.cache.clear()
    }

    /**
     * Builds the activity through create, start, resume and visible, then lets 600 ms of app time
     * pass so work posted at startup has run before views are read; a null intent goes to
     * Robolectric as is.
     */
    fun open(intent: Intent? = null): ChatActivity {
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        TestHost.advance(600)
        return chat
    }

    /**
     * Advances the clock in 100 ms steps until [done] holds, up to 30 s of app time. Robolectric's
     * clock is not the wall clock, so each step also leaves 20 ms of real time for loopback replies.
     */
    fun until(done: () -> Boolean): Boolean {
        // 300 steps of 100 ms make the 30 s limit; done is checked before each step and once more
        // after the last, so a condition already true costs no time, and one never met returns
        // false instead of throwing.
        repeat(300) { if (done()) return true; TestHost.advance(100); Thread.sleep(20) }
        return done()
    }

    /** Waits out the send-ad check and the reply: the send button unlocks once the reply is shown. */
    fun awaitUnlocked(chat: ChatActivity) = until { chat.binding.btnSend.isEnabled }

    fun send(chat: ChatActivity, text: String) {
        // Setting the text and then clicking mirrors a user; the tests then expect the field to be
        // emptied and the button locked until the reply arrives.
        chat.binding.etText.setText(text)
        chat.binding.btnSend.performClick()
    }

    /** The row at adapter position [pos] (0 is the newest, at the bottom). */
    fun row(chat: ChatActivity, pos: Int): ChatHolder {
        // A short advance lets RecyclerView lay out rows added since the last frame; otherwise
        // findViewHolderForAdapterPosition can return null and the cast throws.
        TestHost.advance(50)
        return chat.binding.rvChat.findViewHolderForAdapterPosition(pos) as ChatHolder
    }

    /**
     * Sent messages bind as right rows and replies as left rows; any other binding fails the test,
     * naming the position.
     */
    fun text(chat: ChatActivity, pos: Int): String = when (val b = row(chat, pos).binding) {
        is ItemChatLeftBinding -> b.tvChat.text.toString()
        is ItemChatRightBinding -> b.tvChat.text.toString()
        else -> error("row $pos")
    }
}

/** One test per chat job, as a user does it: type or tap, wait, read what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    @Before
    fun setUp() = ChatKit.reset()

    @Test
    fun guideFromRobotButtonSendsSampleAndGoesAway() {
        // The home screen's robot button must start ChatActivity, and that same intent opens the
        // chat so the guide shows as it would when reached from home.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.layoutMain.btnRobot.performClick()
        TestHost.advance(1000)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next?.component?.className)

        val chat = ChatKit.open(next)
        // Child 1 of layoutChat is taken as the guide; after a sample is tapped the child count
        // drops to 1, so the guide is gone.
        val guide = chat.binding.layoutChat.getChildAt(1)
        val samples = listOf(R.id.msg1, R.id.msg2, R.id.msg3, R.id.msg4, R.id.msg5).map { guide.findViewById<TextView>(it)!! }
        assertTrue(samples.all { it.isShown && it.text.isNotBlank() })

        val before = TestHost.chatServer.requestCount()
        samples[2].performClick()
        assertEquals(1, chat.binding.layoutChat.childCount)
        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals(before + 1, TestHost.chatServer.requestCount())
        assertEquals(samples[2].text.toString(), ChatKit.text(chat, 1))
        // Example: a sample w1 w2 w3 expects the reply "w3 w2 w1 (3 words)"; trimming first keeps
        // outer spaces from producing empty words.
        val words = samples[2].text.trim().split(Regex("\\s+"))
        assertEquals(words.reversed().joinToString(" ") + " (${words.size} words)", ChatKit.text(chat, 0))
    }

    @Test
    fun sendLocksButtonShowsMessageThenReply() {
        val chat = ChatKit.open()
        val before = TestHost.chatServer.requestCount()
        ChatKit.send(chat, "hello big world")
        // Right after the click, with no time advanced, the button is already disabled, the field
        // emptied and position 0 holds the sent text as a right row.
        assertFalse(chat.binding.btnSend.isEnabled)
        assertEquals("", chat.binding.etText.text.toString())
        assertEquals("hello big world", ChatKit.text(chat, 0))
        assertTrue(ChatKit.row(chat, 0).binding is ItemChatRightBinding)
        // After 300 ms the send button is expected to be turned away from 0 degrees while the
        // reply is pending.
        TestHost.advance(300)
        assertTrue(chat.binding.btnSend.rotation != 0f)

        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals(before + 1, TestHost.chatServer.requestCount())
        assertTrue(ChatApplication.config.key.isNotBlank())
        // The key is checked to be non-blank first, so an empty key on both sides can't make the
        // match pass.
        assertEquals(ChatApplication.config.key, TestHost.chatServer.lastKey())
        val reply = ChatKit.row(chat, 0).binding as ItemChatLeftBinding
        assertEquals("world big hello (3 words)", reply.tvChat.text.toString())
        assertEquals(chat.getString(R.string.chat_gpt), reply.tvGpt.text.toString())
        // Once the reply is at position 0, the sent message has moved up to position 1.
        assertEquals("hello big world", ChatKit.text(chat, 1))
    }

    @Test
    fun serverErrorGivesServiceErrorAndDailyMaxStopsRequests() {
        val chat = ChatKit.open()
        val key = ChatApplication.config.key
        // With an empty key the request still goes out, but the reply shows Service Error and
        // nothing enters ChatModel.chatList.
        ChatApplication.config.key = ""
        ChatKit.send(chat, "no key here")
        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals("", TestHost.chatServer.lastKey())
        assertEquals("Service Error", ChatKit.text(chat, 0))
        assertTrue(ChatModel.chatList.isEmpty())

        // The error did not count: with a max of 1, one reply still comes, then the max text.
        ChatApplication.config.key = key
        ChatApplication.config.max = 1
        ChatKit.send(chat, "with key")
        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals("key with (2 words)", ChatKit.text(chat, 0))
        // The count is taken before the third send so the test can prove the max text appears
        // without any request.
        val requests = TestHost.chatServer.requestCount()
        ChatKit.send(chat, "one more")
        assertTrue(ChatKit.awaitUnlocked(chat))
        assertEquals(chat.getString(R.string.today_chat_max), ChatKit.text(chat, 0))
        assertEquals(requests, TestHost.chatServer.requestCount())
    }

    @Test
    fun replyCopyShareAndMore() {
        val chat = ChatKit.open()
        // 800 letters give an 809-character reply ("w"×800 plus " (1 word)"), past 750, so the row
        // shows the first 750 characters and "...".
        val word = "w".repeat(800)
        ChatKit.send(chat, word)
        assertTrue(ChatKit.awaitUnlocked(chat))
        val full = "$word (1 word)"
        val row = ChatKit.row(chat, 0).binding as ItemChatLeftBinding
        assertEquals(full.take(750) + "...", row.tvChat.text.toString())

        // More expands the row; the test waits until the button is gone, then expects the whole
        // reply.
        row.btnMore.performClick()
        assertTrue(ChatKit.until { row.btnMore.visibility == View.GONE })
        assertEquals(full, row.tvChat.text.toString())

        // Copy puts the full reply, not the shortened one, on the clipboard and toasts Copy
        // success.
        row.btnCopy.performClick()
        val clipboard = chat.getSystemService(ClipboardManager::class.java)!!
        assertTrue(ChatKit.until { clipboard.primaryClip != null })
        assertEquals(full, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copy success", ShadowToast.getTextOfLatestToast())

        row.btnShare.performClick()
        val chooser = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent; its text starts with this app's store link and ends
        // with the full reply.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared.startsWith("https://play.google.com/store/apps/details?id=${chat.packageName}"))
        assertTrue(shared.endsWith(full))
    }

    @Test
    fun leavingSavesHistoryAndReopeningShowsIt() {
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        val first = Robolectric.buildActivity(ChatActivity::class.java).setup()
        TestHost.advance(600)
        ChatKit.send(first.get(), "remember this")
        assertTrue(ChatKit.awaitUnlocked(first.get()))
        // Back must finish the screen, and the history has to be saved by the time of destroy,
        // since the in-memory lists are wiped below.
        first.get().onBackPressedDispatcher.onBackPressed()
        TestHost.advance(500)
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()
        // As after the process is gone: only what was saved is left.
        ChatCache.allChats = ArrayList(); ChatCache.visibleChats.clear()

        val chat = ChatKit.open()
        // Reopened with history, only one child is left in layoutChat, so no guide; both saved
        // rows come back with the newest at 0.
        assertEquals(1, chat.binding.layoutChat.childCount)
        assertEquals(2, chat.binding.rvChat.adapter!!.itemCount)
        assertEquals("this remember (2 words)", ChatKit.text(chat, 0))
        assertEquals("remember this", ChatKit.text(chat, 1))
    }
}
