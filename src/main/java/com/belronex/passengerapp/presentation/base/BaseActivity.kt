/*
 * Base screen that injects itself and its fragments, draws edge to edge under a transparent status
 * bar, and lazily builds a view model of the given class that it binds to itself. onCreate fixes
 * the order of these steps: activity injection, the fragment-injection callback, the theme, the
 * platform onCreate, and then view model binding. Permission results are logged and passed on to
 * the fragment that getTopFragment finds.
 */
package com.belronex.passengerapp.presentation.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import common.BannerProvider
import extensions.isNightModeActive
import injection.BaseApplication
import injection.LazyFactory
import logging.Logger
import util.tagOf
import javax.inject.Inject

abstract class BaseActivity<T : BaseViewModel> (private val viewModelClass: Class<T>) : AppCompatActivity(), BannerProvider {

    @Inject
    lateinit var viewModelFactory: LazyFactory<T>

    /**
     * Built on first read from the injected factory, so reading it before injectActivity has run
     * fails on the uninitialised viewModelFactory. ViewModelProvider returns the same instance for
     * as long as the store lives.
     */
    val viewModel: T by lazy { ViewModelProvider(viewModelStore, viewModelFactory).get(viewModelClass) }

    /** Injects this activity's fields; screens with a component of their own override it. */
    open fun injectActivity() {
        (application as BaseApplication).inject(this)
    }

    /** Injects each fragment of this activity before it attaches. */
    open fun injectFragment(fragment: Fragment) {
        (application as BaseApplication).inject(fragment)
    }

    override fun bannerAnchor(): View? = null

    override fun bannerParent(): View? = null

    /**
     * Lays the content out under a transparent status bar; outside night mode it also sets the
     * light status bar flag, which gives dark status bar icons.
     */
    open fun computeTheme() {
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This assignment replaces all earlier visibility flags, so the light-bar flag has to
            // be ORed in after it.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT

            if(!isNightModeActive()){
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that injected fields exist, and the callback below is
        // registered, before any fragments restored by super.onCreate attach.
        injectActivity()
        // Passing true makes the callback recursive, so child fragments nested inside fragments
        // are injected as well.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) = injectFragment(f)
        }, true)
        // The window flags are set before super.onCreate and before any content view exists.
        computeTheme()
        super.onCreate(savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        ViewModelBinder.bind(viewModel, this, this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Empty arrays, as on a cancelled request, are neither logged nor forwarded.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            Logger.debug(tagOf(this), "Granted data ${permissions[0]} by request code $requestCode can be handled.")

            // When getTopFragment returns null, the result goes nowhere and only a warning is
            // logged.
            getTopFragment()?.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            ) ?: run {
                Logger.warn(
                    tagOf(this),
                    "Unable to forward call to fragment for onRequestPermissionsResult. No fragments found in fragment manager."
                )
            }
        }
    }

    /**
     * Returns the last child of the first top-level fragment, or null when there are no fragments
     * or that fragment has no children.
     */
    private fun getTopFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        return if (fragments.isNotEmpty()) {
            val fragment = fragments[0]
            with(fragment?.childFragmentManager) {
                return this?.fragments?.lastOrNull()
            }
        } else {
            null
        }
    }
}
