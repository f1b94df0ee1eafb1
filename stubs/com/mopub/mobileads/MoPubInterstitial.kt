// Stand-in for the MoPub ad SDK's interstitial, an ad service that is not rebuilt: load() answers later on the
// main looper, loaded once the SDK was initialised and failed otherwise; show() answers shown. It shows no ad
// and logs what it is asked.
package com.mopub.mobileads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mopub.common.MoPub

enum class MoPubErrorCode { SDK_NOT_INITIALIZED }

class MoPubInterstitial(activity: Activity, private val adUnitId: String) {

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial?)
        fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?)
        fun onInterstitialShown(interstitial: MoPubInterstitial?)
        fun onInterstitialClicked(interstitial: MoPubInterstitial?)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial?)
    }

    var interstitialAdListener: InterstitialAdListener? = null
    var isReady = false
        private set
    private val handler = Handler(Looper.getMainLooper())

    fun load() {
        Log.i(TAG, "load $adUnitId")
        handler.post {
            isReady = MoPub.isSdkInitialized
            if (isReady) interstitialAdListener?.onInterstitialLoaded(this)
            else interstitialAdListener?.onInterstitialFailed(this, MoPubErrorCode.SDK_NOT_INITIALIZED)
        }
    }

    fun show() {
        Log.i(TAG, "show $adUnitId")
        isReady = false
        handler.post { interstitialAdListener?.onInterstitialShown(this) }
    }

    fun destroy() {
        Log.i(TAG, "destroy $adUnitId")
        handler.removeCallbacksAndMessages(null)
        interstitialAdListener = null
    }

    private companion object {
        const val TAG = "MoPub"
    }
}
