/*
 * Hosts a data-bound screen for QuestionsFlowViewModel: onCreate inflates the layout, ties the
 * binding to this activity and its view model, shows the root view, then calls initialize.
 */
package com.belronex.passengerapp.presentation.screens.questions.presentation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import bindings.QuestionsFlowBinding
import com.beck.android.becktaxi.R
import questionsflow.BaseActivity
import questionsflow.QuestionsFlowViewModel

class QuestionsFlowActivity : BaseActivity<QuestionsFlowViewModel>() {

    lateinit var binding: QuestionsFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_questions_flow, null, false)
        binding.apply {
            // Without a lifecycle owner, observable values bound in the layout would not refresh
            // the views.
            lifecycleOwner = this@QuestionsFlowActivity
            vm = viewModel
        }
        setContentView(binding.root)

        viewModel.initialize()
    }
}
