/*
 * Opens and saves caption projects on disk and compares dot-separated version strings. openProject
 * uses isVersionAtMost and isVersionGreater to pick a reader for the project's version. Projects
 * up to 0.0.2 are Java-serialized LegacyProject objects. Versions above 0.0.2 are JSON files read
 * through readJsonFile. Versioned models are wrapped in RawProject. Every read failure is logged,
 * handed to the optional onError callback and turned into a null result. saveProjectJson writes
 * the current RawProject shape as JSON, which is the format of the last branch of openProject.
 */
@file:JvmName("FileMisc")

package app.caption

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valnotix.vrew.android.model.RawProject
import com.valnotix.vrew.android.model.RawProjectV0_0_4
import com.valnotix.vrew.android.model.RawProjectV0_1_0
import legacy.LegacyProject
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.ObjectInputStream
import kotlin.math.max

/**
 * Appends the extension without checking for an existing one, so "clip.mp4" becomes
 * "clip.mp4.mp4".
 */
fun withMp4Extension(name: String) = name + ".mp4"

/**
 * A missing file is only logged and is not an error; the Boolean from delete is also only logged,
 * so the caller never learns whether deletion failed.
 */
fun deleteFile(file: File) {
    if (file.exists()) {
        val dResult = file.delete()
        Log.d("fileMisc", "deleteFile $file : $dResult")
    } else {
        Log.d("fileMisc", "deleteFile $file : file not exist")
    }
}

/**
 * The version checks run outside the try blocks, so a version with a non-numeric part such as
 * "0.x" throws NumberFormatException to the caller instead of reaching onError. For example,
 * "0.0.3" fails isVersionGreater("0.0.4") and lands in the second branch.
 */
fun openProject(file: File, version: String, onError: ((String) -> Unit)?): RawProject? {
    var proj: RawProject? = null
    // Ranges are half-open on the low side: (0.0.4, 0.1.0] uses the 0.1.0 model, (0.0.2, 0.0.4]
    // the 0.0.4 model, and at most 0.0.2 the serialized legacy object. Anything newer than 0.1.0
    // reads RawProject directly.
    if (version.isVersionAtMost("0.1.0") && version.isVersionGreater("0.0.4")) {
        // openProjectJsonV0_1_0
        try {
            val v = readJsonFile(file, RawProjectV0_1_0::class.javaObjectType)
            // A null from readJsonFile leaves proj null without calling onError.
            if (v != null) {
                proj = RawProject(v)
            }
        } catch (e: Exception) {
            Log.e("fileMisc", "openProjectJsonV0_1_0 $e")
            if (onError != null) {
                onError(e.toString())
            }
        }
    } else if (version.isVersionAtMost("0.0.4") && version.isVersionGreater("0.0.2")) {
        // openProjectJsonV0_0_4
        try {
            val v = readJsonFile(file, RawProjectV0_0_4::class.javaObjectType)
            if (v != null) {
                proj = RawProject(v)
            }
        } catch (e: Exception) {
            Log.e("fileMisc", "openProjectJsonV0_0_4 $e")
            if (onError != null) {
                onError(e.toString())
            }
        }
    } else if (version.isVersionAtMost("0.0.2")) {
        // openProjectV0_0_2
        try {
            val fileIn = FileInputStream(file)
            // use closes the file also when the read fails
            val obj = fileIn.use { ObjectInputStream(it).readObject() }
            // An object of any other class throws ClassCastException here, and the catch reports
            // it like any other read failure.
            val project = obj as LegacyProject
            proj = RawProject(project)
        } catch (e: Exception) {
            Log.e("fileMisc", "openProjectV0_0_2 $e")
            if (onError != null) {
                onError(e.toString())
            }
        }
    } else {
        // openProjectJson
        try {
            proj = readJsonFile(file, RawProject::class.javaObjectType)
        } catch (e: Exception) {
            Log.e("fileMisc", "openProjectJson $e")
            if (onError != null) {
                onError(e.toString())
            }
        }
    }
    return proj
}

@Throws(IOException::class)
fun <T> readJsonFile(file: File, c: Class<T>): T {
    // The whole file is read into memory line by line with "\n" re-added, and use closes the
    // reader even when a read throws.
    val br = FileReader(file).buffered()
    val content = br.use {
        buildString {
            var s = br.readLine()
            while (s != null) {
                append(s)
                append("\n")
                s = br.readLine()
            }
        }
    }
    val converter = Gson()
    // Gson parses the text into c.
    val ret = converter.fromJson(content, TypeToken.get(c))
    // Primitive classes are cast through their wrapper types
    var wrapperClass: Class<*> = c
    if (c == Int::class.javaPrimitiveType) {
        wrapperClass = Int::class.javaObjectType
    } else if (c == Float::class.javaPrimitiveType) {
        wrapperClass = Float::class.javaObjectType
    } else if (c == Byte::class.javaPrimitiveType) {
        wrapperClass = Byte::class.javaObjectType
    } else if (c == Double::class.javaPrimitiveType) {
        wrapperClass = Double::class.javaObjectType
    } else if (c == Long::class.javaPrimitiveType) {
        wrapperClass = Long::class.javaObjectType
    } else if (c == Char::class.javaPrimitiveType) {
        wrapperClass = Char::class.javaObjectType
    } else if (c == Boolean::class.javaPrimitiveType) {
        wrapperClass = Boolean::class.javaObjectType
    } else if (c == Short::class.javaPrimitiveType) {
        wrapperClass = Short::class.javaObjectType
    } else if (c == Void.TYPE) {
        wrapperClass = Void::class.javaObjectType
    }
    // The unchecked cast to T only satisfies the compiler. Class.cast throws for any non-null
    // value when given a primitive class such as Int::class.javaPrimitiveType, which is why the
    // wrapper is swapped in above. A null passes through unchanged.
    return wrapperClass.cast(ret) as T
}

@Throws(IOException::class)
fun saveProjectJson(file: File, project: RawProject) {
    val converter = Gson()
    val jsonString = converter.toJson(project)
    // FileWriter truncates an existing file, so the previous project content is replaced by the
    // new JSON.
    val bw = FileWriter(file).buffered()
    bw.write(jsonString)
    bw.close()
}

// True when this dot-separated numeric version is strictly newer than [other].
fun String.isVersionGreater(other: String): Boolean {
    if (this == other) {
        return false
    }
    // Components are compared as integers, so "1.10" is greater than "1.9" (10 > 9), unlike a
    // string comparison.
    val lhs = this.split(".").toTypedArray()
    val rhs = other.split(".").toTypedArray()
    // A shorter version is padded with zeros, so "1.0" and "1" compare as equal even though the
    // strings differ.
    val maxItemCount = max(lhs.size, rhs.size)
    for (idx in 0..<maxItemCount) {
        var lhsItem = 0
        if (idx < lhs.size) {
            lhsItem = lhs[idx].toInt()
        }
        var rhsItem = 0
        if (idx < rhs.size) {
            rhsItem = rhs[idx].toInt()
        }
        if (lhsItem < rhsItem) {
            return false
        } else if (lhsItem > rhsItem) {
            return true
        }
    }
    // All components were equal, as with "1.0" against "1", so this version is not strictly
    // greater.
    return false
}

// True when this dot-separated numeric version is equal to or older than [other].
fun String.isVersionAtMost(other: String): Boolean {
    if (this == other) {
        return true
    }
    // Uses the same zero-padded numeric comparison as isVersionGreater with the results inverted,
    // so for numeric input isVersionAtMost(x) is always the opposite of isVersionGreater(x).
    val lhs = this.split(".").toTypedArray()
    val rhs = other.split(".").toTypedArray()
    val maxItemCount = max(lhs.size, rhs.size)
    for (idx in 0..<maxItemCount) {
        var lhsItem = 0
        if (idx < lhs.size) {
            lhsItem = lhs[idx].toInt()
        }
        var rhsItem = 0
        if (idx < rhs.size) {
            rhsItem = rhs[idx].toInt()
        }
        if (lhsItem < rhsItem) {
            return true
        } else if (lhsItem > rhsItem) {
            return false
        }
    }
    return true
}
