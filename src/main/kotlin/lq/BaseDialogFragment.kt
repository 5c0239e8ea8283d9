package lq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import injection.LazyFactory
import ridetrackingcontent.TitledContent
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/**
 * The dialog twin of BaseFragment: an injected factory, a view model, its events bound to the
 * dialog, and its title as the dialog's view.
 */
abstract class BaseDialogFragment<T>(val viewModelClass: Class<T>) : DialogFragment() where T : BaseViewModel, T : TitledViewModel {

    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    val viewModel: T by lazy { ViewModelProvider(viewModelStore, viewModelFactory)[viewModelClass] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { TitledContent(viewModel.titleId) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
    }
}
