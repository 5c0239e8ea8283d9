package basefragment

import androidx.lifecycle.ViewModelProvider
import booking.BookingViewModel
import com.belronex.passengerapp.presentation.base.BaseViewModel
import injection.LazyFactory
import javax.inject.Inject

/**
 * A page of the booking screen that also reaches the screen's own view model.
 */
abstract class BaseFragment<T : BaseViewModel>(viewModelClass: Class<T>) :
    com.belronex.passengerapp.presentation.base.BaseFragment<T>(viewModelClass) {

    /**
     * Set by injection before sharedViewModel is first read. Reading a lateinit earlier throws.
     */
    @Inject
    lateinit var sharedViewModelFactory: LazyFactory<BookingViewModel>

    /** The booking screen's view model, from the activity's store. */
    val sharedViewModel: BookingViewModel by lazy {
        // The activity's store gives every page the same instance. requireActivity throws before
        // attach.
        ViewModelProvider(requireActivity().viewModelStore, sharedViewModelFactory)[BookingViewModel::class.java]
    }

    /** Whether the booking screen shows its toolbar over this page. */
    open fun isToolbarVisible(): Boolean = true
}
