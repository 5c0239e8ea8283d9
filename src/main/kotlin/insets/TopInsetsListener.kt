/*
 * On each insets pass, sets the constructed view's top padding to the system bars' top inset,
 * keeps its other padding, and passes the insets on unconsumed.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps the given view below the status bar. */
class TopInsetsListener(private val view: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        return insets
    }
}
