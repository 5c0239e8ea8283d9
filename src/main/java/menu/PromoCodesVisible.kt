/*
 * Promo codes are shown when the promo code use case succeeds and hidden on any failure result.
 */
package menu

import result.RequestResult

suspend fun isPromoCodesVisible(viewModel: MenuViewModel): Boolean {
        return when (viewModel.promoCodesUseCase.execute()) {
            is RequestResult.ResultSuccess -> true
            is RequestResult.FailureResult -> false
        }
    }
