/*
 * Holds an optional value and whether it may be shown; by default it is absent and hidden.
 */
package com.belronex.passengerapp.presentation.base

data class PropertyViewModel<T>(
    val property: T? = null,
    val canShowProperty: Boolean = false
)
