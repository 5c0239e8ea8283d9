/*
 * Base bottom sheet that builds its view model from an overridable store and shows or hides a
 * loading dialog in response to the view model's loader events. Once the view exists, it binds the
 * view model and its loading state. The view model is first read in onCreateView, so injection
 * must already have set viewModelFactory by then.
 */
package com.belronex.passengerapp.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogs.LoadingDialog
import injection.LazyFactory
import javax.inject.Inject

abstract class BaseBottomSheetFragment <T : BaseViewModel>(
    val viewModelClass: Class<T>,
) : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * Subclasses may return another owner's store, and the sheet then shares that owner's view
     * model instance.
     */
    private val viewModelLazy: Lazy<T> = lazy {
        ViewModelProvider(provideViewModelStore(), viewModelFactory)[viewModelClass]
    }

    val viewModel: T by viewModelLazy

    open fun provideViewModelStore(): ViewModelStore = viewModelStore

    lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created again with each new view, so the dialog always uses the context of the current
        // view.
        loadingDialog = LoadingDialog(context)
        viewModel.loaderEvents.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { content ->
                loadingDialog.dismissCallback = viewModel::requestDismiss
                loadingDialog.setState(content.titleId, content.messageId)
                // A LoaderDone event dismisses the dialog. Any other loader input sets the
                // dialog's title and message and then shows it.
                if (content is LoaderDone) {
                    loadingDialog.dialog?.dismiss()
                } else {
                    if (loadingDialog.dismissCallback != null) {
                        loadingDialog.dialog?.show()
                    }                }
            }
        }
        // The observer above needs a view for its lifecycle: a sheet that brings none gets an
        // empty one.
        return super.onCreateView(inflater, container, savedInstanceState) ?: View(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        bindLoading()
    }

    /**
     * Both binders use viewLifecycleOwner, so their observers stop when the sheet's view is
     * destroyed, even while the fragment itself lives on.
     */
    protected open fun bindViewModel() {
        ViewModelBinder.bind(viewModel, context, viewLifecycleOwner)
    }

    protected open fun bindLoading() {
        ViewModelBinder.bindLoading(viewModel, context, viewLifecycleOwner)
    }
}
