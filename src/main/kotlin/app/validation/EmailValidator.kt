/*
 * Null fails; otherwise the whole text must match Android's email pattern.
 */
package app.validation

import android.util.Patterns
import app.core.StringValidator

class EmailValidator : StringValidator {

    override fun isValid(text: String?): Boolean = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
