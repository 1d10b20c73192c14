/*
 * Runnable that fades a view out while sliding it 100 px up over one second, then hides it and
 * removes it from the activity's rh. Both steps are posted to the UI thread. The one-second sleep
 * between them blocks the calling thread so the removal follows the end of the animation. All
 * exceptions are caught and dropped.
 */
package com.fenratra.tamagopoueggsurprise

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

internal class MainActivityEliminaViewTClosure(private val activity: MainActivity, private val viewAEliminar: View) :
    Runnable {
    override fun run() {
        try {
            // Fade the view out while moving it up, then remove it once the animation is over.
            activity.runOnUiThread {
                try {
                    val set = AnimatorSet()
                    set.playTogether(
                        ObjectAnimator.ofFloat(viewAEliminar, "translationY", 0f, -100f),
                        ObjectAnimator.ofFloat(viewAEliminar, "alpha", 1.0f, 0.0f)
                    )
                    set.setDuration(1000).start()
                } catch (e: Exception) {
                }
            }
            Thread.sleep(1000)
            activity.runOnUiThread {
                try {
                    viewAEliminar.visibility = View.GONE
                    activity.rh!!.removeView(viewAEliminar)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }


}
