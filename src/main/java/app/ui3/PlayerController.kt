package app.ui3

// The player's back/close callback (KeyEventHandler's onBack, playButton's last argument): takes nothing.
typealias PlayerController = () -> Unit
