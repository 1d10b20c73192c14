/*
 * Robolectric tests for ActivityFinal, the screen reached once the stored click count is zero. It
 * shows a still chick and an ad banner, plays the animated chick once per touch, and shares a
 * hatching message. Each test launches ActivityFinal from the intent MainActivity starts and reads
 * the WebView's last loaded HTML. The chick's timed return is awaited with waitOnMainLooper from
 * MainActivityTest.kt.
 */
package com.fenratra.tamagopoueggsurprise

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import com.google.android.gms.ads.AdView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityFinalTest {
    /** Starts ActivityFinal the way MainActivity does once the egg has opened. */
    private fun launch(): ActivityFinal {
        val app = RuntimeEnvironment.getApplication()
        // Zero clicks are committed to disk before MainActivity reads them. With zero stored,
        // MainActivity starts ActivityFinal at once, and that recorded intent launches the screen
        // under test.
        app.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putInt("clicks", 0).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Robolectric.buildActivity(ActivityFinal::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * This is the last HTML handed to loadDataWithBaseURL, which is how the chick images reach the
     * WebView.
     */
    private fun ActivityFinal.page() = shadowOf(findViewById<WebView>(R.id.webView1)).lastLoadDataWithBaseURL

    private fun ActivityFinal.touchChick() {
        findViewById<WebView>(R.id.webView1).dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    @Test
    fun startShowsTheStillChickAndTheAd() {
        val activity = launch()
        assertTrue(activity.page().data.contains("file:///android_asset/pollitofijo.png"))
        // Opening the asset throws if the file is not packaged, so the page cannot point at a
        // missing image.
        activity.assets.open("pollitofijo.png").close()
        assertTrue(activity.findViewById<LinearLayout>(R.id.mainPubli).getChildAt(0) is AdView)
    }

    @Test
    fun touchPlaysTheChickOnceThenTheStillChickComesBack() {
        val activity = launch()
        activity.touchChick()
        val playing = activity.page()
        assertTrue(playing.data.contains("file:///android_asset/pollito.gif"))
        activity.assets.open("pollito.gif").close()
        activity.touchChick()
        // A touch while the gif plays loads nothing, so the same recorded load object is still the
        // last one.
        assertSame(playing, activity.page())
        // The still image comes back from another thread, so the main looper is idled until that
        // page has loaded.
        waitOnMainLooper { activity.page().data.contains("pollitofijo.png") }
        activity.touchChick()
        assertTrue(activity.page().data.contains("pollito.gif"))
    }

    @Test
    fun shareSendsTheHatchingText() {
        val activity = launch()
        activity.findViewById<View>(R.id.iconShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Finally!!! The Egg has opened"))
    }
}
