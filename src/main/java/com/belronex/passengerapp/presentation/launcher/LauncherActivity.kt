/*
 * Shows the androidx splash screen and keeps it up for as long as this activity lives, since
 * AlwaysTrueCheck never lets it go, and tells the view model of each resume.
 */
package com.belronex.passengerapp.presentation.launcher

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import launcher.LauncherBaseActivity
import launcher.LauncherViewModel

class LauncherActivity : LauncherBaseActivity<LauncherViewModel>(LauncherViewModel::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate, as the splashscreen library
        // requires.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition(AlwaysTrueCheck)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }
}
