package app.ui3

import androidx.compose.ui.input.key.KeyEvent

// A key handler: true when it consumed the event (onKeyEvent / onPreviewKeyEvent).
typealias KeyEventChecker = (KeyEvent) -> Boolean
