package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.beck.android.becktaxi.BR
import com.beck.android.becktaxi.R
import pairingcode.PairingCodeValidationViewModel

/** Binding of R.layout.fragment_pairing_code_validation. */
class FragmentPairingCodeValidationBinding(root: View) : LayoutBinding(root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val loadingImage: ImageView = root.findViewById(R.id.loading_image)
    val button: Button = root.findViewById(R.id.button)

    var viewModel: PairingCodeValidationViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as PairingCodeValidationViewModel?
        return true
    }
}
