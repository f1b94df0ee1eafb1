package com.syrilia.tnrtovehicleownerdetails

import android.app.Activity
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

class MyMoPub {

    // Initialises the MoPub SDK for the given ad unit; interstitials load only after this.
    fun init(activity: Activity, adUnitId: String) {
        MoPub.initializeSdk(activity, SdkConfiguration.Builder(adUnitId).build())
    }
}
