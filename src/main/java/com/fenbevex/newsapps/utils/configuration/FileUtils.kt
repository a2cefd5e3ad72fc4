/*
 * Small file helpers that build a File inside a directory they create, read a file's text line by
 * line, and write a string as UTF-8 bytes; each path-string overload wraps its File version.
 */
package com.fenbevex.newsapps.utils.configuration

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Scanner
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object FileUtils {
    internal val EXECUTOR: Executor = Executors.newCachedThreadPool()

    /**
     * Parent directories are created first, and the mkdirs result is ignored, so a later write to
     * the returned File does not fail for a missing folder; the file itself is not created here.
     */
    fun fileAtPath(path: String?, fileName: String?): File {
        val parentFile = File(path)
        parentFile.mkdirs()
        return File(parentFile, fileName)
    }

    @Throws(FileNotFoundException::class)
    fun readDataFromFile(filepath: String?): String {
        return readDataFromFile(File(filepath))
    }

    @Throws(FileNotFoundException::class)
    fun readDataFromFile(file: File?): String {
        // Every line gets a trailing newline, so a file holding "a\nb" with no final newline comes
        // back as "a\nb\n", and an empty file yields an empty string.
        val scanner = Scanner(file)
        val builder: StringBuilder = StringBuilder()

        while (scanner.hasNextLine()) {
            val line: String = scanner.nextLine()
            builder.append(line).append("\n")
        }

        scanner.close()

        return builder.toString()
    }

    @Throws(IOException::class)
    fun writeDataToFile(data: String, filepath: String?) {
        writeDataToFile(data, File(filepath))
    }

    @Throws(IOException::class)
    fun writeDataToFile(data: String, file: File?) {
        val outputStream = FileOutputStream(file)
        outputStream.write(data.toByteArray(Charsets.UTF_8))
        outputStream.close()
    }
}
