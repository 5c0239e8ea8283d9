/*
 * Turns address-list models into list rows. Section headers become HeaderListItem rows with a
 * localised label. Suggestion, favourite and recent entries all go through buildAddressItem, so
 * their clicks report the model id. Empty favourite slots become add prompts whose click reports
 * the slot's favourite type instead of an id.
 */
package app.mapper

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.core.domain.model.favourites.DomainFavouriteType.CUSTOM
import com.belronex.core.domain.model.favourites.DomainFavouriteType.HOME
import com.belronex.core.domain.model.favourites.DomainFavouriteType.WORK
import addresslist.EmptyFavouriteItem
import addresslist.FavouriteHeader
import addresslist.FavouriteItem
import addresslist.FavouriteItemEntry
import addresslist.FavouriteSection
import addresslist.RecentItem
import addresslist.SuggestionItem
import listitems.AddressListItem
import listitems.HeaderListItem
import listitems.ListItem
import listcontent.ContentString
import listcontent.IconButtonState
import listcontent.MessageDialogConfig
import java.util.UUID

/**
 * Generates the [ListItem]s, including the section headers, for a list of suggested,
 * favourite and recent addresses.
 * */
object ListItemMapper {

    /**
     * Any FavouriteItem subtype not matched below yields null, so a caller can filter the results
     * with mapNotNull.
     */
    fun toListItem(
        context: Application,
        model: FavouriteItem,
        onItemClick: (String) -> Unit,
        onTypeSelected: (DomainFavouriteType) -> Unit,
        onMoreMenu: ((String) -> Unit)?
    ): ListItem? =
        when (model) {
            is FavouriteHeader -> HeaderListItem(
                ContentString(
                    when (model.section) {
                        // The header label depends only on the section; the second ContentString
                        // argument is always null here.
                        FavouriteSection.FAVOURITES -> context.getString(R.string.favourites_label)
                        FavouriteSection.RECENTS -> context.getString(R.string.recents_label)
                        FavouriteSection.SUGGESTIONS -> context.getString(R.string.addresses_screen_label_suggestions)
                    },
                    null
                )
            )
            is SuggestionItem -> buildAddressItem(
                model.id,
                icon = R.drawable.ic_map_pin,
                title = model.address.description,
                subtitle = null,
                onItemClick,
                onMoreMenu = null
            )
            is FavouriteItemEntry -> buildAddressItem(
                model.id,
                icon = R.drawable.ic_bookmark,
                title = when (model.favourite.type) {
                    // HOME and WORK show fixed localised names and CUSTOM shows the user's own
                    // name. In every case the address is the subtitle.
                    HOME -> context.getString(R.string.favourite_display_name_home)
                    WORK -> context.getString(R.string.favourite_display_name_work)
                    CUSTOM -> model.favourite.name
                },
                subtitle = model.favourite.address.description,
                onItemClick,
                onMoreMenu
            )
            is RecentItem -> buildAddressItem(
                model.id,
                icon = R.drawable.ic_map_pin,
                title = model.detail.address.description,
                subtitle = null,
                onItemClick,
                onMoreMenu = null
            )
            is EmptyFavouriteItem -> {
                val title = when (model.type) {
                    HOME -> context.getString(R.string.favourite_empty_state_title_home)
                    WORK -> context.getString(R.string.favourite_empty_state_title_work)
                    CUSTOM -> context.getString(R.string.add_favourite_pick_destination_label)
                }
                // A CUSTOM slot has only a title, while HOME and WORK slots also get an
                // explanatory subtitle.
                val subtitle = when (model.type) {
                    HOME -> context.getString(R.string.favourite_empty_state_subtitle_home)
                    WORK -> context.getString(R.string.favourite_empty_state_subtitle_work)
                    CUSTOM -> null
                }
                val action = when (model.type) {
                    // The two preset slots share ADD_PRESET, while a custom slot uses ADD_CUSTOM.
                    HOME, WORK -> AddressAction.ADD_PRESET
                    CUSTOM -> AddressAction.ADD_CUSTOM
                }

                // The id is a fresh random UUID on every call, so the same empty slot gets a
                // different id each time the list is mapped. The plus button reports model.type
                // through TypeSelectCallback.
                AddressListItem(
                    id = UUID.randomUUID().toString(),
                    content = MessageDialogConfig(
                        title = title,
                        subtitle = subtitle,
                        primaryButton = IconButtonState(
                            iconRes = R.drawable.ic_plus_circle
                        ),
                        onPrimaryButtonClick = TypeSelectCallback(
                            favouriteType = model.type,
                            onSelected = onTypeSelected
                        )
                    ),
                    action = action
                )
            }
            else -> null
        }

    /**
     * The primary click calls onItemClick with the row id. A secondary more button is added only
     * when onMoreMenu is non-null, and every row built here carries AddressAction.ADDRESS.
     */
    fun buildAddressItem(
        id: String,
        icon: Int,
        title: String?,
        subtitle: String?,
        onItemClick: (String) -> Unit,
        onMoreMenu: ((String) -> Unit)?
    ) = AddressListItem(
        id,
        content = MessageDialogConfig(
            title = title,
            subtitle = subtitle,
            primaryButton = IconButtonState(
                iconRes = icon
            ),
            secondaryButton = onMoreMenu?.let {
                // The more button's own click handler calls onMoreMenu with the same row id as the
                // primary click.
                IconButtonState(
                    iconRes = R.drawable.ic_more_vertical,
                    onPrimaryButtonClick = { onMoreMenu(id) }
                )
            },
            onPrimaryButtonClick = { onItemClick(id) },
        ),
        action = AddressAction.ADDRESS
    )
}
