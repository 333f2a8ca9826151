package app.ui3

// A callback that takes nothing and returns nothing (onBack, onAction, onFocused ...).
typealias ComposeAction = () -> Unit
