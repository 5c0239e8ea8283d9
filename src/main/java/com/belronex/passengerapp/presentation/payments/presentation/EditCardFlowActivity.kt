/*
 * Builds the edit-card screen by inflating a data-bound layout, giving it this activity as
 * lifecycle owner and the inherited view model, showing its root and then calling load() on the
 * view model; activity results are not forwarded to any fragment here.
 */
package com.belronex.passengerapp.presentation.payments.presentation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import et.BaseViewModelActivity
import sp.ActivityEditCardFlowBinding
import xs.EditCardFlowViewModel

class EditCardFlowActivity :
    BaseViewModelActivity<EditCardFlowViewModel>(EditCardFlowViewModel::class.java) {

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityEditCardFlowBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_edit_card_flow, null, false
        )
        binding.setLifecycleOwner(this)
        binding.setViewModel(this.viewModel)
        setContentView(binding.getRoot())
        this.viewModel.load()
    }
}
