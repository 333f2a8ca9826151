/*
 * Single-argument callback that requires a Throwable and then calls owner.e(null); for any kind
 * other than 0, it first sets owner's value to null through f_2.h.
 */
package app.ui

import C2.c_2
import C2.f_2
import kotlin.jvm.internal.Lambda

class CancelHandler(
    @JvmField val owner: f_2,
    @JvmField val target: c_2,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(cause: Any?): Any {
        return when (kind) {
            0 -> {
                cause as Throwable
                owner.e(null)

                Unit
            }
            else -> {
                cause as Throwable
                f_2.h.set(owner, null)
                owner.e(null)

                Unit
            }
        }
    }
}
