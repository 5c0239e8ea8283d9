/*
 * Gives the view-model delegate the host activity's ViewModelStore, and throws if the fragment is
 * not attached.
 */
package com.belronex.booking.presentation.offer.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
