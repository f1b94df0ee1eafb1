/*
 * Shows vehicle registration details received as intent extras in a two-column label/value table,
 * and shows a full-screen interstitial ad once one has loaded. onCreate sets up the toolbar,
 * starts MoPub, schedules initAds, builds twelve rows from the extras and attaches them to the
 * TableView through LocalSimpleTableDataAdapter. initAds creates and loads the interstitial; its
 * listener shows the ad on load. onDestroy cancels the pending initAds call and destroys the
 * interstitial if it was ever created.
 */
package com.syrilia.tnrtovehicleownerdetails

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

import de.codecrafters.tableview.TableDataAdapter
import de.codecrafters.tableview.TableView
import de.codecrafters.tableview.model.TableColumnWeightModel
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders

class Result : AppCompatActivity() {

    /**
     * Assigned only inside initAds, so any access before that delayed call runs would throw.
     */
    private lateinit var moPubInterstitial: MoPubInterstitial
    private lateinit var interstitialAdListener: MoPubInterstitial.InterstitialAdListener
    private var helper: Helper?=null
    /**
     * Created while the activity is constructed, so the delayed initAds call runs on that same
     * thread's looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        val toolbar: Toolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        MyMoPub().init(this@Result,getString(R.string.mopub_fullscreen_ad_unit))
        // initAds runs 200 ms after the MoPub init call, so moPubInterstitial may still be unset
        // during that window; onDestroy cancels the pending call and checks for this.
        handler.postDelayed({
            initAds()
        }, 200)

        // Each row is [label, value]: the Helper constant itself is the label, and the extra
        // stored under that same key is the value. Insertion order is display order.
        val listData: MutableList<Array<String>> = ArrayList()
        listData.add(arrayOf(Helper.REG_NAM, intent.getStringExtra(Helper.REG_NAM)))
        listData.add(arrayOf(Helper.REG_NUM, intent.getStringExtra(Helper.REG_NUM)))
        listData.add(arrayOf(Helper.REG_DAT, intent.getStringExtra(Helper.REG_DAT)))
        listData.add(arrayOf(Helper.REG_FIT, intent.getStringExtra(Helper.REG_FIT)))
        listData.add(arrayOf(Helper.REG_CHA, intent.getStringExtra(Helper.REG_CHA)))
        listData.add(arrayOf(Helper.REG_ENG, intent.getStringExtra(Helper.REG_ENG)))
        listData.add(arrayOf(Helper.REG_CLS, intent.getStringExtra(Helper.REG_CLS)))
        listData.add(arrayOf(Helper.REG_FUL, intent.getStringExtra(Helper.REG_FUL)))
        listData.add(arrayOf(Helper.REG_MAK, intent.getStringExtra(Helper.REG_MAK)))
        listData.add(arrayOf(Helper.REG_INS, intent.getStringExtra(Helper.REG_INS)))
        listData.add(arrayOf(Helper.REG_RTO, intent.getStringExtra(Helper.REG_RTO)))
        listData.add(arrayOf(Helper.REG_STA, intent.getStringExtra(Helper.REG_STA)))

        helper=Helper(this@Result,this@Result)
        val altRowColor = resources.getColor(R.color.tablealtclr)

        // The table rows are set up only after helper is created and the row colour is read.
        val tableView: TableView<Array<String>> = findViewById(R.id.tableView)
        val simpleTableDataAdapter =LocalSimpleTableDataAdapter(this@Result,listData )

        tableView.dataAdapter = simpleTableDataAdapter
        // Rows alternate between tablealtclr and white.
        tableView.setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(altRowColor, Color.WHITE))

        // The header is hidden because each row already carries its own label in column 0.
        tableView.setHeaderVisible(false)
        // Weights 1 and 2 split the width into thirds, so the label column gets one third and the
        // value column gets two thirds.
        val tableColumnWeightModel = TableColumnWeightModel(2)
        tableColumnWeightModel.setColumnWeight(0, 1)
        tableColumnWeightModel.setColumnWeight(1, 2)
        tableView.columnModel =tableColumnWeightModel

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled above arrives as android.R.id.home and is routed through
            // onBackPressed, which finishes the activity.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        finish()
    }

    private fun initAds(){
        // Uses the same ad unit string that was passed to MyMoPub().init in onCreate.
        moPubInterstitial = MoPubInterstitial(this@Result, getString(R.string.mopub_fullscreen_ad_unit))
        moPubInterstitial.load()

        interstitialAdListener= object:MoPubInterstitial.InterstitialAdListener{
            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {

            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {

            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {

            }

            // The ad is shown as soon as it finishes loading. The other callbacks do nothing.
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                showInterstitial()
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {

            }
        }
        moPubInterstitial.interstitialAdListener = interstitialAdListener
    }
    private fun showInterstitial() {
        // Nothing is shown unless the interstitial reports it is ready.
        if (moPubInterstitial.isReady) {
            // Show an ad
            moPubInterstitial.show()
        }
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so initAds cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        // The interstitial is only created after a short delay, so it may not exist yet
        if (::moPubInterstitial.isInitialized) {
            moPubInterstitial.destroy()
        }
        super.onDestroy()
    }

    /**
     * Builds a fresh TextView for every cell from the current style fields, so the setters below
     * only affect cells created after they are called.
     */
    private class LocalSimpleTableDataAdapter (context: Context, data: MutableList<Array<String>>):
        TableDataAdapter<Array<String>>(context, data) {

        /**
         * The log tag reuses SimpleTableDataAdapter's class name, not this class's.
         */
        private val LOG_TAG: String = SimpleTableDataAdapter::class.java.name

        /**
         * The padding values are in pixels because they go straight to setPadding.
         */
        private var paddingLeft = 20
        private var paddingTop = 15
        private var paddingRight = 20
        private var paddingBottom = 15
        /**
         * setTextSize(Float) interprets this as scaled pixels. typeface is a style constant, not a
         * Typeface object.
         */
        private var textSize = 18f
        private var typeface = Typeface.NORMAL
        private var textColor = Color.BLACK

        override fun getCellView(rowIndex: Int, columnIndex: Int, parentView: ViewGroup): View {
            val textView = TextView(context)
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // Keeps the view's default font and applies only the style stored in typeface.
            textView.setTypeface(textView.typeface, typeface)
            textView.textSize = textSize
            textView.setTextColor(textColor)
            // Fixes every cell at 150 pixels tall, whatever its text.
            textView.height=150;

            // If the row has fewer entries than columnIndex, the exception is caught and logged,
            // and the cell is returned with no text.
            try {
                textView.text = getRowData(rowIndex)[columnIndex].toString()
            } catch (index: IndexOutOfBoundsException) {
                Log.w(LOG_TAG,
                    "12 No Sting given for row $rowIndex, column $columnIndex. Caught exception: $index")
            }

            return textView
        }

        /**
         * Sets all four paddings at once. The single-side setters below change one value each.
         */
        fun setPaddings(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
            this.paddingLeft = paddingLeft
            this.paddingTop = paddingTop
            this.paddingRight = paddingRight
            this.paddingBottom = paddingBottom
        }

        fun setPaddingLeft(paddingLeft: Int) {
            this.paddingLeft = paddingLeft
        }

        fun setPaddingTop(paddingTop: Int) {
            this.paddingTop = paddingTop
        }

        fun setPaddingRight(paddingRight: Int) {
            this.paddingRight = paddingRight
        }

        fun setPaddingBottom(paddingBottom: Int) {
            this.paddingBottom = paddingBottom
        }

        fun setTextSize(textSize: Float) {
            this.textSize = textSize
        }

        fun setTypeface(typeface: Int) {
            this.typeface = typeface
        }

        fun setTextColor(textColor: Int) {
            this.textColor = textColor
        }

    }
}
