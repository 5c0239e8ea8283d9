package ridetrackingcontent

import androidx.annotation.StringRes

/**
 * A view model whose screen has no content of its own: the base sheet or fragment that hosts
 * it shows this title.
 */
interface TitledViewModel {
    /**
     * Marks the getter, so an override must return a string resource id.
     */
    @get:StringRes
    val titleId: Int
}
