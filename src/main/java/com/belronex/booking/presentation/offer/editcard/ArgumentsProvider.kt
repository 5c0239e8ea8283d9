/*
 * Supplies a fragment's argument Bundle on demand, failing with IllegalStateException when the
 * fragment has none.
 */
package com.belronex.booking.presentation.offer.editcard

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
