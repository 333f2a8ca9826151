/*
 * Offers a file to the system as an installable package by wrapping it in a content URI and
 * starting a view intent.
 */
package app.ui3

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

internal fun openFileIntent(context: Context, file: File) {
    val fileUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(fileUri, "application/vnd.android.package-archive")
        // NEW_TASK lets a non-activity context start this, and the read grant lets the receiving
        // app open the URI.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(intent)
}
