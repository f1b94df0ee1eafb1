// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt: only what Helper
// calls. It shows no ad and reaches no ad server; it logs what it is asked, and an interstitial that was asked to
// load reports that it is loaded.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import android.view.View

private const val TAG = "MobileAds"

object MobileAds {
    fun initialize(context: Context, appId: String) {
        Log.i(TAG, "initialize $appId")
    }
}

class AdRequest private constructor(val testDevices: List<String>) {

    class Builder {
        private val testDevices = ArrayList<String>()

        fun addTestDevice(deviceId: String): Builder {
            testDevices.add(deviceId)
            return this
        }

        fun build() = AdRequest(testDevices.toList())
    }
}

class AdView(context: Context) : View(context) {
    fun loadAd(adRequest: AdRequest) {
        Log.i(TAG, "AdView loadAd, test devices " + adRequest.testDevices.size)
    }
}

class InterstitialAd(context: Context) {

    var adUnitId: String? = null
    var isLoaded = false
        private set

    fun loadAd(adRequest: AdRequest) {
        Log.i(TAG, "InterstitialAd loadAd $adUnitId, test devices " + adRequest.testDevices.size)
        isLoaded = true
    }

    fun show() {
        Log.i(TAG, "InterstitialAd show $adUnitId")
    }
}
