package com.belronex.passengerapp.presentation.base

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import injection.LazyFactory
import javax.inject.Inject

/**
 * The screen-fragment twin of BaseBottomSheetFragment: an injected factory, a view model in
 * the store the subclass picks, and the view model's events bound to the view.
 */
abstract class BaseFragment<T : BaseViewModel>(val viewModelClass: Class<T>) : Fragment() {

    /**
     * Must be injected before viewModel is first read, or that first read throws.
     */
    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * The view model is built on first read and then kept. The store picked at that moment stays
     * in use for the fragment's life.
     */
    val viewModel: T by lazy { ViewModelProvider(provideViewModelStore(), viewModelFactory)[viewModelClass] }

    fun requireViewModel(): T = viewModel

    /** Subclasses may return a parent store to share a view model with a host screen. */
    open fun provideViewModelStore(): ViewModelStore = viewModelStore

    /** Whether back may leave this screen; when not, back does nothing here. */
    open fun allowsBack() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enabled only when back is not allowed, so its empty body swallows back. It is tied to
        // the view's lifecycle and goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, !allowsBack()) {}
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
    }
}
