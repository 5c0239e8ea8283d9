/*
 * Holds the CurrencyState for the custom tip dialog. When the view model is created, it fills in
 * the currency code from ConfigurationRepository on an IO coroutine.
 */
package com.belronex.passengerapp.presentation.screens.tipPostTrip.components.customtiminputdialogviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import configuration.ConfigurationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tipinput.CurrencyState

class CustomTipInputDialogViewModel(
    configurationRepository: ConfigurationRepository
) : ViewModel() {

    val state = MutableStateFlow(CurrencyState(""))

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val currencyCode = configurationRepository.getCurrencyCode()
            // update swaps in a copy and keeps the other fields. Until this runs, collectors see
            // the initial state.
            state.update { it.copy(currencyCode = currencyCode) }
        }
    }
}
