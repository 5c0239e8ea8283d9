/*
 * Runs the save flow: take the subclass's card, validate it, then call SaveCardUseCase with
 * loading on and error display hidden. On failure the form gets its error display back and an
 * error message event is posted. On success the saved card goes to onSaved().
 */
package carddetail

import messages.ErrorMessage
import events.Event
import kotlinx.coroutines.flow.update
import result.RequestResult

internal suspend fun CardDetailsViewModel.saveClicked() {
    // A null card ends the call with no validation and no state change.
    val card = cardToSave() ?: return

    if (validate(card)) {
        // Error display is hidden while the save request runs. If the save fails, showErrorsAgain()
        // shows it again.
        this.state.update { current ->
            current.copy(isLoading = true,
                number = current.number.copy(showError = false),
                expiry = current.expiry.copy(showError = false),
                cvc = current.cvc.copy(showError = false),
                country = current.country?.copy(showError = false),
                postal = current.postal?.copy(showError = false),
                name = current.name?.copy(showError = false))
        }

        when (val result = saveCardUseCase.execute(card)) {
            is RequestResult.FailureResult -> {
                onSaveFailed()
                // Turns isLoading off and shows errors again. Validation just passed, so no field
                // carries an error text.
                showErrorsAgain()
                messageEvents.postValue(Event(ErrorMessage()))
            }
            is RequestResult.ResultSuccess -> {
                updateVisibility(formState = FormState.NONE)
                onSaved(result.value)
            }
        }
    }
}
