/*
 * Holds a stream URL with its referer, its cookies and an optional MIME type.
 */
package app.ui2

data class ResolvedStream(val url: String, val referer: String, val cookies: String, val mimeType: String?)
