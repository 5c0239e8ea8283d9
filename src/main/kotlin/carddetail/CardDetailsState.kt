package carddetail

import com.belronex.passengerapp.presentation.base.BaseViewModel
import forms.FormHeaderState
import forms.TextFieldState

/** The card form: its header, its fields (the last three once set up) and whether a save runs. */
data class CardDetailsState(
    val header: FormHeaderState? = null,
    val number: TextFieldState = TextFieldState(),
    val expiry: TextFieldState = TextFieldState(),
    val cvc: TextFieldState = TextFieldState(),
    val name: TextFieldState? = null,
    val country: TextFieldState? = null,
    val postal: TextFieldState? = null,
    val isLoading: Boolean = false,
)

/** What the form's screen shows besides the form, as BaseViewModel's visibility codes. */
enum class FormState(val code: Int) { LOADING(1), NONE(0) }

/**
 * Hands the enum's code to BaseViewModel's Int overload: LOADING sends 1 and NONE sends 0.
 */
internal fun BaseViewModel.updateVisibility(formState: FormState) = updateVisibility(formState.code)
