/*
 * Bundles app-wide utilities around one context and one activity. Construction decodes eight
 * Base64 string resources into endpoint fields. The helpers check connectivity and build a map of
 * app and device details. That map is posted as form parameters to src4 once per install and to
 * src1 on each heartbeat. Banner and interstitial ads are loaded with a fixed list of test device
 * IDs, and loadInterstitialAd must run before showInterstitialAd can display anything.
 */
package com.syrilia.tnrtovehicleownerdetails

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.koushikdutta.ion.Ion
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

@Suppress("DEPRECATION")
class Helper(private val mContext: Context, private val mActivity: Activity) {
    /**
     * Each src field is decoded by Bd when the Helper is constructed, so every new instance
     * repeats the decoding. A malformed resource makes the constructor throw.
     */
    var src1: String? = Bd(mContext.getString(R.string.test1))
    var src2: String? = Bd(mContext.getString(R.string.test2))
    var src3: String? = Bd(mContext.getString(R.string.test3))
    var src4: String? = Bd(mContext.getString(R.string.test4))
    var src5: String? = Bd(mContext.getString(R.string.test5))
    var src6: String? = Bd(mContext.getString(R.string.test6))
    var src7: String? = Bd(mContext.getString(R.string.test7))
    var src8: String? = Bd(mContext.getString(R.string.test8))

    var strCache: String? = null
    private var mInterstitialAd: InterstitialAd? = null
    var strHeartbeat: String? = null
    var strSource1: String? = null
    var strSource2: String? = null

    var strInstallInfo: String? = null

    /**
     * Returns false when there is no active network, because activeNetworkInfo is then null.
     */
    fun isOnline(): Boolean {
        val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // test for connection
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    /**
     * A dialog appears only when the device is offline. Tapping OK finishes mActivity, so the
     * calling screen closes.
     */
    fun checkConnectivity() {
        if (!isOnline()) {
            val builder = AlertDialog.Builder(mContext)

            // Set the alert dialog title
            builder.setTitle("No Internet Connection")

            // Display a message on alert dialog
            builder.setMessage("Please check your mobile internet connection and then try again.")

            // Set a positive button and its click listener on alert dialog
            builder.setPositiveButton("OK") { dialog, which ->
                // When the user clicks the button the activity is closed
                mActivity.finish()
            }

            // Display the alert dialog on app interface
            builder.show()
        }
    }

    /**
     * Every value is a one-element list, which is the shape that Ion's setBodyParameters expects.
     * Each call builds a new map, so callers may add keys without affecting later calls.
     */
    fun getInfo(): HashMap<String, List<String>> {

        val map = HashMap<String, List<String>>()

        // This produces a 14-digit local-time stamp ordered year, month, day, hour, minute,
        // second.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        sdf.timeZone = TimeZone.getDefault()
        val date = sdf.format(Date())

        map["ti"] = listOf(date)

        map["pkg"] = listOf(mContext.packageName)

        // "FF" is kept if the package lookup fails.
        var strVC = "FF"
        try {
            strVC = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode.toString()
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
        map["vc"] = listOf(strVC)

        val androidId = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
        map["did"] = listOf(androidId)

        map["ui"] = listOf("y")

        var strVN = "FF"
        try {
            strVN = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        map["vn"] = listOf(strVN)

        map["kv"] = listOf(Build.VERSION.RELEASE)

        map["pm"] = listOf(Build.MODEL)

        map["mf"] = listOf(Build.MANUFACTURER)

        map["tz"] = listOf(TimeZone.getDefault().id)

        map["ph"] = listOf("0")  // Phone Number

        map["em"] = listOf("-")  // Email

        return map
    }

    fun SendAppInstallationDetails(){

        // getPreferences is private to this activity class, so the installed flag is tracked
        // separately for each activity that calls this method.
        val settings: SharedPreferences = mActivity.getPreferences(Context.MODE_PRIVATE)
        val blnAppInstalled = settings.getBoolean("appInstalled", false)

        if(blnAppInstalled){
            return
        }

        // The header name and value are the second and third parts of the package name
        Ion.with(mContext)
                .load(src4)
                .setHeader(mContext.packageName.split("\\.".toRegex())[1], mContext.packageName.split("\\.".toRegex())[2])
                .setBodyParameters(getInfo())
                .asString()
                .setCallback { e1, result ->
                    if (e1 != null) {
                            e1.printStackTrace()
                    } else {
                            Log.i("NetworkOutput", result)
                    }
                }

        // The flag is written right after the request is queued, before its callback runs. As a
        // result, the details are sent at most once, even if that request fails. commit writes the
        // flag synchronously.
        val editor = settings.edit()
        editor.putBoolean("appInstalled", true)
        editor.commit()
    }

    fun SendHeartBeat(uid: String) {

        val info = getInfo()
        info["uid"] = listOf(uid)

        // For com.syrilia.tnrtovehicleownerdetails, the header is named "syrilia" with the value
        // "tnrtovehicleownerdetails". A package name with fewer than three segments would throw
        // here.
        Ion.with(mContext)
                .load(src1)
                .setHeader(mContext.packageName.split("\\.".toRegex())[1], mContext.packageName.split("\\.".toRegex())[2])
                .setBodyParameters(info)
                .asString()
                .setCallback { e1, result ->
                    if (e1 != null) {
                        e1.printStackTrace()
                    } else {
                        Log.i("NetworkOutput", result)
                    }

                }

    }

    /**
     * MobileAds is initialised on every call before the banner request is made. Devices whose IDs
     * are listed receive test ads rather than live ones.
     */
    fun loadAdByViewId(adView: AdView) {

        MobileAds.initialize(mContext, mActivity.getString(R.string.app_id))

        val builder = AdRequest.Builder()

        builder
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1")
                .addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
                .addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
                .addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")

        adView.loadAd(builder.build())


    }

    fun loadInterstitialAd() {

        // Each call replaces any earlier interstitial, so only the latest load can be shown.
        mInterstitialAd = InterstitialAd(mContext)
        mInterstitialAd!!.adUnitId = mActivity.getString(R.string.app_interstitial_id)
        mInterstitialAd!!.loadAd(AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1")
                .addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
                .addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
                .addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")
                .build())

    }

    fun showInterstitialAd(){
        // This does nothing until loadInterstitialAd has run and the ad has finished loading.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {  mInterstitialAd!!.show() }
    }

    companion object {

        @JvmField var REG_NAM = "Owner Name"
        @JvmField var REG_NUM = "Registration #"
        @JvmField var REG_CHA = "Chassis #"
        @JvmField var REG_ENG = "Engine #"
        @JvmField var REG_CLS = "Vehicle Class"
        @JvmField var REG_DAT = "Reg Data"
        var REG_AGE = "Vehicle Age"
        @JvmField var REG_FUL = "Fuel Type"
        @JvmField var REG_MAK = "Make/Model"
        @JvmField var REG_INS = "Insurance"
        @JvmField var REG_FIT = "FC Upto"
        @JvmField var REG_RTO = "Reg RTO"
        @JvmField var REG_STA = "State"

        /**
         * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. Malformed Base64 input throws
         * IllegalArgumentException.
         */
        fun Bd(str : String?): String {
            val data_x = Base64.decode(str, Base64.DEFAULT)
            return String(data_x, Charsets.UTF_8)
        }

    }
}
