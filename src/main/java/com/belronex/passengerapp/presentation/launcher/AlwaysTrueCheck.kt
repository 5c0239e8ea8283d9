package com.belronex.passengerapp.presentation.launcher

import androidx.core.splashscreen.SplashScreen

/**
 * Keeps the splash screen on screen.
 */
object AlwaysTrueCheck : SplashScreen.KeepOnScreenCondition {
    /**
     * Returning true on every check keeps the splash visible for the activity's whole life.
     */
    override fun shouldKeepOnScreen(): Boolean {
        return true
    }
}
