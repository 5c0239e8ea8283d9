package ht

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import injection.LazyFactory
import theme.AppTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The edit-card screens: a full-screen dialog that hands its navigation arguments to its view
 * model when created, shows the card form and closes when the form asks. The three versions of
 * the screens name the argument hook and the theme differently; each name is here.
 */
abstract class BaseNavArgsFragment<T : EditCardViewModel>(val viewModelClass: Class<T>) : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * Built on first read, so viewModelFactory must be injected before that. Override
     * provideViewModelStore to share another owner's store.
     */
    val viewModel: T by lazy { ViewModelProvider(provideViewModelStore(), viewModelFactory)[viewModelClass] }

    open fun provideViewModelStore(): ViewModelStore = viewModelStore

    open fun loadNavArgs() {
    }

    open fun initNavArgs() {
    }

    open fun populateNavArgs() {
    }

    /**
     * All three names return this one theme.
     */
    fun themeRes(): Int = R.style.CardsEditCardTheme

    fun theme(): Int = themeRes()

    fun themeResource(): Int = themeRes()

    /**
     * The three hooks run in this order, after super.onCreate and before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadNavArgs()
        initNavArgs()
        populateNavArgs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { EditCardScreen(viewModel) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
        // This waits for the close flag, then dismisses. Because the flag never goes back to
        // false, a view created after closing dismisses at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.closeRequest.closed.first { it }
            dismiss()
        }
    }
}
