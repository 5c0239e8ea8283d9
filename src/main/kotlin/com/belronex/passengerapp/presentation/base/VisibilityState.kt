/*
 * Exposes four mutable Boolean streams for a screen's loading, error, empty and idle states.
 */
package com.belronex.passengerapp.presentation.base

import androidx.lifecycle.MutableLiveData

interface VisibilityState {
    fun loadingVisibility(): MutableLiveData<Boolean>
    fun errorVisibility(): MutableLiveData<Boolean>
    fun emptyVisibility(): MutableLiveData<Boolean>
    fun idleVisibility(): MutableLiveData<Boolean>
}
