package views

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object ViewUtils {

    /** Releases the data binding of [view], if it has one. */
    fun unbind(view: View) {
        // A view with no data binding is left alone rather than failing.
        DataBindingUtil.getBinding<ViewDataBinding>(view)?.unbind()
    }
}
