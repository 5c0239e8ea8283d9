/*
 * Binds the pickup address page. The motion layout, its scroll view and six Compose hosts are
 * looked up once at construction, and the layout's viewModel variable is stored.
 */
package databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.beck.android.becktaxi.BR
import com.beck.android.becktaxi.R
import pickup.PickupAddressViewModel

/** Binding of layout/fragment_pickup_address. */
class FragmentPickupAddressBinding(root: View) : LayoutBinding(root) {
    val motionLayout: MotionLayout = root.findViewById(R.id.motion_layout)
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
    /**
     * Typed only as View, so a caller that needs scrolling methods must cast it.
     */
    val scrollView: View = root.findViewById(R.id.scroll_view)
    val middleComposeView: ComposeView = root.findViewById(R.id.middle_compose_view)
    val bottomComposeView: ComposeView = root.findViewById(R.id.bottom_compose_view)
    val summaryComposeView: ComposeView = root.findViewById(R.id.summary_compose_view)
    val fullComposeView: ComposeView = root.findViewById(R.id.full_compose_view)
    val footerComposeView: ComposeView = root.findViewById(R.id.footer_compose_view)

    var viewModel: PickupAddressViewModel? = null

    /**
     * Returns true and stores the value only for BR.viewModel. A value of another type throws a
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) viewModel = value as PickupAddressViewModel? }
}
