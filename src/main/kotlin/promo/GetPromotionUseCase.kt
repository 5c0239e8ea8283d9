/*
 * Looks up the draft's promo code among the promotions the API returns for the stored token. The
 * result is null when there is no code, no match, or the call throws.
 */
package promo

import api.ApiClient
import bookings.BookingRepository
import promotion.Promotion
import tokens.TokenStorage
import javax.inject.Inject

interface GetPromotionUseCase {
    suspend fun invoke(): Promotion?
}

/** The promotion of the promo code chosen for the ride. */
class GetPromotionUseCaseImpl @Inject constructor(
    private val api: ApiClient,
    private val tokens: TokenStorage,
    private val bookings: BookingRepository,
) : GetPromotionUseCase {
    override suspend fun invoke(): Promotion? {
        val code = bookings.draft.promoCode ?: return null
        return try {
            // With no stored token, an empty string is sent. The match is on exact code equality,
            // and the first match wins.
            api.promotions(tokens.token.orEmpty()).firstOrNull { it.code == code }
        } catch (e: Exception) {
            null
        }
    }
}
