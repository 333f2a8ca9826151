/*
 * Declares three tab values, ordered by declaration as INICIO, VIVO, then YO.
 */
package com.zalnovia.data

enum class TabState { INICIO, VIVO, YO }
