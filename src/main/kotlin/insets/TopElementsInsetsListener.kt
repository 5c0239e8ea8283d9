/*
 * On each insets pass, pads the top elements by the status bar's height, zeroes their other
 * padding, and returns the insets unconsumed so other views still see them.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps the map's top elements below the status bar. */
class TopElementsInsetsListener(private val topElements: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        topElements.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        return insets
    }
}
