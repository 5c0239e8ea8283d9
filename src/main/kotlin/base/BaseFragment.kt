package base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import booking.BookingViewModel
import com.belronex.passengerapp.presentation.base.BaseViewModel
import injection.LazyFactory
import javax.inject.Inject

/**
 * A page of the booking screen's sheet: its own view model, the screen's shared one, and the
 * answers the screen asks of a sheet page. By default a page has no sheet.
 */
abstract class BaseFragment<T : BaseViewModel>(val viewModelClass: Class<T>) : Fragment(), BottomSheetContent<Int> {

    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    @Inject
    lateinit var sharedViewModelFactory: LazyFactory<BookingViewModel>

    /**
     * Created on first read, which must come after injection and attach. provideViewModelStore
     * decides whether the page or its activity owns it.
     */
    val viewModel: T by lazy { ViewModelProvider(provideViewModelStore(), viewModelFactory)[viewModelClass] }

    /** The booking screen's own view model. */
    val sharedViewModel: BookingViewModel by lazy {
        // Taken from the activity's store, so every page of the screen gets the same instance.
        ViewModelProvider(requireActivity().viewModelStore, sharedViewModelFactory)[BookingViewModel::class.java]
    }

    open fun provideViewModelStore(): ViewModelStore = viewModelStore

    /**
     * Defaults for a page with no sheet. onSlide and getSheetState answer 0.
     */
    override fun onSlide(slideOffset: Float) = 0
    override fun hasBottomSheet() = false
    override fun isBottomSheetDraggable() = false
    override fun isPickupMode() = false
    override fun getSheetState() = 0
    override fun getSoftInputMode(): Number? = null

    open fun getBannerAnchor(): View? = null
    open fun getBannerParent(): View? = null
}
