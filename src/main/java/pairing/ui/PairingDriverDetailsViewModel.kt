/*
 * Driver display data; every field is optional and defaults to null.
 */
package pairing.ui

data class PairingDriverDetailsViewModel(
    val imageUrl: String? = null,
    val line1: String? = null,
    val line2: CharSequence? = null,
)
