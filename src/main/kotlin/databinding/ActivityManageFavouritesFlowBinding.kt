package databinding

import android.view.View
import flow.ManageFavouritesFlowViewModel

/** Binding of layout/activity_manage_favourites_flow: its pages come from the nav graph. */
class ActivityManageFavouritesFlowBinding(root: View) : LayoutBinding(root) {
    /**
     * Does nothing, because the nav graph supplies the pages.
     */
    fun setViewModel(value: ManageFavouritesFlowViewModel?) = Unit
}
