package app.ui2

/** Called by LoginAction once the server accepts the account code and password. */
typealias LoginCallback = (Online) -> Unit
