package app.ui3

import androidx.compose.ui.graphics.Color

// Role colours of the live TV screens (lists, search row, EPG, track panels), in the dark palette
// of VivoScreenKt.kt.
val colorText = Color(0xFFE0E0E0)
val colorHighlight = Color(0xFFE0E0E0)
val colorOnSurface = Color(0xFFE0E0E0)
val colorBackground = Color(0xFF9E9E9E)
val colorTextDim = Color(0xFF9E9E9E)
val colorTextMuted = Color(0xFF757575)
val colorAccent = Color(0xFF90CAF9)
val colorError = Color(0xFF1F3A5F)
val colorSelected = Color(0xFF1F3A5F)
val colorOutline = Color(0xFF333333)
val colorDivider = Color(0xFF333333)
val colorSurface = Color(0xFF1E1E1E)
