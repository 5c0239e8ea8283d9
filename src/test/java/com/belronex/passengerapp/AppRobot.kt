package com.belronex.passengerapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.FirebaseApp
import injection.BaseApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the tests share: the app as Robolectric starts it from the manifest, and a person's hands
 * on its Compose screens.
 */
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication() as PassengerAppApplication
    val component get() = (app as BaseApplication).component

    /** The app is created once a process; Robolectric creates it again for every test. */
    @After
    fun forgetFirebaseApps() = FirebaseApp.clearInstancesForTest()

    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    fun signIn(email: String, name: String?) = runBlocking { component.signInRepository().signIn(email, name) }

    fun profile() = runBlocking { component.signInRepository().profile() }

    fun nextStarted(): Class<*>? = shadowOf(app).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    fun Activity.nodes(): List<SemanticsNode> {
        val owners = mutableListOf<ViewRootForTest>()
        fun collect(view: View) {
            if (view is ViewRootForTest) owners += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(window.decorView)
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::walk)
        }
        owners.forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return nodes
    }

    fun Activity.texts(): List<String> =
        nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

    private fun Activity.node(text: String) =
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun Activity.click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the text field labelled with the given text. */
    fun Activity.type(label: String, value: String) {
        node(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }
}
