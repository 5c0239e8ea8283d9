package pairingcode

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/** Starts the loading animation again each time it ends, while the page is resumed. */
class LoadingAnimationCallback(
    private val fragment: Fragment,
    private val drawable: AnimatedVectorDrawableCompat,
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        // The restart is posted to the view's queue. With no view, or with the page not resumed,
        // the loop stops. this.drawable is the animation passed in, not the callback's argument.
        fragment.view?.post { if (fragment.isResumed) this.drawable.start() }
    }
}
