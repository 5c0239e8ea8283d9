/*
 * Helpers that let view models read string and plural resources through their Application, plus
 * two offer markers: a signal to collapse the sheet and the dialog button labels.
 */
package uiutils

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.beck.android.becktaxi.R
import model.Price

/** Asks the offer's sheet to fold away. */
object CollapseSheet

/**
 * Each button carries the string resource id of its label.
 */
enum class DialogButtons(val label: Int) { OK(android.R.string.ok), RETRY(R.string.booking_retry) }

fun AndroidViewModel.string(id: Int): String = getApplication<Application>().getString(id)

fun AndroidViewModel.formattedString(id: Int, vararg args: Any): String = getApplication<Application>().getString(id, *args)

/**
 * count picks the plural form and text fills its format argument, so count 1 gives the singular
 * wording.
 */
fun AndroidViewModel.passengerCountText(count: Int, text: String): String =
    getApplication<Application>().resources.getQuantityString(R.plurals.offer_passengers, count, text)

/** A fixed price, or what the meter will likely show. */
fun priceDescription(context: Context, price: Price?): String? =
    price?.let { context.getString(if (it.isFixed) R.string.offer_fixed_price else R.string.offer_metered_price) }
