/*
 * Runs the two-step flow that sets a favourite's address. The address step searches the geocoder,
 * and the confirm step saves through FavouritesRepository. Each step's fragment gets its presenter
 * from ViewModelProvider and renders a Compose page from that presenter's state flows. Choosing an
 * address posts a navigation command whose bundle carries the favourite and the address under the
 * keys the confirm arguments read. The add-favourite variants reuse all of this and change only
 * the confirm destination.
 */
package favouriteflows

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import account.AccountPage
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.ViewModelBinder
import event.Event
import favouriteaddress.FavouriteAddressViewModel
import favourites.FavouritesRepository
import geocoder.Geocoder
import injection.LazyFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult
import ui.ItemRow
import uimodel.NavigationCommand
import javax.inject.Inject

/** The favourite whose address the search step chooses. */
data class ManageFavouriteAddressArgs(val value: DomainFavourite) : NavArgs {
    /**
     * The key "value" matches the bundle written by the edit page's changeAddress and by the add
     * flow's start. A missing or mistyped entry makes the cast throw.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ManageFavouriteAddressArgs(bundle.getSerializable("value") as DomainFavourite)
    }
}

/** The favourite and the address chosen for it, which the confirm step saves. */
data class ManageFavouriteConfirmArgs(val first: DomainFavourite, val second: DomainAddress) : NavArgs {
    /**
     * Reads the keys "first" and "second" that choose writes; if either is missing, the cast
     * throws.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ManageFavouriteConfirmArgs(bundle.getSerializable("first") as DomainFavourite, bundle.getSerializable("second") as DomainAddress)
    }
}

/** The activity's address search, kept while the flow runs. */
class ManageFavouriteAddressViewModel : FavouriteAddressViewModel()

/** Finds addresses on the server; the one chosen goes on to the confirm step. */
open class ManageFavouriteAddressPresenter @Inject constructor(application: Application, private val geocoder: Geocoder) :
    BaseViewModel(application) {

    /**
     * Open so that the add flow can send the chosen address to its own confirm destination.
     */
    open val confirmStep = R.id.nav_graph_manage_favourites_confirm

    /**
     * Set by applyArgument before choose runs; choose copies it into the next step's bundle.
     */
    lateinit var favourite: DomainFavourite
    val results = MutableStateFlow<List<DomainAddress>>(emptyList())

    fun applyArgument(value: DomainFavourite) {
        favourite = value
    }

    fun search(query: String) {
        // A failed search or a null value clears the list rather than keeping the earlier results.
        viewModelScope.launch { results.value = (geocoder.search(query) as? RequestResult.ResultSuccess)?.value.orEmpty() }
    }

    fun choose(address: DomainAddress) {
        navigationEvents.value = Event(NavigationCommand.To(confirmStep, bundleOf("first" to favourite, "second" to address)))
    }
}

/** The address step: a search field and the addresses found. */
abstract class BaseManageFavouriteAddressFragment<P : ManageFavouriteAddressPresenter>(private val presenterClass: Class<P>) : Fragment() {

    @Inject
    lateinit var viewModelFactory: LazyFactory<P>

    abstract val viewModel: FavouriteAddressViewModel

    /**
     * Runs before the presenter is fetched and the page is built.
     */
    abstract fun applyNavArgs()

    /**
     * ViewModelProvider returns the same presenter for this fragment on every call, so
     * onCreateView and onViewCreated share one instance.
     */
    fun requireViewModel(): P = ViewModelProvider(this, viewModelFactory)[presenterClass]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyNavArgs()
        val presenter = requireViewModel()
        return ComposeView(requireContext()).apply {
            setContent {
                val query by viewModel.query.collectAsState()
                val results by presenter.results.collectAsState()
                AccountPage(R.string.favourite_address_label) {
                    OutlinedTextField(query, {
                        // The field shows only what the view model holds, so the text must be
                        // written back here for typing to appear.
                        viewModel.query.value = it
                        // Every change, clearing the field included, starts a search.
                        presenter.search(it)
                    }, label = { Text(stringResource(R.string.favourite_address_search_label)) }, modifier = Modifier.fillMaxWidth())
                    // Tapping a row moves straight on to the confirm step with that address.
                    results.forEach { address -> ItemRow(address.description, null) { presenter.choose(address) } }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits until the view lifecycle exists, and uses the same presenter the page
        // already renders from.
        ViewModelBinder.bind(requireViewModel(), context, viewLifecycleOwner)
    }
}

/** Saves the favourite with its chosen address and, for a custom place, the name typed here. */
open class ManageFavouriteConfirmPresenter @Inject constructor(application: Application, private val repository: FavouritesRepository) :
    BaseViewModel(application) {

    /**
     * The first argument with its address replaced by the chosen one; applyArguments sets it
     * before the page reads it.
     */
    lateinit var favourite: DomainFavourite
    val name = MutableStateFlow("")
    val saved = MutableLiveData<Boolean>()

    fun applyArguments(first: DomainFavourite, second: DomainAddress) {
        favourite = first.copy(address = second)
        // Fills the field with the favourite's current name, which home and work keep because
        // their field is disabled.
        name.value = first.name
    }

    fun save() {
        viewModelScope.launch {
            // Any result other than success posts false, and the fragment then stays on the page.
            saved.value = repository.save(favourite.copy(name = name.value)) is RequestResult.ResultSuccess
        }
    }
}

/** The confirm step: the chosen address, the name (home and work keep theirs) and Save, which goes back to the list or, with none, closes the screen. */
abstract class BaseManageFavouriteConfirmFragment<P : ManageFavouriteConfirmPresenter>(presenterClass: Class<P>) :
    BaseFragment<P>(presenterClass) {

    override fun allowsBack() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On success it pops back to the favourites list. popBackStack returns false when that
        // destination is not on the stack, and then the activity finishes instead.
        requireViewModel().saved.observe(viewLifecycleOwner) { saved ->
            if (saved && !findNavController().popBackStack(R.id.nav_graph_manage_favourites_list, false)) requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent {
                // Fetched inside setContent, so the presenter's favourite must already be set when
                // the first composition reads it.
                val presenter = requireViewModel()
                val name by presenter.name.collectAsState()
                AccountPage(R.string.favourite_confirm_title) {
                    Text(presenter.favourite.address.description)
                    // Only custom places get an editable name.
                    OutlinedTextField(name, { presenter.name.value = it }, enabled = presenter.favourite.type == DomainFavouriteType.CUSTOM,
                        label = { Text(stringResource(R.string.favourite_name_label)) }, modifier = Modifier.fillMaxWidth())
                    Button(onClick = presenter::save, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.favourite_save)) }
                }
            }
        }
}

// The add-favourite flow, started from the booking screen: the same steps in a graph of its own.
class AddFavouriteAddressViewModel : FavouriteAddressViewModel()

class AddFavouriteAddressPresenter @Inject constructor(application: Application, geocoder: Geocoder) :
    ManageFavouriteAddressPresenter(application, geocoder) {
    /**
     * This is the only difference from the manage flow: the add graph's own confirm destination.
     */
    override val confirmStep = R.id.nav_graph_add_favourite_confirm
}

class AddFavouriteConfirmPresenter @Inject constructor(application: Application, repository: FavouritesRepository) :
    ManageFavouriteConfirmPresenter(application, repository)

/**
 * The add flow reuses the manage flow's arguments and fragments under its own names.
 */
typealias AddFavouriteAddressArgs = ManageFavouriteAddressArgs
typealias AddFavouriteConfirmArgs = ManageFavouriteConfirmArgs
typealias BaseAddFavouriteAddressFragment<P> = BaseManageFavouriteAddressFragment<P>
typealias BaseAddFavouriteConfirmFragment<P> = BaseManageFavouriteConfirmFragment<P>
