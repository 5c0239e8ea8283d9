package injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the one view model type it is made for, from Dagger, only when ViewModelProvider finds
 * no instance in its store.
 */
class LazyFactory<T : ViewModel> @Inject constructor(private val provider: Provider<T>) : ViewModelProvider.Factory {

    /**
     * cast throws ClassCastException when the provider's instance is not of modelClass, so each
     * factory serves only its own T.
     */
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(provider.get())!!
}
