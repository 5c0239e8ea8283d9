/*
 * Exposes the assigning-driver page's single Compose host, found by id when the binding is built.
 */
package databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.beck.android.becktaxi.R

/** Binding of res/layout/fragment_assigning_driver.xml. */
class FragmentAssigningDriverBinding(root: View) : LayoutBinding(root) {
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
}
