// Stand-in for the toolkit's composable-lambda cache: nothing is cached.
package lambdas

import runtime.UiComposer

object ComposableLambdas {
    fun <T> create(key: Int, lambda: T, composer: UiComposer): T = lambda
}
