package app.ui3

// A suspending callback that takes nothing (focus requests and syncs launched from effects).
typealias SuspendAction = suspend () -> Unit
