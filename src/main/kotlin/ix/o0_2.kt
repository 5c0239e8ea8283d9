package ix

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The dispatcher the pairing's offer is submitted on: the main thread, where its pages' state lives. */
object o0_2 {
    @JvmField
    val b: CoroutineContext = Dispatchers.Main
}
