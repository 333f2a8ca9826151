package app.ui2

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class MainActivityLambda1(i: Int) : Lambda<Any?>(i), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        (p1 as Composer).runComposable {
            AppRoot()
        }
        return Unit
    }

    companion object {
        /**
         * Shared instance of arity 2. It runs AppRoot with the Composer passed as p1.
         */
        val instance = MainActivityLambda1(2)
    }
}
