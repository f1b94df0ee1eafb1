/*
 * Runs a feedback screen. When Submit is tapped, it builds a send intent addressed to the email_id
 * string resource. The subject carries the app name, version name and version code, and the body
 * carries the typed text plus the device model and Android release. It then opens a chooser and
 * closes the screen.
 */
package com.syrilia.tnrtovehicleownerdetails

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

@Suppress("DEPRECATION")
class Fe : AppCompatActivity() {

    private var textMessage: EditText? = null
    private var btnSubmit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fe)
        // Setting FLAG_FULLSCREEN in both the flags and the mask hides the status bar for this
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setTitle("Feedback")

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Helper(this, this)

        btnSubmit = findViewById(R.id.btnSubmit)

        // The version name and code are read once, at creation, and the click listener below
        // captures them.
        var pInfo: PackageInfo? = null
        try {
            pInfo = this.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val version = pInfo!!.versionName
        val vcode = pInfo.versionCode

        textMessage = findViewById(R.id.editTextMessage)

        btnSubmit!!.setOnClickListener {
            val recipient: String = getString(R.string.email_id)
            // With versionName "1.2" and versionCode 5, the subject reads "[Feedback] <app_name> -
            // 1.2 (5)".
            val subject = "[Feedback] " + getString(R.string.app_name) + " - " + version + " (" + vcode.toString() + ")"
            val message = textMessage!!.text.toString()
            // A divider line and "<model> / Android <release>" are appended after three newlines,
            // for example "Pixel 3 / Android 10".
            val messageWithInfo = message + String.format("\n\n\n______________________________________\n%s / Android %s", Build.MODEL, Build.VERSION.RELEASE)

            val email = Intent(Intent.ACTION_SEND)
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            email.putExtra(Intent.EXTRA_SUBJECT, subject)
            email.putExtra(Intent.EXTRA_TEXT, messageWithInfo)

            // The MIME type message/rfc822 limits the chooser to apps that declare they handle
            // mail messages.
            email.type = "message/rfc822"

            startActivity(Intent.createChooser(email, "Choose an Email client :"))

            // The screen closes as soon as the chooser starts, whether or not a message is
            // actually sent.
            finish()

        }
    }

}
