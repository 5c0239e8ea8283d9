/*
 * Exposes the pre-booking authorization page's single Compose host, found by id when the binding
 * is built.
 */
package databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.beck.android.becktaxi.R

/** Binding of R.layout.fragment_prebooking_authorization. */
class PrebookingAuthorizationBinding(root: View) : LayoutBinding(root) {
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
}
