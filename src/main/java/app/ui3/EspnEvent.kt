/*
 * Holds one timed event entry with minute, emoji, description and team flag.
 */
package app.ui3

data class EspnEvent(val minute: String, val emoji: String, val description: String, val isTeam1: Boolean)
