package com.syrilia.tnrtovehicleownerdetails

import android.content.Intent
import android.os.Build
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeTest {

    @Test
    fun submitSendsFeedbackMailThroughChooserAndFinishes() {
        val fe = Robolectric.buildActivity(Fe::class.java).setup().get()
        fe.findViewById<EditText>(R.id.editTextMessage).setText("Great app")
        fe.findViewById<Button>(R.id.btnSubmit).performClick()

        val chooser = shadowOf(fe).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(arrayOf("feedback@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[Feedback] Vehicle Owner Details - 1.0 (1)", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Great app\n"))
        assertTrue(text.endsWith("\n${Build.MODEL} / Android ${Build.VERSION.RELEASE}"))
        assertTrue(fe.isFinishing)
    }
}
