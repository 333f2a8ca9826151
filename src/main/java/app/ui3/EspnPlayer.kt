/*
 * Holds one player's name, jersey and position as plain strings, with data-class value equality.
 */
package app.ui3

data class EspnPlayer(val name: String, val jersey: String, val position: String)
