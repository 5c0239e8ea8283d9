package databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Common part of the hand-written binding classes (what the Android Gradle Plugin would generate
 * for each data-bound layout): the views are looked up by id in the subclass, and each variable
 * is a plain property that setVariable fills.
 */
abstract class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {

    /**
     * Tags the root, so the binding can be found again from its view.
     */
    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * No binding expressions exist, so invalidating only schedules a rebind that executeBindings
     * ignores.
     */
    override fun invalidateAll() = requestRebind()

    override fun hasPendingBindings() = false

    override fun executeBindings() = Unit
}
