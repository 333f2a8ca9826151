/*
 * Holds one labeled stat row with two side-by-side string values.
 */
package app.ui3

data class EspnStat(val label: String, val value1: String, val value2: String)
