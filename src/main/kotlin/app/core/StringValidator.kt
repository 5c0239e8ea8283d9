/*
 * One check: whether a possibly null text is acceptable.
 */
package app.core

interface StringValidator {
    fun isValid(text: String?): Boolean
}
