package y0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * Stand-ins for the runtime's composable lambdas, in the form the hand-lowered views call them:
 * unlike the runtime's, they remember nothing and run the block with the composer that calls it.
 */
fun composableLambdaInstance(key: Int, block: (Composer, Int) -> Unit, tracked: Boolean): @Composable () -> Unit = { block(currentComposer, 0) }

/**
 * The composer and key given are not used. The block runs with the composer current where the
 * lambda is called, and 0 as its int.
 */
fun composableLambda(composer: Composer, key: Int, block: (Composer, Int) -> Unit): @Composable () -> Unit = { block(currentComposer, 0) }
