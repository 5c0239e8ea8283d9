/*
 * Shows the booking selection screen while a prebooking confirmation is edited, with its content
 * padded below the top inset. While the view exists, it feeds selection events from
 * BookingSelectionViewModel to an event handler. Back presses go to the activity-scoped
 * BookingViewModel instead.
 */
package com.belronex.passengerapp.presentation.screens.booking.prebooking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import booking.BookingViewModel
import bookingflow.BookingSelectionEventHandler
import bookingflow.BookingSelectionFragment
import bookingflow.BookingSelectionViewModel
import designsystem.Dimens
import factory.LazyFactory
import javax.inject.Inject
import kotlinx.coroutines.launch

class EditPrebookingConfirmationFragment : BookingSelectionFragment<BookingSelectionViewModel>(BookingSelectionViewModel::class.java) {

    @Inject
    lateinit var sharedViewModelFactory: LazyFactory<BookingViewModel>
    /**
     * Scoped to the activity, so the instance outlives this fragment; sharedViewModelFactory must
     * be injected before this property is first read.
     */
    private val viewModel by activityViewModels<BookingViewModel>(factoryProducer = { sharedViewModelFactory })

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier {
        return Modifier.padding(top = Dimens.TopInset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bookingSelectionViewModel.apply {
            val eventHandler = BookingSelectionEventHandler(this)
            // Collection runs in the view's scope, so it ends with this view and a recreated view
            // starts its own.
            viewLifecycleOwner.lifecycleScope.launch {
                // The collector also gets this launch's coroutine scope, which is cancelled when
                // the view is destroyed.
                bookingSelectionViewModel.collectBookingSelection(
                    eventHandler, this,
                )
            }
        }
    }

    /**
     * super is not called, so back presses only trigger the shared view model's cancel action.
     */
    override fun onBackPressed() {
        viewModel.onCancelClicked()
    }
}
