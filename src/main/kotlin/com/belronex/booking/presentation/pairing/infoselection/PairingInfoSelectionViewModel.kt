/*
 * Sends the entered code to the pairing repository and exposes its progress and any refusal reason
 * as Compose state. On success, it navigates to the code validation page with the pairing info and
 * the intent id.
 */
package com.belronex.booking.presentation.pairing.infoselection

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import api.ApiException
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import pairing.PairingRepository
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/** The driver's code: the server pairs the passenger with that driver's car, whose page comes next. */
class PairingInfoSelectionViewModel @Inject constructor(application: Application, private val pairings: PairingRepository) :
    BaseViewModel(application) {

    /** Whether the code is being checked. */
    val checking = mutableStateOf(false)

    /** Why the code was refused. */
    val codeError = mutableStateOf<Int?>(null)

    fun onCodeEntered(code: String) {
        // checking is set before the coroutine starts, so the label appears at once. It is cleared
        // before the result is examined, for success and failure alike.
        checking.value = true
        viewModelScope.launch {
            val result = pairings.pair(code)
            checking.value = false
            // Success clears any earlier error. A 404 ApiException means the code is unknown.
            // Every other failure, including errors that are not ApiException, gets the refusal
            // message.
            codeError.value = when (result) {
                is RequestResult.ResultSuccess -> null.also {
                    val bundle = bundleOf("pairingInfo" to result.value.info, "pairingIntentId" to result.value.id)
                    navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_pairing_pairing_code_validation, bundle))
                }
                is RequestResult.FailureResult ->
                    if ((result.error as? ApiException)?.code == 404) R.string.pairing_code_unknown else R.string.pairing_offer_refused
            }
        }
    }
}
