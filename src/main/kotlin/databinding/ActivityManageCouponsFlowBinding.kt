/*
 * Holds the coupons flow's view model for the layout and looks up no views.
 */
package databinding

import android.view.View
import managecoupons.ManageCouponsFlowViewModel

/** Binding of layout/activity_manage_coupons_flow. */
class ActivityManageCouponsFlowBinding(root: View) : LayoutBinding(root) {
    var viewModel: ManageCouponsFlowViewModel? = null
}
