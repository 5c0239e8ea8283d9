/*
 * Display models for the offer's fleet and vehicle lists. Their text fields hold strings already
 * formatted for the screen, and each callback takes a String.
 */
package offeritem

import com.belronex.passengerapp.presentation.base.PropertyViewModelState

/**
 * isSelected marks the fleet that is currently chosen among the listed ones.
 */
data class FleetItem(val id: String, val name: String, val isSelected: Boolean, val onClick: (String) -> Unit)

/** The vehicle the offer shows, with its price. */
data class OfferItem(
    val id: String,
    val name: String,
    val description: String,
    val iconRes: Int,
    val capacity: String,
    val price: String?,
    val previousPrice: String?,
    val priceContentDescription: String?,
    val priceDescription: String?,
    val promotion: PropertyViewModelState<String>,
    val isWheelchairAccessible: Boolean,
    val onChangeFleet: ((String) -> Unit)?,
    val isPreferred: Boolean,
)
