/*
 * Gives each rating page a Compose view as its whole layout, drawing the rating content from the
 * view model the base fragment supplies.
 */
package lq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import me.RatingViewModel
import ridetrackingcontent.RatingContent

/** A rating page of the booking screen. */
abstract class BaseFragment<T : RatingViewModel>(viewModelClass: Class<T>) :
    com.belronex.passengerapp.presentation.base.BaseFragment<T>(viewModelClass) {

    /**
     * No layout is inflated: the returned ComposeView is the fragment's entire view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { RatingContent(viewModel) }
        }
}
