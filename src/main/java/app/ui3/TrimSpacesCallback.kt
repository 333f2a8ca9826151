/*
 * Forwards a string to callback, first removing every space character when trimSpaces is set.
 */
package app.ui3

internal class TrimSpacesCallback(
    private val trimSpaces: Boolean,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(input: String) {
        callback(if (trimSpaces) input.replace(" ", "") else input)
    }
}
