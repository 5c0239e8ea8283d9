// Stand-in for the Google Maps SDK (see README): no renderer needs loading, so initializing only
// records that it happened.
package com.google.android.gms.maps

import android.content.Context

object MapsInitializer {
    var initialized = false
        private set

    @JvmStatic
    fun initialize(context: Context): Int {
        initialized = true
        return 0
    }
}
