/*
 * Hosts the add-favourite flow on a data-bound layout. It stops the window from resizing for the
 * keyboard, inflates the layout, and binds it to the view model that BaseViewModelActivity
 * supplies. It then shows the layout and calls start on the view model.
 */
package com.belronex.passengerapp.presentation.favourites.presentation

import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import base.BaseViewModelActivity
import com.beck.android.becktaxi.R
import databinding.ActivityAddFavouriteFlowBinding
import flow.AddFavouriteFlowViewModel

class AddFavouriteFlowActivity : BaseViewModelActivity<AddFavouriteFlowViewModel>(
    viewModelClass = AddFavouriteFlowViewModel::class.java
) {

    lateinit var binding: ActivityAddFavouriteFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        // The layout is inflated with no parent and is not attached, because setContentView
        // attaches the root afterwards.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_add_favourite_flow, null, false)

        // The binding needs a lifecycle owner before it can observe LiveData used in the layout
        // and refresh the views when it changes.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setContentView(binding.root)
        // This is called last, so the view model starts only after the bound layout is on screen.
        viewModel.start()
    }
}
