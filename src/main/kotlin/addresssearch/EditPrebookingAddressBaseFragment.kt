/*
 * Hosts the shared address search in a ComposeView for editing one address of a pre-booking. The
 * view model is created lazily from the injected factory on first use. That means
 * screenViewModelFactory must be injected before loadNavArgs, onCreateView or getScreenViewModel
 * touches it. onCreate calls loadNavArgs so subclasses can copy their arguments into the model,
 * and onViewCreated binds the model to the view's lifecycle. FavouriteActionObserver feeds a
 * picked favourite into selectAddress, which also saves the pre-booking.
 */
package addresssearch

import addresses.SearchPrebookingConfirmationAddressViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import event.Event
import injection.LazyFactory
import search.SearchAddressContent
import theme.AppTheme
import javax.inject.Inject

// The address searches of a pre-booking edited from the history: the same searches as the
// booking screen's, on a base whose subclasses keep the name viewModel for their own.

typealias EditPrebookingPickupAddressViewModel = addresses.SearchPrebookingConfirmationPickupAddressViewModel
typealias EditPrebookingDestinationAddressViewModel = addresses.SearchPrebookingConfirmationDestinationAddressViewModel
typealias EditPrebookingViaAddressViewModel = addresses.SearchPrebookingConfirmationViaAddressViewModel
typealias EditPrebookingViaAddressFragmentArgs = addresses.SearchPrebookingConfirmationViaAddressArgs
/**
 * These three base names are a single class, so only the view model type argument tells pickup,
 * destination and via apart.
 */
typealias EditPrebookingPickupAddressBaseFragment<T> = EditPrebookingAddressBaseFragment<T>
typealias EditPrebookingDestinationAddressBaseFragment<T> = EditPrebookingAddressBaseFragment<T>
typealias EditPrebookingViaAddressBaseFragment<T> = EditPrebookingAddressBaseFragment<T>
/**
 * Both observer names are one class and behave the same way.
 */
typealias PickupFavouriteActionObserver = FavouriteActionObserver
typealias DestinationFavouriteActionObserver = FavouriteActionObserver

abstract class EditPrebookingAddressBaseFragment<T : SearchPrebookingConfirmationAddressViewModel>(private val viewModelClass: Class<T>) : Fragment() {

    @Inject
    lateinit var screenViewModelFactory: LazyFactory<T>

    /**
     * Owned by this fragment through ViewModelProvider(this), so the instance survives
     * configuration changes for as long as the fragment lives.
     */
    private val searchViewModel: T by lazy { ViewModelProvider(this, screenViewModelFactory)[viewModelClass] }

    fun getScreenViewModel(): T = searchViewModel

    /**
     * Subclasses override this to size or pad the search content; the default adds nothing.
     */
    open fun buildModifier(): Modifier = Modifier

    /** Reads the navigation arguments into the view model, once the fragment is created. */
    open fun loadNavArgs() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any view exists, so the arguments are in the model
        // before the search content first composes.
        loadNavArgs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply { setContent { AppTheme { SearchAddressContent(searchViewModel, buildModifier()) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelBinder.bind(searchViewModel, context, viewLifecycleOwner)
    }
}

/** A favourite picked in the favourite-actions sheet becomes the searched address. */
class FavouriteActionObserver(private val fragment: EditPrebookingAddressBaseFragment<*>, private val id: Int) : Observer<Event<DomainFavourite>> {
    override fun onChanged(value: Event<DomainFavourite>) {
        // A null from contentIfNotHandled leaves the address unchanged. Otherwise the favourite's
        // address goes through selectAddress, which saves the pre-booking.
        value.contentIfNotHandled?.let { fragment.getScreenViewModel().selectAddress(it.address) }
    }
}
