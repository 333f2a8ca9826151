package app.ui3

/** A switch value with the callback to fire after ToggleAction stores a new value. */
class SwitchableCallback(var value: Boolean, val callback: (() -> Unit)?)
