/*
 * Keeps the onboarding view model that the layout's viewmodel variable receives.
 */
package databinding

import android.view.View
import com.beck.android.becktaxi.BR
import onboarding.OnboardingViewModel

/** Binding of layout/activity_onboarding. */
class ActivityOnboardingBinding(root: View) : LayoutBinding(root) {
    var viewmodel: OnboardingViewModel? = null

    /**
     * Returns true and stores the value only for BR.viewmodel; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewmodel).also { if (it) viewmodel = value as OnboardingViewModel? }
}
