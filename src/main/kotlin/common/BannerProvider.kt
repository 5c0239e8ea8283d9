package common

import android.view.View

/** A screen that has room for banners: the view they go in and the view they sit above. */
interface BannerProvider {
    /**
     * Both may return null, so callers must handle a screen without these views.
     */
    fun bannerAnchor(): View?
    fun bannerParent(): View?
}
