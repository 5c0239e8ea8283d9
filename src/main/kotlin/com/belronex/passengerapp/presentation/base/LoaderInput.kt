package com.belronex.passengerapp.presentation.base

import androidx.annotation.StringRes

/**
 * What the loading dialog shows while work runs.
 */
open class LoaderInput(@StringRes val titleId: Int, @StringRes val messageId: Int? = null)

/** Dismisses the loading dialog. */
object LoaderDone : LoaderInput(0)

/**
 * The icon and hint for a validation state, passed as plain Ints.
 */
open class ValidationInput(val icon: Int, val hintText: Int)
