package tippost

import android.os.Bundle
import android.view.View
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel

/** A page of the booking screen drawn in Compose; a full-screen one fills the screen's height. */
abstract class BaseComposeFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    open fun isFullScreen() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets only a minimum, so taller content still grows; it uses the display's height,
        // not the container's.
        if (isFullScreen()) view.minimumHeight = resources.displayMetrics.heightPixels
    }
}
