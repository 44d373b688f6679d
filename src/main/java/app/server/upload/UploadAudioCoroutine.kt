package app.server.upload

import android.util.Log

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Does blocking network I/O on the calling thread, so call it off the main thread. Both callbacks
 * run on the main thread.
 */
fun uploadAudio(url: String, file: File, onSuccess : () -> Unit, onError : (String) -> Unit) {
    Log.d(FileSupplier.TAG, "[thread] uploadAudio : ${Thread.currentThread().name}")

    val url = URL(url)
    val connection = url.openConnection() as HttpURLConnection

    connection.apply {
        doOutput = true
        requestMethod = "PUT"
        setRequestProperty("Content-Type", " ")

    }

    val outputStream = connection.outputStream
    val fileInputStream = file.inputStream()

    val buffer = ByteArray(1024)
    var bytesRead: Int
    // read returns -1 at end of file; otherwise it returns how many bytes it put in the buffer.
    while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
        outputStream.write(buffer, 0, bytesRead)
    }

    outputStream.flush()
    // The body is sent before responseCode is read.
    outputStream.close()
    // 응답 읽기
    println("HTTP response code: ${connection.responseCode}")

    GlobalScope.launch(Dispatchers.Main) {
        // Only 200 counts as success; any other status, other 2xx included, goes to onError.
        if(connection.responseCode == HttpURLConnection.HTTP_OK){
            Log.d(FileSupplier.TAG, "[thread] uploadAudio in main : ${Thread.currentThread().name}")
            onSuccess()
        } else {
            Log.d(FileSupplier.TAG, "[ERROR] uploadAudio: ${connection.responseCode} ${connection.responseMessage}")
            onError(connection.responseMessage)
        }
    }
}
