/*
 * Adapts one stored target into a single-argument function whose behavior kind picks. Depending on
 * kind, it notifies or resumes targets on a Throwable, writes a float into Compose state, switches
 * screen orientation and system bars, runs launch or playback actions, formats elements while
 * guarding against self-reference, or calls a no-argument function. The secondary constructor
 * selects kind 10, so the wrapped function runs and its result is returned whatever argument is
 * passed.
 */
package app.ui

import C2.l_2
import S1.LaunchAction
import S1.ResumePlaybackAction
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableFloatState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

class CallbackWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
): Lambda<Any?>(1), (Any?) -> Any? {
    constructor(a: () -> Any?): this(a, 10)
    override fun invoke(p: Any?): Any? {
        return when(kind) {
            0 -> {
                // Kind 0 and the fallback branch require a Throwable argument; anything else
                // throws ClassCastException before the target is touched.
                p as Throwable
                (target as l_2).b()

                Unit
            }
            1 -> {
                val value = (p as Number).toFloat()
                val keyOpacity2 = target as MutableFloatState
                keyOpacity2.floatValue = value
                Unit
            }
            2 -> {
                val isLandscape = p as Boolean
                val context = target as Context
                val activity = context as? Activity
                val window = activity?.window
                if (activity != null && window != null) {
                    val insetsController = androidx.core.view.B_2(window.decorView)
                    val sdkInt = android.os.Build.VERSION.SDK_INT
                    // The controller is built differently for API level 30 and above, for 26 to
                    // 29, and for older levels, always over the same window and decor view.
                    val controller: r0.a_2 = when {
                        sdkInt >= 30 -> {
                            androidx.core.view.H0_2(window, insetsController, 1)
                        }

                        sdkInt >= 26 -> {
                            androidx.core.view.I0_2(window, insetsController, 0)
                        }

                        else -> {
                            androidx.core.view.H0_2(window, insetsController, 0)
                        }
                    }

                    // Landscape follows the sensor in either landscape direction and then calls p
                    // and z on the controller; portrait is fixed and calls A.
                    if (isLandscape) {
                        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        controller.p()
                        controller.z()
                    } else {
                        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        controller.A()
                    }
                }
                Unit
            }
            3 -> {
                val onContentConnected: LaunchAction = target as LaunchAction

                onContentConnected()

                Unit
            }
            4 -> {
                val onContentConnected: LaunchAction = target as LaunchAction

                onContentConnected()

                Unit
            }
            5 -> {
                val onContentConnected: ResumePlaybackAction = target as ResumePlaybackAction

                onContentConnected()

                Unit
            }
            6 -> {
                // Returning a placeholder when the element is the target itself keeps a collection
                // that contains itself from recursing forever while its string is built.
                if (p === target) "(this Collection)" else p.toString()
            }
            7 -> {
                val kVar = p as Map.Entry<*, *>

                X1.h.`_access$toString`(target as X1.h<*, *>, kVar)
            }
            8 -> {
                if (p === target) "(this)" else p.toString()
            }
            9 -> {
                if (p === target) "(this)" else p.toString()
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
            }
            11 -> {
                // Converts the number to Int, so a fractional value is truncated: 65.9 becomes 65.
                val ch = (p as Number).toInt()

                (target as t2.e_2).b(ch)
            }
            else -> {
                p as Throwable
                val unitValue = Unit

                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(unitValue)

                unitValue
            }
        }
    }
}
