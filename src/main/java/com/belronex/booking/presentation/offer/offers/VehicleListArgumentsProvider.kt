/*
 * Lazily supplies the fragment's argument Bundle to NavArgsLazy, throwing IllegalStateException
 * when the arguments are null.
 */
package com.belronex.booking.presentation.offer.offers

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class VehicleListArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
