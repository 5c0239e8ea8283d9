package app.offerscreen

import androidx.lifecycle.Observer

/** Generic observer that delegates [onChanged] to a lambda. */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
