package regions

import result.RequestResult
import result.requestResult
import java.util.Locale
import javax.inject.Inject

/** The countries a card may come from. */
class CountryRepository @Inject constructor() {

    /**
     * Each ISO code becomes a locale that carries only a country and no language.
     */
    suspend fun countries(): RequestResult<List<Locale>> = requestResult { Locale.getISOCountries().map { Locale("", it) } }
}
