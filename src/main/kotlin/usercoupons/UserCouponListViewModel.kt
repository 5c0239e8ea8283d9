/*
 * Loads the account's promotions on each resume and adds a typed promo code, both through the API
 * with the stored session token. A successful add clears the field and reloads the list, while any
 * other result shows the unknown-code message.
 */
package usercoupons

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.ApiClient
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import promotion.Promotion
import result.RequestResult
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

/**
 * Names BaseFragment under this package.
 */
typealias BaseViewModelFragment<T> = com.belronex.passengerapp.presentation.base.BaseFragment<T>

/** The account's promo codes, and a code to add: one the server doesn't know is refused. */
class UserCouponListViewModel @Inject constructor(
    application: Application,
    private val api: ApiClient,
    private val tokens: TokenStorage,
) : BaseViewModel(application) {

    val promotions = MutableStateFlow(emptyList<Promotion>())
    val code = MutableStateFlow("")
    val codeError = MutableStateFlow<Int?>(null)

    // Read on every call; with no stored token, an empty string is sent.
    private val token get() = tokens.token.orEmpty()

    fun onScreenCreated() = Unit

    fun onScreenResumed() {
        viewModelScope.launch {
            (requestResult { api.promotions(token) } as? RequestResult.ResultSuccess)?.let { promotions.value = it.value }
        }
    }

    fun addCode() {
        viewModelScope.launch {
            // The old error is cleared before the request so it does not linger next to the new
            // result.
            codeError.value = null
            if (requestResult { api.addPromoCode(token, code.value) } is RequestResult.ResultSuccess) {
                code.value = ""
                onScreenResumed()
            } else {
                // Every result other than success, whatever its cause, shows this one message.
                codeError.value = R.string.account_promo_code_unknown
            }
        }
    }
}
