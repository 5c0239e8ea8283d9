/*
 * Shared base for view models. It holds four visibility flags behind the VisibilityState
 * accessors, plus LiveData streams for messages, dialogs, navigation, loader and validation inputs
 * and snackbars, each wrapped in Event. Subclasses override the empty hooks as needed.
 */
package com.belronex.passengerapp.presentation.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import event.Event
import uimodel.MessageModel
import uimodel.NavigationCommand
import uimodel.SnackbarModel

open class BaseViewModel(application: Application) : AndroidViewModel(application),
    VisibilityState {

    private val idleVisible = MutableLiveData<Boolean>()
    private val loadingVisible = MutableLiveData<Boolean>()
    private val errorVisible = MutableLiveData<Boolean>()
    private val emptyVisible = MutableLiveData<Boolean>()

    val messageEvents = MutableLiveData<Event<MessageModel>>()
    val dialogEvents = MutableLiveData<Event<MessageModel>>()
    val navigationEvents = MutableLiveData<Event<NavigationCommand>>()
    val loaderInputEvents = MutableLiveData<Event<ValidationInput>>()
    val loaderEvents = MutableLiveData<Event<LoaderInput>>()
    val snackbarEvents = MutableLiveData<Event<SnackbarModel>>()

    /**
     * At most one flag becomes true: 0 is idle, 1 loading, 2 error, 3 empty. For example, 2 posts
     * idle false, error true, loading false, empty false, and any other value posts false to all
     * four. postValue lets this be called off the main thread.
     */
    fun updateVisibility(state: Int) {
        idleVisibility().postValue(state == 0)
        errorVisibility().postValue(state == 2)
        loadingVisibility().postValue(state == 1)
        emptyVisibility().postValue(state == 3)
    }

    open fun requestDismiss() {
    }

    open fun onReset() {
    }

    open fun onDismissRequested() {
    }

    final override fun loadingVisibility(): MutableLiveData<Boolean> {
        return loadingVisible
    }

    final override fun errorVisibility(): MutableLiveData<Boolean> {
        return errorVisible
    }

    final override fun emptyVisibility(): MutableLiveData<Boolean> {
        return emptyVisible
    }

    /**
     * Unlike the other three accessors this one is not final, so a subclass may supply its own
     * idle flag.
     */
    override fun idleVisibility(): MutableLiveData<Boolean> {
        return idleVisible
    }

}
