package com.syrilia.tnrtovehicleownerdetails

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import com.google.android.gms.ads.AdView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HelperTest {

    private val activity = Robolectric.buildActivity(Fe::class.java).setup().get()

    private fun form(body: String) = body.split('&').associate {
        val (key, value) = it.split('=', limit = 2)
        key to URLDecoder.decode(value, "UTF-8")
    }

    @Test
    fun installReportIsSentOnceAndHeartbeatOnEveryCall() {
        val received = LinkedBlockingQueue<Pair<String, Map<String, String>>>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 47811), 0)
        server.createContext("/") { exchange ->
            val fields = form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            received.add(exchange.requestURI.path + " " + exchange.requestHeaders.getFirst("syrilia") to fields)
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        try {
            val helper = Helper(activity, activity)
            helper.SendAppInstallationDetails()
            helper.SendAppInstallationDetails()
            helper.SendHeartBeat("u1")
            helper.SendHeartBeat("u2")
            val requests = List(3) { received.poll(20, TimeUnit.SECONDS)!! }.sortedBy { it.second["uid"] ?: "" }
            assertNull(received.poll(2, TimeUnit.SECONDS))

            val (install, info) = requests[0]
            assertEquals("/install tnrtovehicleownerdetails", install)
            assertEquals(listOf("com.syrilia.tnrtovehicleownerdetails", "1", "1.0"), listOf(info["pkg"], info["vc"], info["vn"]))
            assertTrue(info["ti"]!!.matches(Regex("\\d{14}")))
            assertEquals(java.util.TimeZone.getDefault().id, info["tz"])
            assertEquals(listOf("/heartbeat tnrtovehicleownerdetails" to "u1", "/heartbeat tnrtovehicleownerdetails" to "u2"),
                requests.drop(1).map { it.first to it.second["uid"] })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun offlineShowsAlertWhoseOkFinishesActivityAndOnlineShowsNone() {
        Helper(activity, activity).checkConnectivity()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        Helper(activity, activity).checkConnectivity()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("No Internet Connection", shadowOf(dialog).title)
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adCallsReachStandInAndInterstitialShowsOnlyAfterLoad() {
        val helper = Helper(activity, activity)
        helper.showInterstitialAd()
        helper.loadAdByViewId(AdView(activity))
        helper.loadInterstitialAd()
        helper.showInterstitialAd()
        assertEquals(listOf(
            "initialize " + activity.getString(R.string.app_id),
            "AdView loadAd, test devices 5",
            "InterstitialAd loadAd " + activity.getString(R.string.app_interstitial_id) + ", test devices 5",
            "InterstitialAd show " + activity.getString(R.string.app_interstitial_id)
        ), ShadowLog.getLogsForTag("MobileAds").map { it.msg })
    }
}
