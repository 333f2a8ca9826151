/*
 * Streams a URL's body into a file in 8 KB chunks and publishes the fraction written so far into a
 * Compose float state. Reading and writing run on the caller's dispatcher, and only the progress
 * update switches to the main dispatcher, once per chunk. Both streams are closed by use, even
 * when a read or write throws.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDownloader(private val url: String, private val file: File, private val progressState: MutableFloatState) {
    public final suspend fun run() {
        URL(this.url).openConnection().also { connection ->
            connection.connect()
            // This is -1 when the server sends no length.
            val total = connection.getContentLength().toLong()
            connection.getInputStream().use { input ->
                FileOutputStream(this.file).use { output ->
                    val buffer = ByteArray(8192)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                        downloaded += read.toLong()
                        // Progress is only reported when the server sent a content length.
                        if (total > 0) {
                            // For example, 4096 of 16384 bytes gives 0.25. The value reaches 1.0
                            // only when the bytes read match the reported length.
                            val p = downloaded.toFloat() / total.toFloat()
                            withContext(Dispatchers.Main) {
                                progressState.floatValue = p
                            }
                        }
                    }
                }
            }
        }
    }
}
