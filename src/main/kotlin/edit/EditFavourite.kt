/*
 * Runs the favourite edit page. EditFavouriteViewModel holds the favourite and its field states,
 * and saves, deletes or refreshes it through FavouritesRepository. Small handler classes turn the
 * page's clicks and typing into view-model calls. NavOptionsObserver passes each navigation
 * command to Navigator once. Save, delete and back all end by posting a uiEvent: the failure's
 * message, or null.
 */
package edit

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import common.getString
import components.ButtonState
import components.TextFieldState
import components.ToolbarAction
import components.ToolbarState
import core.Navigator
import event.Event
import favourites.FavouritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/** An edit page of the favourites screen: back leaves it. */
abstract class BaseEditFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {
    override fun allowsBack() = true
}

/** The saved place that the edit page shows. */
data class EditFavouriteFragmentArgs(val favourite: DomainFavourite) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditFavouriteFragmentArgs(bundle.getSerializable("favourite") as DomainFavourite)
    }
}

/** Edits a saved place: its name, or for home and work its address; saves or deletes it on the server. */
class EditFavouriteViewModel @Inject constructor(application: Application, private val repository: FavouritesRepository) :
    BaseViewModel(application) {

    /**
     * Must be set before refresh, save, delete or changeAddress runs, since each of them reads it.
     */
    lateinit var favourite: DomainFavourite
    val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    val uiEvent = MutableLiveData<Event<String?>>()
    val deleteButtonState = MutableLiveData<ButtonState>()
    val toolbarState = MutableLiveData<ToolbarState>()
    val nameFieldState = MutableStateFlow(TextFieldState("", ""))
    val addressFieldState = MutableStateFlow(TextFieldState("", ""))

    fun updateState(state: Int) = updateVisibility(state)

    fun createToolbarAction(enabled: Boolean) = if (enabled) ToolbarAction(getString(R.string.favourite_save), ::save) else null

    /** Shows the place as the server has it now, such as a new address chosen from here. */
    fun refresh() {
        viewModelScope.launch {
            // Forces a fresh read with an empty query, so every favourite comes back. If the
            // request fails or the id is gone, the page keeps what it shows.
            val saved = (repository.fetch(true, "") as? RequestResult.ResultSuccess)?.value?.items?.firstOrNull { it.id == favourite.id } ?: return@launch
            favourite = saved
            // Only the address field is refreshed; the name field keeps what was typed.
            addressFieldState.value = addressFieldState.value.copy(text = saved.address.description)
        }
    }

    /**
     * The typed name is copied onto the favourite only for the request; the favourite property
     * itself keeps its old name.
     */
    fun save() = finishWith { repository.save(favourite.copy(name = nameFieldState.value.text)) }

    fun delete() = finishWith { repository.delete(favourite) }

    fun changeAddress() {
        navigationEvent.value = Event(NavigationCommand.To(R.id.nav_graph_manage_favourites_address, bundleOf("value" to favourite)))
    }

    /**
     * Each call runs in viewModelScope, and the outcome is posted to uiEvent once the call
     * returns.
     */
    private fun finishWith(call: suspend () -> RequestResult<*>) {
        viewModelScope.launch {
            val result = call()
            // Null when the result is not a FailureResult, or when its error has no message.
            uiEvent.value = Event((result as? RequestResult.FailureResult)?.error?.message)
        }
    }
}

class DeleteClickHandler(private val viewModel: EditFavouriteViewModel) : () -> Unit {
    override fun invoke() = viewModel.delete()
}

class NameChangeHandler(private val viewModel: EditFavouriteViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.nameFieldState.value = viewModel.nameFieldState.value.copy(text = text)
    }
}

class NameActionHandler(private val viewModel: EditFavouriteViewModel) : () -> Unit {
    override fun invoke() = viewModel.save()
}

class AddressClickHandler(private val viewModel: EditFavouriteViewModel) : () -> Unit {
    override fun invoke() = viewModel.changeAddress()
}

class BackClickHandler(private val viewModel: EditFavouriteViewModel) : () -> Unit {
    override fun invoke() {
        // Posts the same null event that a successful save or delete posts, so whatever observes
        // uiEvent sees back and success alike.
        viewModel.uiEvent.value = Event(null)
    }
}

/** Follows the page's navigation commands. */
class NavOptionsObserver(private val fragment: Fragment, private val tag: Int) : Observer<Event<NavigationCommand>> {
    override fun onChanged(value: Event<NavigationCommand>) {
        // contentIfNotHandled hands the command over only once, so a value that LiveData delivers
        // again does not navigate twice.
        value.contentIfNotHandled?.let { Navigator.navigate(fragment.requireActivity(), it) }
    }
}
