/*
 * Hands NavArgsLazy the fragment's argument Bundle when it is first needed, throwing
 * IllegalStateException if the fragment has no arguments.
 */
package com.belronex.booking.presentation.offer.editcard

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class PaymentValidationArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
