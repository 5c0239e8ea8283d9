package y0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The composable lambdas of the runtime, under the names that the hand-lowered views call: each
 * runs its block with the composer that calls it.
 */
fun a_2(key: Int, block: (Composer, Int) -> Unit, tracked: Boolean): @Composable () -> Unit = { block(currentComposer, 0) }

object b_2 {
    fun b(composer: Composer, key: Int, block: (Composer, Int) -> Unit): @Composable () -> Unit = { block(currentComposer, 0) }
}
