/*
 * Adapts a Boolean callback to an untyped one by casting each argument.
 */
package menu

class BooleanCallbackAdapter(  private val callback: (Boolean) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback(value as Boolean)
    }
}
