package pp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import injection.LazyFactory
import javax.inject.Inject

/**
 * The dialog twin of BaseBottomSheetFragment: an injected factory, a view model in the store the
 * subclass picks, and the view model's events bound to the view. Subclasses supply the view.
 */
abstract class BaseViewModelDialogFragment<T : BaseViewModel>(val viewModelClass: Class<T>) : DialogFragment() {

    /**
     * Must be injected before viewModel is first read, or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * Made on first read, in the store that provideViewModelStore() returns at that time.
     */
    val viewModel: T by lazy { ViewModelProvider(provideViewModelStore(), viewModelFactory)[viewModelClass] }

    /** Subclasses may return a parent store to share a view model with a host screen. */
    open fun provideViewModelStore(): ViewModelStore = viewModelStore

    /** The dialogs' theme. */
    fun themeRes(): Int = R.style.SheetsDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so the observers stop when the view is destroyed.
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
    }
}
