/*
 * Hosts the manage-favourites flow and follows the same steps as the add flow, but on
 * BaseFlowActivity. The keyboard is kept from resizing the window. The layout is inflated and
 * bound to the flow view model. The view is shown before that view model is started.
 */
package com.belronex.passengerapp.presentation.favourites.presentation

import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import base.BaseFlowActivity
import com.beck.android.becktaxi.R
import databinding.ActivityManageFavouritesFlowBinding
import flow.ManageFavouritesFlowViewModel

class ManageFavouritesFlowActivity : BaseFlowActivity<ManageFavouritesFlowViewModel>(
    viewModelClass = ManageFavouritesFlowViewModel::class.java
) {

    lateinit var binding: ActivityManageFavouritesFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        // A null parent with attach set to false leaves the root free for setContentView to
        // attach.
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_manage_favourites_flow, null, false)

        // Setting the lifecycle owner lets the binding observe LiveData, so bound views update
        // while the activity is alive.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setContentView(binding.root)
        // The view model starts only once the binding and content view are in place.
        viewModel.start()
    }
}
