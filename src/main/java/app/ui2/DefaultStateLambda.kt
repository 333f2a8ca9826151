/*
 * Lazily supplies a default value chosen by type: types 0 and 1 give Unit from an empty block, and
 * any other type gives a new mutable state holding HomeTab.RECOMMENDATIONS.
 */
package app.ui2

class DefaultStateLambda(private val type: Int) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> {}
            1 -> {}
            else -> androidx.compose.runtime.mutableStateOf(app.ui3.HomeTab.RECOMMENDATIONS)
        }
    }

    /**
     * Each shared instance is created once here, so callers can pass the same object instead of
     * allocating a new lambda.
     */
    companion object {
        @JvmField
        val EMPTY = DefaultStateLambda(0)

        @JvmField
        val EMPTY_ALT = DefaultStateLambda(1)

        @JvmField
        val RECOMMENDATIONS_STATE = DefaultStateLambda(2)
    }
}
