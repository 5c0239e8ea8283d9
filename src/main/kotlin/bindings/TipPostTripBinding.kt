/*
 * Binding of the post-trip tip layout, keeping its one Compose view.
 */
package bindings

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.beck.android.becktaxi.R
import databinding.LayoutBinding

/** Binding of res/layout/fragment_tip_post_trip.xml. */
class TipPostTripBinding(root: View) : LayoutBinding(root) {
    /**
     * It is looked up once, when the binding is made.
     */
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
}
