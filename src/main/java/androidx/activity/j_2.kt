/*
 * Runs one of several actions on the object d, chosen by the integer code c, by casting d to the
 * type that action needs. The actions replay a pending hover exit, call a dismiss callback,
 * recreate an activity by an API-level path, move the process lifecycle to paused and stopped,
 * resize a booking container, and navigate inside several fragments. If the object does not match
 * its code, the cast throws ClassCastException when run() is called.
 */
package androidx.activity

import android.app.Activity
import android.os.Build
import androidx.appcompat.widget.y1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import bb.CardFormatUtils
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import k3.ActivityFlags
import k3.CleanupRunnable
import k3.PostRunnable
import k3.RecreateHelper
import k3.RecreateHelper.LifecycleCallbacks
import ms.TipScreen
import pu.DismissCallback
import app.navigation.BookingFragment
import sr.AddCardFragment
import un.PaymentFragment
import v4.l_2
import wr.ProfileFragment
import z1.HoverHandler

/**
 * d is the target object and c selects the action; both are set at construction and only read in
 * run().
 */
class j_2(@JvmField val d: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        val p = d
        val t = c
        when (t) {
            0 -> { k_2.a(p as k_2) }
            1 -> {
                val toolbar = p as y1_2
                toolbar.a()
            }
            2 -> {
                val handler = p as HoverHandler
                // Clears the pending flag and then replays the stored event; a null lastHoverEvent
                // makes the !! throw.
                handler.hoverExitPending = false
                val ev = handler.lastHoverEvent
                val event = ev!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT, and any other stored action throws
                // IllegalStateException instead of being replayed.
                if (event.actionMasked != 10) throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString())
                handler.handleHoverEvent(event)
            }
            3 -> {
                (p as DismissCallback).invoke()
            }
            4 -> {
                val activity = p as Activity
                val flags = ActivityFlags.flag
                val isFinishing = activity.isFinishing
                // A finishing activity is left alone, so nothing is recreated.
                if (!isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // On API 28 and up, plain recreate() is used; older levels try the hook path
                    // first and fall back to recreate().
                    if (sdk >= 28) {
                        val cls = RecreateHelper.targetClass
                        activity.recreate()
                    } else {
                        val classesO = sdk == 26 || sdk == 27
                        var handled = false
                        // The hook path runs only when primaryHook or secondaryHook is set and, on
                        // API 26 or 27, legacyRecreateMethod is also set; otherwise handled stays
                        // false.
                        if (!(classesO && RecreateHelper.legacyRecreateMethod == null) && !(RecreateHelper.secondaryHook == null && RecreateHelper.primaryHook == null)) {
                            var binderObj: Any? = null
                            try {
                                // A null token or thread value skips the hook path, and any
                                // throwable inside this try is caught below, so the fallback
                                // recreate() runs.
                                binderObj = RecreateHelper.tokenField.get(activity)
                                if (binderObj == null) {
                                    // abort
                                } else {
                                    val barrierObj = RecreateHelper.threadField.get(activity)
                                    if (barrierObj == null) {
                                        // abort
                                    } else {
                                        // register lifecycle callbacks
                                        val app = activity.application
                                        val callbacks = LifecycleCallbacks(activity)
                                        // The callbacks are registered and PostRunnable is posted
                                        // with the token before the recreate call is made.
                                        app.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateHelper.mainHandler
                                        handler.post(PostRunnable(callbacks, binderObj))
                                        var thrown: Throwable? = null
                                        try {
                                            if (classesO) {
                                                RecreateHelper.legacyRecreateMethod?.invoke(barrierObj, binderObj, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (e: Throwable) {
                                            thrown = e
                                        }
                                        // The throwable was caught first, so the cleanup is posted
                                        // even after a failed call.
                                        handler.post(CleanupRunnable(app, callbacks))
                                        // Rethrowing reaches the outer catch and leaves handled
                                        // false. Example: a failing legacy invoke sets thrown,
                                        // posts cleanup, throws, and then ends in
                                        // activity.recreate().
                                        if (thrown != null) throw thrown
                                        handled = true
                                    }
                                }
                            } catch (e2: Throwable) {
                                // ignore and fall through to recreate
                            }
                        }
                        // fallback
                        if (!handled) activity.recreate()
                    }
                }
            }
            5 -> {
                val owner = p as ProcessLifecycleOwner
                val lc = ProcessLifecycleOwner.C1
                val d = owner.d
                val registry = owner.X
                // A zero d sets q and sends ON_PAUSE; ON_STOP follows only when c is also zero and
                // q is true. Example: d = 0 and c = 0 send both events and set x.
                if (d == 0) {
                    owner.q = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.c == 0 && owner.q) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.x = true
                }
            }
            6 -> {
                l(p)
                throw NullPointerException()
            }
            7 -> {
                p as androidx.room.n_2
                throw NullPointerException()
            }
            8 -> {
                val worker = p as androidx.work.impl.background.systemalarm.c_2
                androidx.work.impl.background.systemalarm.c_2.b(worker)
            }
            9 -> {
                val frag = p as BookingFragment
                val act = frag.host.findActivity()
                var navigator: l_2? = null
                if (act != null) {
                    navigator = try {
                        // Either exception from the lookup turns into a null navigator, so the
                        // action is skipped and run() does not throw.
                        CardFormatUtils.findController(act, R.id.activity_booking_nav_host)
                    } catch (e: IllegalArgumentException) {
                        null
                    } catch (e: IllegalStateException) {
                        null
                    }
                }
                if (navigator != null) navigator.p()
            }
            10 -> {
                val frag = p as PaymentFragment
                val nav = frag.findNavigator()
                nav?.l(R.id.nav_graph_onboarding_action_payment_method, null)
            }
            11 -> {
                val act = p as androidx.appcompat.app.c_2
                act.onBackPressed()
            }
            12 -> {
                val act = p as BookingActivity
                val flagTemp = BookingActivity.TEMP_INDEX
                val lp = act.binding.mainContainer.layoutParams
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The params are assigned again so that
                // the view takes the new height.
                lp.height = -1
                act.binding.mainContainer.layoutParams = lp
            }
            13 -> {
                val frag = p as AddCardFragment
                // Reads the add-card graph through j().b() and passes it to w() on a fresh
                // findNavigator() result; a null at any step does nothing.
                frag.findNavigator()?.j()?.b(R.navigation.nav_graph_add_card)?.also { graph ->
                    val navController = frag.findNavigator()
                    navController?.w(graph, null)
                }
            }
            14 -> {
                val frag = p as ProfileFragment
                val nav = frag.findNavigator()
                nav?.l(R.id.nav_graph_profile_action_user_email, null)
            }
            else -> {
                // Every code outside 0 to 14, negative codes included, reaches this branch and
                // expects a TipScreen.
                val frag = p as TipScreen
                val nav = frag.findNavigator()
                nav?.l(R.id.nav_graph_tips_action_set_tip, null)
            }
        }
    }
}
