/*
 * Checks that FireBaseManager.applyRemoteConfig carries Firebase remote config values into
 * VpnRepository, AdDeployRepository, AdCounter, ChatApplication.config and RemoteConfig's ad
 * delay. Each test writes the wanted values into the real FirebaseRemoteConfig as defaults. It
 * then hands applyRemoteConfig a task that has already succeeded or failed, so no fetch touches
 * the network. setUp and tearDown clear RemoteConfig.prefs and reload the local config, because
 * that store outlives a single test. The two assert helpers compare against the local files'
 * values and against the remote strings below.
 */
package com.chat.proxy.vpn.gpt.ai.tool.start

import ads.AdCounter
import ads.AdDeployRepository
import app.data.RemoteConfig
import app.dialog.VpnRepository
import com.chat.proxy.vpn.gpt.ai.tool.TestHost
import com.chat.proxy.vpn.gpt.ai.tool.base.ChatApplication
import com.chat.proxy.vpn.gpt.ai.tool.bean.GptConfig
import com.chat.proxy.vpn.gpt.ai.tool.utils.FireBaseManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 6, job 3: the remote config reaches the repositories, the chat config and the delay. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private lateinit var remote: FirebaseRemoteConfig

    /**
     * AD_ALL's show value of 30 is what assertRemoteValues later expects as AdCounter's maxShow,
     * while OPEN_APP brings its own id list.
     */
    private val remoteAds = """[{"label":"AD_ALL","switch":"on","show":30,"click":5,"ids":[]},
        {"label":"OPEN_APP","switch":"off","show":3,"click":1,"ids":["remote-open"]}]"""
    private val remoteVpns = """[{"name":"Remote","host":"198.51.100.7"}]"""
    private val remoteGpt = """{"key":"remote-key","max":3}"""

    /** What the fetched config holds: set as the real config's defaults, which getValue returns. */
    private fun fetched(vararg values: Pair<String, Any>) {
        // setDefaultsAsync completes later on the main looper; waiting for it makes the getValue
        // calls inside applyRemoteConfig see these values.
        val task = remote.setDefaultsAsync(mapOf(*values))
        assertTrue(TestHost.awaitMain { task.isComplete })
    }

    /**
     * Tasks.forResult(true) is a task already completed with success, so applyRemoteConfig takes
     * its success path at once.
     */
    private fun applySuccess() = FireBaseManager.applyRemoteConfig(remote, Tasks.forResult(true))

    private fun assertLocalValues() {
        assertEquals(listOf("192.0.2.10", "192.0.2.20", "192.0.2.30"), VpnRepository.vpns.map { it.host })
        assertEquals(listOf("test-open-app-1", "test-open-app-2"), AdDeployRepository.INSTANCE.findDeploy("OPEN_APP").ids)
        assertEquals("sk-placeholder-0000000000000000", ChatApplication.config.key)
        assertEquals(40_000L, RemoteConfig.INSTANCE.getAdDelay())
    }

    private fun assertRemoteValues() {
        assertEquals(listOf("198.51.100.7"), VpnRepository.vpns.map { it.host })
        assertEquals(listOf("remote-open"), AdDeployRepository.INSTANCE.findDeploy("OPEN_APP").ids)
        // AD_ALL's show of 30 is stored as the daily maxShow.
        assertEquals(30, AdCounter.prefs.getInt("maxShow", 0))
        assertEquals("remote-key", ChatApplication.config.key)
        assertEquals(3, ChatApplication.config.max)
    }

    @Before
    fun setUp() {
        TestHost.prepare()
        remote = Firebase.remoteConfig
        // The config store is shared between tests: start from the local files.
        RemoteConfig.prefs.edit().clear().commit()
        ChatApplication.loadConfig()
    }

    @After
    fun tearDown() {
        RemoteConfig.prefs.edit().clear().commit()
        ChatApplication.loadConfig()
    }

    @Test
    fun aSuccessfulFetchSavesEveryKey() {
        fetched("ads_221" to remoteAds, "vpns" to remoteVpns, "vin" to "on", "gpt" to remoteGpt,
            "chatv1" to 30L, "chatv2" to 5L)
        applySuccess()

        assertRemoteValues()
        assertTrue(RemoteConfig.INSTANCE.isAdEnabled())
        // chatv1 is taken as seconds, so 30 becomes a 30_000 ms delay, while chatv2's 5 is kept as
        // delay_count.
        assertEquals(30_000L, RemoteConfig.INSTANCE.getAdDelay())
        assertEquals(5, RemoteConfig.prefs.getInt("delay_count", 0))
    }

    @Test
    fun aFailedFetchChangesNothing() {
        fetched("ads_221" to remoteAds, "vpns" to remoteVpns, "gpt" to remoteGpt, "chatv1" to 30L, "chatv2" to 5L)
        // A failed task leaves every store at its local value, even though the defaults now hold
        // remote values.
        FireBaseManager.applyRemoteConfig(remote, Tasks.forException(Exception("offline")))
        assertLocalValues()
    }

    @Test
    fun blankOrMalformedJsonKeepsTheEarlierValuesAlsoAfterARestart() {
        fetched("ads_221" to remoteAds, "vpns" to remoteVpns, "gpt" to remoteGpt)
        applySuccess()
        // A blank string, a cut-off array and text that is not JSON: none of them replaces what
        // the first apply stored.
        fetched("ads_221" to " ", "vpns" to """[{"name":""", "gpt" to "not json")
        applySuccess()
        assertRemoteValues()

        // The next start, in a new process, applies the stored config again.
        VpnRepository.vpns = emptyList()
        AdDeployRepository.deploys = emptyList()
        ChatApplication.config = GptConfig()
        // The in-memory lists and config were emptied as a new process would have them; loadConfig
        // must rebuild them from what RemoteConfig.prefs kept, not from the local files.
        ChatApplication.loadConfig()
        assertRemoteValues()
    }
}
