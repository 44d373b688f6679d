/*
 * Uploads an audio file with an HTTP PUT and reports the outcome on the main thread. uploadAudio
 * blocks its calling thread while it streams the file and waits for the status, then posts
 * onSuccess or onError to Dispatchers.Main through GlobalScope. UploadAudioCoroutine wraps that
 * call and sends an IOException to onError on the main thread.
 */
package app.server.upload

import android.util.Log

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun uploadAudio(url: String, file: File, onSuccess : () -> Unit, onError : (String) -> Unit) {
    Log.d(UploadLog.TAG, "[thread] uploadAudio : ${Thread.currentThread().name}")

    val url = URL(url)
    val connection = url.openConnection() as HttpURLConnection

    connection.apply {
        doOutput = true
        requestMethod = "PUT"
        setRequestProperty("Content-Type", " ")

    }

    val outputStream = connection.outputStream
    val fileInputStream = file.inputStream()

    // The file is copied in 1024-byte chunks; read returns -1 at end of file, and the last chunk
    // may be short, so a 2500-byte file is written as 1024, 1024 and 452 bytes.
    val buffer = ByteArray(1024)
    var bytesRead: Int
    fileInputStream.use {
        while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
    }

    // The body is flushed and closed here, before responseCode is read for the result.
    outputStream.flush()
    outputStream.close()
    // 응답 읽기
    println("HTTP response code: ${connection.responseCode}")

    GlobalScope.launch(Dispatchers.Main) {
        // Only HTTP_OK (200) counts as success, so a status such as 201 or 204 goes to onError
        // with the response message.
        if(connection.responseCode == HttpURLConnection.HTTP_OK){
            Log.d(UploadLog.TAG, "[thread] uploadAudio in main : ${Thread.currentThread().name}")
            onSuccess()
        } else {
            Log.d(UploadLog.TAG, "[ERROR] uploadAudio: ${connection.responseCode} ${connection.responseMessage}")
            onError(connection.responseMessage)
        }
    }
}

/** The log tag of the upload. */
object UploadLog {
    const val TAG = "j"
}

/**
 * The upload as TranscriptionSession launches it on the IO dispatcher. A failed connection goes to
 * onError like a refused upload.
 */
class UploadAudioCoroutine(
    val url: String,
    val file: File,
    val onSuccess: () -> Unit,
    val onError: (String) -> Unit,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        try {
            // The upload runs on whatever thread invoke is called on, and only IOException is
            // caught here.
            uploadAudio(url, file, onSuccess, onError)
        } catch (e: IOException) {
            GlobalScope.launch(Dispatchers.Main) { onError(e.toString()) }
        }
        return Unit
    }
}
