/*
 * Gives PropertyViewModel<T> a second name; both denote the same type.
 */
package com.belronex.passengerapp.presentation.base

typealias PropertyViewModelState<T> = PropertyViewModel<T>
