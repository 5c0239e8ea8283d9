/*
 * Screen for editing a prebooking under confirmation. It holds its own view model and also reaches
 * an edit view model kept in the activity's store, so other fragments of the same activity share
 * that instance. When arguments arrive, pending changes are applied to the shared model. After the
 * view is created, the prebooking reloads every time this graph's back stack entry reaches
 * RESUMED.
 */
package com.belronex.booking.presentation.confirmation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.beck.android.becktaxi.R
import edit.BaseEditPrebookingFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import prebooking.EditPrebookingConfirmationFragmentViewModel
import shared.EditPrebookingSharedViewModel
import theme.Dimens
import viewmodel.ViewModelFactory

internal class EditPrebookingConfirmationFragment :
    BaseEditPrebookingFragment<EditPrebookingConfirmationFragmentViewModel>(EditPrebookingConfirmationFragmentViewModel::class.java) {

    @Inject lateinit var sharedViewModelFactory: ViewModelFactory<EditPrebookingSharedViewModel>
    /**
     * Stored in the activity's viewModelStore rather than this fragment's, so the shared instance
     * outlives this fragment. The factory lambda reads the injected factory only on first value
     * access, so injection must happen before then.
     */
    private val viewModelLazy =
        createViewModelLazy(
            EditPrebookingSharedViewModel::class,
            { requireActivity().viewModelStore }) { sharedViewModelFactory }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.editPrebookingTopPadding)

    override fun onArgumentsReceived() {
        // The first access here creates or fetches the activity-scoped shared model.
        viewModelLazy.value.applyChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded again each time the page is back on top, the date page (a dialog) closing included.
        val entry = findNavController().getBackStackEntry(R.id.nav_graph_booking_edit_prebooking_confirmation)
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // currentStateFlow emits its current state on collect and skips repeats. If the entry
            // is already RESUMED, a load starts at once, and after that each new return to RESUMED
            // triggers one more load.
            entry.lifecycle.currentStateFlow.collect { if (it == Lifecycle.State.RESUMED) viewModel.loadPrebooking() }
        }
    }
}
