// Stand-in for the MoPub ad SDK's start-up, an ad service that is not rebuilt: it records that the SDK was
// initialised for an ad unit, so that MoPubInterstitial can load, and logs the call. It reaches no ad server.
package com.mopub.common

import android.content.Context
import android.util.Log

object MoPub {

    var isSdkInitialized = false
        private set

    fun initializeSdk(context: Context, sdkConfiguration: SdkConfiguration) {
        Log.i("MoPub", "initializeSdk " + sdkConfiguration.adUnitId)
        isSdkInitialized = true
    }
}

class SdkConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {
        fun build() = SdkConfiguration(adUnitId)
    }
}
