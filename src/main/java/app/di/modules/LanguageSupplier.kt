/*
 * Function object returning the default locale's language code, read on each call.
 */
package app.di.modules

import java.util.Locale

object LanguageSupplier : () -> Any {
    override fun invoke(): Any = Locale.getDefault().getLanguage()
}
