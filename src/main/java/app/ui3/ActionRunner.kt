/*
 * Adapts a SessionClearAction into a no-argument callback; both resultKind branches invoke the
 * same action.
 */
package app.ui3

import app.ui2.SessionClearAction

internal class ActionRunner(
    private val action: SessionClearAction,
    private val resultKind: Int,
) : () -> Unit {
    override fun invoke() {
        when (resultKind) {
            0 -> { action.invoke() }
            else -> { action.invoke() }
        }
    }
}
