/*
 * Formats arguments and call-site details into a boxed block and writes it to Android's log at the
 * chosen priority. Each public level method, with or without a tag, forwards to printLog. printLog
 * checks the shared LogConfig, finds the caller in a fresh Throwable's stack trace, and joins the
 * file name, thread name, stack frames and numbered contents. Each argument goes through
 * stringify, which renders throwables, bitmaps and arrays in their own way and indents
 * continuation lines.
 */
package com.belroro.ads.utils

import android.graphics.Bitmap
import android.util.Log
import java.util.Arrays
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.min

object AdLogUtils {
    /**
     * Tag used by every overload that takes no tag argument.
     */
    const val DEFAULT_TAG = "LogUtils"

    /**
     * 日志级别注解
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LogLevel {
        companion object {
            /**
             * These values equal android.util.Log's priority constants, from VERBOSE 2 to ASSERT
             * 7, so they can be passed straight to Log.println.
             */
            const val VERBOSE = 2
            const val DEBUG = 3
            const val INFO = 4
            const val WARN = 5
            const val ERROR = 6
            const val ASSERT = 7
        }
    }

    /**
     * 全局配置
     */
    @JvmStatic
    val config: LogConfig by lazy {
        // Created on first access and shared by every call; printLog reads its fields afresh each
        // time, so a change applies to the next log line.
        LogConfig()
    }

    @JvmStatic
    fun init() {}

    @JvmStatic
    fun verbose(vararg contents: Any?) {
        // Every level method must call printLog directly, because printLog expects exactly one
        // frame between itself and the caller it reports.
        printLog(Log.VERBOSE, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun verbose(tag: String, vararg contents: Any?) {
        printLog(Log.VERBOSE, tag, *contents)
    }

    @JvmStatic
    fun debug(vararg contents: Any?) {
        printLog(Log.DEBUG, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun debug(tag: String, vararg contents: Any?) {
        printLog(Log.DEBUG, tag, *contents)
    }

    @JvmStatic
    fun info(vararg contents: Any?) {
        printLog(Log.INFO, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun info(tag: String, vararg contents: Any?) {
        printLog(Log.INFO, tag, *contents)
    }

    @JvmStatic
    fun warn(vararg contents: Any?) {
        printLog(Log.WARN, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun warn(tag: String, vararg contents: Any?) {
        printLog(Log.WARN, tag, *contents)
    }

    @JvmStatic
    fun error(vararg contents: Any?) {
        printLog(Log.ERROR, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun error(tag: String, vararg contents: Any?) {
        printLog(Log.ERROR, tag, *contents)
    }

    @JvmStatic
    fun wtf(vararg contents: Any?) {
        printLog(Log.ASSERT, DEFAULT_TAG, *contents)
    }

    @JvmStatic
    fun wtf(tag: String, vararg contents: Any?) {
        printLog(Log.ASSERT, tag, *contents)
    }

    /**
     * 格式化内容
     */
    private fun formatContents(vararg contents: Any?): String {
        // With no arguments the contents section is empty, so the box holds only the header and
        // the trace.
        if (contents.isEmpty()) {
            return ""
        }
        val stringBuilder = StringBuilder()
        for (i in contents.indices) {
            // Each argument gets its own numbered line; debug("a", 5) gives "|| [0] a" and "|| [1]
            // 5".
            stringBuilder.append("|| [").append(i).append("] ").append(contents[i].stringify()).append("\n")
        }
        return stringBuilder.toString()
    }

    private fun Any?.stringify(): String {
        val result: String = when (this) {
            null -> "null"
            is String -> {
                this
            }
            is Throwable -> {
                // The full stack trace spans several lines, so the indentation step below applies
                // to it.
                Log.getStackTraceString(this)
            }
            is Bitmap -> {
                this.toString() + "{ width = " + this.width + " , height = " + this.height + " , isRecycled = " + this.isRecycled + " , isMutable = " + this.isMutable + " }"
            }
            is Array<*> -> {
                // Object arrays list their elements' toString values; a nested array shows as its
                // identity string, not its contents.
                Arrays.toString(this)
            }
            is LongArray -> {
                // Each primitive array type needs its own branch because Arrays.toString is
                // overloaded per element type.
                Arrays.toString(this)
            }
            is IntArray -> {
                Arrays.toString(this)
            }
            is ShortArray -> {
                Arrays.toString(this)
            }
            is ByteArray -> {
                Arrays.toString(this)
            }
            is CharArray -> {
                Arrays.toString(this)
            }
            is BooleanArray -> {
                Arrays.toString(this)
            }
            is DoubleArray -> {
                Arrays.toString(this)
            }
            is FloatArray -> {
                Arrays.toString(this)
            }
            else -> {
                this.toString()
            }
        }

        // 有换行符的需要格式化换行
        if (!result.contains('\n')) {
            return result
        }
        // split always yields at least one piece, so the first next() is safe; every later piece
        // is prefixed with "||     " to stay inside the box, so "a\nb" becomes "a" then "||
        // b".
        val stringBuilder = StringBuilder()
        val split = result.split("\n")
        val splitIterator = split.iterator()
        stringBuilder.append(splitIterator.next())
        while (splitIterator.hasNext()) {
            stringBuilder.append("\n")
                .append("||     ")
                .append(splitIterator.next())
        }
        return stringBuilder.toString()
    }

    /**
     * When the frame has no file name, takes the last dot segment of the class name, cuts it at
     * the first '$' so nested and anonymous classes map to their outer class, and appends .java;
     * "com.x.Foo$1" becomes "Foo.java".
     */
    private fun getSourceFileName(stackTraceElement: StackTraceElement): String {
        var fileName = ""
        if (stackTraceElement.fileName != null) {
            fileName = stackTraceElement.fileName
        } else {
            val className = stackTraceElement.className
            val split = className.split(".").toTypedArray()
            if (split.isNotEmpty()) {
                fileName = split[split.size - 1]
            }
            val index = fileName.indexOf('$')
            if (index != -1) {
                fileName = fileName.substring(0, index)
            }
            fileName = "$fileName.java"
        }
        return fileName
    }

    /**
     * 堆栈信息格式化
     */
    private fun formatStackTrace(stackTraceElement: Array<StackTraceElement>, i: Int): String {
        // level sets how many frames are printed, starting at the caller: 0 or less prints none, 1
        // prints only the caller.
        if (config.level <= 0) {
            return ""
        }
        if (config.level == 1) {
            return "|| at " + stackTraceElement[i] + "\n"
        }
        // min stops at the end of the trace; with i 2, level 3 and a 4-frame trace, frames 2 and 3
        // are printed.
        val targetCount = min(stackTraceElement.size, i + config.level)
        val stringBuilder = StringBuilder()
        for (j in i until targetCount) {
            stringBuilder
                .append("|| at ")
                .append(stackTraceElement[j])
                .append("\n")
        }
        return stringBuilder.toString()
    }

    private fun printLog(logLevel: Int, tag: String, vararg contents: Any?) {
        if (!config.enabled) {
            return
        }
        // Frame 0 is printLog and frame 1 is the public level method, so with stackIndex 0 the
        // index 2 is the code that called that method; a larger stackIndex skips wrapper frames,
        // but i must stay below the trace length or the lookup throws.
        val exception = Throwable()
        val stackTraceElement = exception.stackTrace
        // 获取函数栈信息的索引
        val i = config.stackIndex + 2
        val threadName = Thread.currentThread().name
        val info = formatContents(*contents)
        // 获取调用栈信息
        val sourceFileName = getSourceFileName(stackTraceElement[i])
        // 调用栈格式化
        val trace = formatStackTrace(stackTraceElement, i)
        // The box is a header with file and thread, a rule, the trace lines, a rule, the numbered
        // contents and a closing rule, written at logLevel under tag.
        val finalMessage = """FileName: $sourceFileName , ThreadName: $threadName
=====================================================================================
${trace}||===================================================================================
$info=====================================================================================
"""
        Log.println(logLevel, tag, finalMessage)
    }

    /**
     * Mutable settings; enabled false makes printLog return before any stack capture or
     * formatting.
     */
    class LogConfig {
        /**
         * 是否启用日志输出
         */
        var enabled: Boolean = true

        /**
         * 函数栈信息起点
         */
        var stackIndex: Int = 0

        /**
         * 函数栈打印层数，默认打印1层
         */
        var level = 1
    }
}
