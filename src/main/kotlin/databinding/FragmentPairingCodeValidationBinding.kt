/*
 * Binds the pairing-code check page. Its views are looked up at construction, and setting the view
 * model starts copying its UI state into the driver and vehicle texts.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.appcompat.widget.Toolbar
import com.beck.android.becktaxi.BR
import com.beck.android.becktaxi.R
import pairingcode.PairingCodeValidationViewModel

/** Binding of R.layout.fragment_pairing_code_validation. */
class FragmentPairingCodeValidationBinding(root: View) : LayoutBinding(root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val loadingImage: ImageView = root.findViewById(R.id.loading_image)
    val button: Button = root.findViewById(R.id.button)

    val driverName: TextView = root.findViewById(R.id.driver_name)
    val vehicle: TextView = root.findViewById(R.id.vehicle)

    /** Shows the driver and the car of the page's state while the binding's owner lives. */
    var viewModel: PairingCodeValidationViewModel? = null
        set(value) {
            field = value
            // lifecycleOwner must be set before the view model, or the !! throws a null-pointer
            // error. Updates stop once that owner is destroyed.
            value?.uiState?.observe(lifecycleOwner!!) { state ->
                driverName.text = state.driverName
                vehicle.text = state.vehicle.text
                // Visibility follows state.vehicle.visible, separately from the text set just
                // above.
                vehicle.isVisible = state.vehicle.visible
            }
        }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id is refused with false, and the view model is left as it was.
        if (variableId != BR.viewModel) return false
        viewModel = value as PairingCodeValidationViewModel?
        return true
    }
}
