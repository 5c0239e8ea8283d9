package lq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledContent
import ridetrackingcontent.TitledViewModel

/**
 * A page of the booking screen whose view is its view model's title, for pages that add no view
 * of their own.
 */
abstract class BaseFragment<T>(viewModelClass: Class<T>) :
    com.belronex.passengerapp.presentation.base.BaseFragment<T>(viewModelClass) where T : BaseViewModel, T : TitledViewModel {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { TitledContent(viewModel.titleId) }
        }
}
