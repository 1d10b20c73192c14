/*
 * Robolectric tests for MainActivity, the egg screen that counts down from 150000 clicks stored
 * under "clicks" in the "datos" preferences. Each test seeds that count with commit and launches
 * through the package's launcher intent. It then drives the activity with touches on the egg, taps
 * on the tool icons and fake accelerometer events. It checks the count text, the drawable resource
 * ids, the stored value and the next started activity. Egg stages and tool unlocks follow fixed
 * count thresholds, and at zero the screen hands over to ActivityFinal and finishes.
 */
package com.fenratra.tamagopoueggsurprise

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Idles the main looper until [done] holds, for what a background thread posts to it. */
internal fun waitOnMainLooper(done: () -> Boolean) {
    // There is a ten second limit. Each pass drains the looper and checks the condition, then
    // sleeps 50 ms so the other thread can post its work.
    val deadline = System.currentTimeMillis() + 10000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(50)
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same file and key the activity uses. Tests seed it before launch and read it
     * after pause or after the final hit.
     */
    private val prefs = app.getSharedPreferences("datos", Context.MODE_PRIVATE)

    private fun launch(): ActivityController<MainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Checks that the manifest makes MainActivity the launcher entry, not only that it can be
        // started.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun MainActivity.press(x: Float = 100f, y: Float = 400f) {
        findViewById<View>(R.id.imageView1).dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun MainActivity.count() = findViewById<TextView>(R.id.textView1).text.toString()

    /**
     * The Robolectric shadow records which resource the ImageView's drawable was loaded from, so
     * it can be compared with R.drawable ids.
     */
    private fun MainActivity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * The x and y readings are zero, so only the z force varies between tests.
     */
    private fun shake(sensorManager: SensorManager, z: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(0f, 0f, z)).build())

    /**
     * Call this before launch so the accelerometer is already listed when the activity starts.
     */
    private fun accelerometer(): SensorManager {
        val sensorManager = app.getSystemService(SensorManager::class.java)
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        return sensorManager
    }

    @Test
    fun launcherStartsTheUnbrokenEggWithToolsShareAndAd() {
        val activity = launch().get()
        // With no stored count, the activity shows its starting value.
        assertEquals("150000", activity.count())
        assertEquals(R.drawable.egg0, activity.image(R.id.imageView1))
        assertEquals(R.drawable.dedoicono, activity.image(R.id.icon1))
        assertEquals(R.drawable.palobloqueado, activity.image(R.id.icon2))
        assertEquals(R.drawable.batebloqueado, activity.image(R.id.icon3))
        assertEquals(R.drawable.compartir, activity.image(R.id.iconShare))
        assertTrue(activity.findViewById<LinearLayout>(R.id.mainPubli).getChildAt(0) is AdView)
    }

    @Test
    fun pressShowsTheFloatingLabelAndTakesDec() {
        val activity = launch().get()
        val rh = activity.findViewById<RelativeLayout>(R.id.relativeLayout1)
        val views = rh.childCount
        activity.press(120f, 500f)
        // The floating label is appended as the layout's last child.
        val label = rh.getChildAt(views) as TextView
        assertEquals("-1", label.text)
        assertEquals(120, (label.layoutParams as RelativeLayout.LayoutParams).leftMargin)
        // Pressing at (120, 500) places the label at left margin 120 and top margin 200.
        assertEquals(200, (label.layoutParams as RelativeLayout.LayoutParams).topMargin)
        assertEquals("149999", activity.count())
        // The label is removed later through the main looper, so the test waits until the child
        // count is back to its old value.
        waitOnMainLooper { rh.childCount == views }
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun eachStageAndToolUnlocksAtItsThreshold() {
        // There are eleven thresholds. Reaching thresholds[i] changes the egg from eggs[i] to
        // eggs[i+1], so eggs needs twelve images.
        val thresholds = intArrayOf(149900, 148900, 147000, 142000, 132000, 122000, 100000, 80000, 60000, 40000, 20000)
        val eggs = intArrayOf(R.drawable.egg0, R.drawable.egg1, R.drawable.egg2, R.drawable.egg3, R.drawable.egg4,
            R.drawable.egg5, R.drawable.egg6, R.drawable.egg7, R.drawable.egg8, R.drawable.egg9, R.drawable.egg10,
            R.drawable.egg11)
        fun MainActivity.assertTools(count: Int) {
            assertEquals(if (count <= 142000) R.drawable.paloicono else R.drawable.palobloqueado, image(R.id.icon2))
            assertEquals(if (count <= 100000) R.drawable.bateicono else R.drawable.batebloqueado, image(R.id.icon3))
        }
        thresholds.forEachIndexed { stage, threshold ->
            prefs.edit().putInt("clicks", threshold + 1).commit()
            val activity = launch().get()
            assertEquals(eggs[stage], activity.image(R.id.imageView1))
            activity.assertTools(threshold + 1)
            activity.press()
            assertEquals(eggs[stage + 1], activity.image(R.id.imageView1))
            activity.assertTools(threshold)
        }
    }

    @Test
    fun lockedToolsChangeNothingUntilTheirThreshold() {
        prefs.edit().putInt("clicks", 142001).commit()
        val activity = launch().get()
        activity.tap(R.id.icon2)
        activity.tap(R.id.icon3)
        // Locked taps leave the default tool selected, which takes 1 per press: 142001 becomes
        // 142000, unlocking icon2.
        activity.press()
        assertEquals("142000", activity.count())
        activity.tap(R.id.icon2)
        // icon2 is now selected. icon3 is still locked above 100000, so its tap changes nothing
        // and the press takes 2.
        activity.tap(R.id.icon3)
        activity.press()
        assertEquals("141998", activity.count())
        // Tapping icon1 brings back the one-click tool.
        activity.tap(R.id.icon1)
        activity.press()
        assertEquals("141997", activity.count())
    }

    @Test
    fun shakeOverThresholdTakesDec() {
        val sensorManager = accelerometer()
        val activity = launch().get()
        // 2.6 times gravity does not count but 2.8 times does, so the shake limit lies between
        // them.
        shake(sensorManager, SensorManager.GRAVITY_EARTH * 2.6f)
        assertEquals("150000", activity.count())
        shake(sensorManager, SensorManager.GRAVITY_EARTH * 2.8f)
        assertEquals("149999", activity.count())
    }

    @Test
    fun secondShakeWithin200MsIsIgnored() {
        val sensorManager = accelerometer()
        val activity = launch().get()
        shake(sensorManager, 30f)
        // The second shake comes within 200 ms of the first and is dropped.
        shake(sensorManager, 30f)
        assertEquals("149999", activity.count())
        Thread.sleep(250)
        shake(sensorManager, 30f)
        assertEquals("149998", activity.count())
    }

    @Test
    fun countIsStoredOnPauseAndShownOnTheNextStart() {
        val controller = launch()
        controller.get().press()
        // Only pause runs before the check, so 149999 being stored shows that pausing writes the
        // count, and the next launch shows it.
        controller.pause()
        assertEquals(149999, prefs.getInt("clicks", -1))
        assertEquals("149999", launch().get().count())
    }

    @Test
    fun shakeOrPressToZeroOrBelowOpensTheEggAndStoresZero() {
        val sensorManager = accelerometer()
        for (hit in listOf<(MainActivity) -> Unit>({ shake(sensorManager, 30f) }, { it.press() })) {
            prefs.edit().putInt("clicks", 2).commit()
            val activity = launch().get()
            // icon3 is unlocked at 2 clicks. With it selected, one hit of either kind takes the
            // count from 2 to zero or below.
            activity.tap(R.id.icon3)
            hit(activity)
            assertEquals(ActivityFinal::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
            // The count is shown and stored as 0, never below, and the stored value is read
            // without the test calling pause.
            assertEquals("0", activity.count())
            assertEquals(0, prefs.getInt("clicks", -1))
        }
    }

    @Test
    fun startWithZeroStoredGoesStraightToTheChick() {
        prefs.edit().putInt("clicks", 0).commit()
        val activity = launch().get()
        assertEquals(ActivityFinal::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareSendsClicksDoneAndLeft() {
        // Worked example: 120000 stored means 150000 - 120000 = 30000 clicks done, and both
        // numbers appear in the shared text.
        prefs.edit().putInt("clicks", 120000).commit()
        val activity = launch().get()
        activity.tap(R.id.iconShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("more than 30000 times") && text.contains("only 120000 clicks left"))
    }
}
