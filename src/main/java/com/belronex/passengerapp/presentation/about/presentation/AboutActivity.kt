/*
 * Shows the about screen in Compose, using the base activity's viewModel, and calls refresh on
 * every resume so the content reloads.
 */
package com.belronex.passengerapp.presentation.about.presentation

import about.AboutScreen
import about.AboutViewModel
import about.BaseAboutActivity
import android.os.Bundle
import androidx.activity.compose.setContent

class AboutActivity : BaseAboutActivity<AboutViewModel>(AboutViewModel::class.java) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      AboutScreen(viewModel)
    }
  }

  override fun onResume() {
    super.onResume()
    viewModel.refresh()
  }
}
