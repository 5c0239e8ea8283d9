/*
 * Hosts the Compose notes screen in a dialog backed by NotesViewModel, which is prepared on view
 * creation, refreshed on each resume and notified when the user cancels.
 */
package com.belronex.booking.presentation.offer.notes

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import gd.NotesScreen
import pp.BaseViewModelDialogFragment
import wd.NotesViewModel

class NotesDialogFragment : BaseViewModelDialogFragment<NotesViewModel>(NotesViewModel::class.java) {

    override fun getTheme(): Int = themeRes()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only cancellation reaches the view model here, because a dismiss() call from code does
        // not go through onCancel.
        viewModel.onDismissed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.prepare()

        // Resize mode lets the dialog window shrink when the soft keyboard opens instead of being
        // covered by it.
        dialog?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                NotesScreen(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
