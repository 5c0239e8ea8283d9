/*
 * Accepts text of 3 to 140 characters, and a null text is rejected.
 */
package app.validation

import app.core.StringValidator

class TextLengthValidator : StringValidator {

    override fun isValid(text: String?): Boolean {
        // Null counts as length 0 and fails. Because until leaves out 141, a 140-character text
        // passes and a 141-character one fails.
        return (text?.length ?: 0) in 3 until 141
    }
}
