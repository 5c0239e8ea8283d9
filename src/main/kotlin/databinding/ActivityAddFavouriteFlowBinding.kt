package databinding

import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import flow.AddFavouriteFlowViewModel

/** Binding of layout/activity_add_favourite_flow: the flow's first step opens with what the view model starts it with. */
class ActivityAddFavouriteFlowBinding(root: View) : LayoutBinding(root) {
    fun setViewModel(value: AddFavouriteFlowViewModel?) {
        // With no lifecycle owner nothing is observed, so the owner must be set before the view
        // model.
        val owner = lifecycleOwner ?: return
        // Each firstStep value resets the graph and starts the flow again with those arguments.
        value?.firstStep?.observe(owner) { arguments ->
            (root as FragmentContainerView).getFragment<NavHostFragment>().navController.setGraph(R.navigation.nav_graph_add_favourite, arguments)
        }
    }
}
