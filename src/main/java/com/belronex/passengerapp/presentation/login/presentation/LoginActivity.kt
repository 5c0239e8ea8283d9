/*
 * Hosts the Compose login screen inside an activity whose theme follows the system dark setting.
 * The view model drives the flow: start begins it on a fresh launch or a new intent, refresh runs
 * on each resume, and sign-in results from onActivityResult are passed back to it.
 */
package com.belronex.passengerapp.presentation.login.presentation

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.beck.android.becktaxi.R
import common.ThemeUtils
import login.ComposeLoginViewModel
import login.LoginBaseActivity
import theme.AppTheme

class LoginActivity :
    LoginBaseActivity<ComposeLoginViewModel>(ComposeLoginViewModel::class.java) {

    /**
     * Picks the dark or light login style from the current dark-theme state, so the window theme
     * matches what AppTheme draws.
     */
    override fun computeTheme() {
        if (ThemeUtils.isDarkTheme(this))
            setTheme(R.style.BaseAppTheme_Login_Dark)
        else
            setTheme(R.style.BaseAppTheme_Login_Light)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = ComposeView(this)
        container.setContent {
            AppTheme {
                LoginScreen(viewModel)
            }
        }
        setContentView(container)
        // Skipped when savedInstanceState is present, so recreating the activity, for example
        // after rotation, does not start the flow again.
        if (savedInstanceState == null) {
            viewModel.start()
        }
    }

    /**
     * A new intent sent to the running instance starts the flow again even though onCreate does
     * not run.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results of the sign-in request go to the view model as sign-in results; other codes
            // are ignored.
            ComposeLoginViewModel.SIGN_IN_REQUEST -> {
                viewModel.onSignInResult(data)
            }
        }
    }
}
