/*
 * Fetches, saves and deletes the account's favourites on the server. It keeps the last full list
 * in memory until a save or delete clears it.
 */
package favourites

import api.ApiClient
import com.belronex.core.domain.model.favourites.DomainFavourite
import result.RequestResult
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

data class Favourites(val items: List<DomainFavourite>)

/** The account's saved places. */
class FavouritesRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    private var cached: List<DomainFavourite>? = null

    /** The favourites whose name or address holds the query; forceUpdate reads them again. */
    suspend fun fetch(forceUpdate: Boolean, query: String): RequestResult<Favourites> = requestResult {
        // The cached list is reused unless forceUpdate is set; otherwise the server's list
        // replaces it. A missing token is sent as an empty string.
        val all = cached.takeUnless { forceUpdate } ?: api.favourites(tokens.token.orEmpty()).also { cached = it }
        // Matching ignores case, and an empty query matches every favourite.
        Favourites(all.filter { it.name.contains(query, true) || it.address.description.contains(query, true) })
    }

    // favourites
    suspend fun save(favourite: DomainFavourite) = requestResult { api.saveFavourite(tokens.token.orEmpty(), favourite).also { cached = null } }

    suspend fun delete(favourite: DomainFavourite) = requestResult { api.deleteFavourite(tokens.token.orEmpty(), favourite.id).also { cached = null } }
}
