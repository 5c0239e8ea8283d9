package bookings

import api.ApiClient
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

/** The account's bookings on the server. */
class BookingRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    suspend fun bookings() = requestResult { api.bookings(tokens.token.orEmpty()) }
}
