package me

import javax.inject.Inject

/** Access to the app's settings, held open between prepare and release while the URL providers read them. */
class SettingsProvider @Inject constructor() {
    /**
     * Both do nothing here, so calling either, in any order, has no effect.
     */
    fun prepare() = Unit

    fun release() = Unit
}
