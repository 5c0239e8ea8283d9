package components

import listitem.ListItemContent

/**
 * Info is the only banner type.
 */
enum class BannerType { Info }

data class Banner(val content: ListItemContent, val type: BannerType)

data class BookButtonState(val title: String, val subtitle: String? = null, val onClick: () -> Unit, val isLoading: Boolean = false)

data class OptionCheck(val isChecked: Boolean, val iconRes: Int)

/** One of the offer's options (promo code, pre-book, notes), ticked once used. */
data class OptionItem(val iconRes: Int, val title: String, val check: OptionCheck, val onClick: () -> Unit)
