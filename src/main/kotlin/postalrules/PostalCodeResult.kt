package postalrules

/** A country's postal code rules: its ISO code, and the pattern its codes follow where one is known. */
data class PostalCodeResult(val country: String? = null, val pattern: Regex? = null)
