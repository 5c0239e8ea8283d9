package lq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import injection.LazyFactory
import me.PlayStoreRatingViewModel
import ridetrackingcontent.PlayStoreRatingContent
import javax.inject.Inject

/**
 * The dialog twin of BaseFragment: an injected factory, a view model and its events bound to the
 * dialog, which asks for a rating in the store.
 */
abstract class BaseDialogFragment<T : PlayStoreRatingViewModel>(val viewModelClass: Class<T>) : DialogFragment() {

    /**
     * Must be injected before viewModel is first read, or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * Built on first use from the fragment's own store, so one instance serves the dialog
     * fragment's lifetime.
     */
    val viewModel: T by lazy { ViewModelProvider(viewModelStore, viewModelFactory)[viewModelClass] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // dismiss is handed in so the content can close the dialog itself.
            setContent { PlayStoreRatingContent(viewModel, ::dismiss) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so its events stop when the view is destroyed.
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
    }
}
