package com.syrilia.tnrtovehicleownerdetails

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import de.codecrafters.tableview.TableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultTest {

    private val labels = listOf(Helper.REG_NAM, Helper.REG_NUM, Helper.REG_DAT, Helper.REG_FIT, Helper.REG_CHA, Helper.REG_ENG,
        Helper.REG_CLS, Helper.REG_FUL, Helper.REG_MAK, Helper.REG_INS, Helper.REG_RTO, Helper.REG_STA)

    @Test
    fun showsDetailsTableThenInterstitialAndUpFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), Result::class.java)
        labels.forEach { intent.putExtra(it, "value of $it") }
        val result = Robolectric.buildActivity(Result::class.java, intent).setup().get()

        val table = result.findViewById<TableView<Array<String>>>(R.id.tableView)
        table.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        table.layout(0, 0, 900, 2000)
        assertEquals(View.GONE, table.getChildAt(0).visibility)
        val rows = (table.getChildAt(1) as ScrollView).getChildAt(0) as ViewGroup
        assertEquals(12, rows.childCount)
        val altColor = result.resources.getColor(R.color.tablealtclr, null)
        labels.forEachIndexed { i, label ->
            val row = rows.getChildAt(i) as ViewGroup
            assertEquals(label, (row.getChildAt(0) as TextView).text)
            assertEquals("value of $label", (row.getChildAt(1) as TextView).text)
            assertEquals(if (i % 2 == 0) altColor else -1, (row.background as ColorDrawable).color)
            assertEquals(300, row.getChildAt(0).width)
            assertEquals(600, row.getChildAt(1).width)
        }

        shadowOf(result.mainLooper).idleFor(Duration.ofMillis(200))
        val asked = ShadowLog.getLogsForTag("MoPub").map { it.msg.substringBefore(' ') }
        assertEquals(listOf("initializeSdk", "load", "show"), asked)

        result.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(result.isFinishing)
    }

    @Test
    fun leavingBeforeTheAdDelayLoadsNoInterstitial() {
        val intent = Intent(RuntimeEnvironment.getApplication(), Result::class.java)
        labels.forEach { intent.putExtra(it, "value of $it") }
        val controller = Robolectric.buildActivity(Result::class.java, intent).setup()
        controller.pause().stop().destroy()

        shadowOf(controller.get().mainLooper).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("initializeSdk"), ShadowLog.getLogsForTag("MoPub").map { it.msg.substringBefore(' ') })
    }
}
