/*
 * Runs the end screen: a WebView shows a still chick image from the app assets, a banner ad loads
 * into the mainPubli layout, and the share icon is resized by the screen's diagonal. The change
 * flag gates the animation. A touch on the WebView loads the animated GIF page and clears the
 * flag, then quitGif waits on a background thread and reloads the still page, setting the flag
 * again. Touches while the flag is false do nothing, so the GIF cannot restart mid-play. shareIt
 * builds a plain-text send intent.
 */
package com.fenratra.tamagopoueggsurprise

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import kotlin.math.pow
import kotlin.math.sqrt

class ActivityFinal : AppCompatActivity() {
    var finalText: TextView? = null
    var web: WebView? = null
    val htmlString =
        "<!DOCTYPE html><html><meta content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;' name='viewport' /><meta name=\"viewport\" content=\"width=device-width\" /><body style = \"text-align:center\"><img style=\"position: absolute; top: 0; left: 5%;  z-index: 1;\" src=\"file:///android_asset/pollitofijo.png\" alt=\"pageNo\" height=\"90%;\"></body></html>"
    /**
     * True while the still image is showing and a touch may start the GIF; onCreate sets it and
     * quitGif sets it again after each play.
     */
    var change = false
    val htmlString2 =
        "<!DOCTYPE html><html><meta content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;' name='viewport' /><meta name=\"viewport\" content=\"width=device-width\" /><body style = \"text-align:center\"><img style=\"position: absolute; top: 0; left: 5%;  z-index: 1;\" src=\"file:///android_asset/pollito.gif\" alt=\"pageNo\" height=\"90%;\"></body></html>"
    var screenInches = 0.0
    var shareIcon: ImageView? = null
    private var adView: AdView? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_final)

        finalText = findViewById<TextView>(R.id.textView1)
        web = findViewById<WebView>(R.id.webView1)
        shareIcon = findViewById<ImageView>(R.id.iconShare)
        val layout = findViewById<LinearLayout>(R.id.mainPubli)
        adView = AdView(this)
        adView!!.adSize = AdSize.BANNER
        adView!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // Add the AdView to the view hierarchy.
        layout.addView(adView)
        MobileAds.initialize(this) { }

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
        change = true
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Worked example: 1080x1920 px at 440 dpi on both axes gives about 2.45 by 4.36 inches, a
        // diagonal near 5.01, which takes the first branch below.
        val widthInches = displayMetrics.widthPixels.toDouble() / displayMetrics.xdpi.toDouble()
        val heightInches = displayMetrics.heightPixels.toDouble() / displayMetrics.ydpi.toDouble()
        screenInches = sqrt(widthInches.pow(2.0) + heightInches.pow(2.0))
        // Diagonals of 5 inches or less, and exactly 6, match no branch, so the icon keeps the
        // size from its layout.
        if (screenInches > 5 && screenInches < 6) {
            shareIcon!!.layoutParams.height = dpToPx(55)
            shareIcon!!.layoutParams.width = dpToPx(153)

        } else if (screenInches > 6 && screenInches < 7) {
            shareIcon!!.layoutParams.height = dpToPx(65)
            shareIcon!!.layoutParams.width = dpToPx(181)

        } else if (screenInches >= 7) {

            shareIcon!!.layoutParams.height = dpToPx(75)
            shareIcon!!.layoutParams.width = dpToPx(209)

        }
        finalText!!.typeface = Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf")
        web!!.getSettings().setLoadWithOverviewMode(true)
        web!!.getSettings().setUseWideViewPort(true)
        web!!.settings.javaScriptEnabled = true
        web!!.settings.domStorageEnabled = true;
        web!!.settings.databaseEnabled = true;
        web!!.getSettings().setAppCacheEnabled(true);
        web!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        web!!.setWebChromeClient(object : WebChromeClient() {
        })
        web!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, urlNewString: String): Boolean {
                // Every navigation is loaded into this same WebView instead of being handed
                // elsewhere; returning true marks the URL as handled here.
                web!!.loadUrl(urlNewString);
                return true;
            }
            override fun onPageFinished(view: WebView, url: String) {


            }
                   })
              web!!.setBackgroundColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT > 10) {
            web!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // Start with the still image; the page points at its picture by an absolute android_asset
        // file URL, so no base URL is given.
        web!!.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
        // A touch plays the animated GIF once; quitGif restores the still image afterwards.
        web!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (Build.VERSION.SDK_INT > 10) {
                    if (change) {
                        web!!.loadDataWithBaseURL(null, htmlString2, "text/html", "UTF-8", null)
                        change= false
                        quitGif()



                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still handles the
                // touch itself.
                return false
            }
        })

    }

    /**
     * Sleeps 4900 ms on a new thread, then reloads the still page and sets change to true so the
     * next touch can replay the GIF. Exceptions in either step are caught and dropped.
     */
    private fun quitGif() {
        //This will be run on a new Thread.
        Thread {
            try {

                Thread.sleep(4900);
                // WebView calls must run on the UI thread, so the reload is posted back after the
                // sleep.
                runOnUiThread {
                    try {
                        web!!.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
                        change=true
                    }catch (e: Exception) {
                    }
                }

            }catch (e: Exception) {
            }
        }.start()
    }


    public fun shareIt(v: View) {
        // Sends a fixed subject and body as plain text through a system chooser.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        val sbody =
            "Finally!!! The Egg has opened and it's awesome!!! The app is so funny. You can download it from: https://play.google.com/store/apps/details?id=com.fenratra.tamagopoueggsurprise"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamago Pou Egg Surprise")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sbody)
        startActivity(Intent.createChooser(sharingIntent, "Compartir con..."))
    }


    /**
     * Scales by the physical horizontal dpi over the 160 dpi baseline, not by the logical density;
     * for example, xdpi 320 gives a factor of 2, so 55 dp becomes 110 px.
     */
    public fun dpToPx(dp: Int): Int {
        return Math.round(
            dp * (applicationContext.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
        )
    }


}
