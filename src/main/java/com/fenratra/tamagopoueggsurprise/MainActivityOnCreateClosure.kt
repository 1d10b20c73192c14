/*
 * Mobile Ads initialization-complete listener as a singleton whose callback ignores the status and
 * does nothing.
 */
package com.fenratra.tamagopoueggsurprise

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal object MainActivityOnCreateClosure : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus?) {}
}
