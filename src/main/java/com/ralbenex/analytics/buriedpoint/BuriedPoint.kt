/*
 * Collects analytics parameters into a caller-supplied map and passes the whole object to an
 * IAnalytics tracker. Each add call joins its strings with & in a shared StringBuilder and stores
 * the result under a key. submit tracks, then clears the map and builder; finish tracks and
 * flushes without clearing. A source set through the source methods is prefixed to later detail
 * entries. When a LifecycleOwner is given, its destruction calls finish.
 */
package com.ralbenex.analytics.buriedpoint

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.ErrorReporter
import unnamed.IAnalytics

/**
 * 说明： 埋点
 */
open class BuriedPoint (
    owner: LifecycleOwner?,
    analytics: IAnalytics?,
    var eventID: String,
    params: HashMap<String, Any>?,
    buffer: StringBuilder?,
) {

    /**
     * With no map, builder or tracker, addParams stores nothing, and submit and finish send
     * nothing.
     */
    constructor(eventID: String) : this(null, null, eventID, null, null)

    companion object {

        /**
         * 描述：创建一个空的埋点项
         */
        fun create() = BuriedPoint("")
    }

    private var sourceKey: String? = null
    private var detailKey: String? = null
    private var source: String? = null
    var params: HashMap<String, Any>? = null
        private set
    var buffer: StringBuilder? = null
        private set
    private var analytics: IAnalytics? = null

    /**
     * Runs after the property initializers above, so the values assigned here are not reset to
     * null by them.
     */
    init {
        runSafely {
            owner?.let { lifecycleOwner ->
                lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        finish()
                        // Removing itself after finishing means the observer runs once per owner.
                        lifecycleOwner.lifecycle.removeObserver(this)
                    }
                })
            }
            this.analytics = analytics
            this.params = params
            this.buffer = buffer
        }
    }

    /**
     * 描述： 添加参数列表
     */
    fun addParams(key: String, vararg msg: String): BuriedPoint {
        runSafely {
            // Both buffer and params must be non-null, or the call does nothing; the builder is
            // reused scratch space, so it is cleared first.
            buffer?.let { builder ->
                params?.let { map ->
                    builder.clear()
                    msg.forEach {
                        builder.append(it)
                        builder.append("&")
                    }
                    if (builder.startsWith("&")) {
                        builder.deleteAt(0)
                    }
                    if (builder.endsWith("&")) {
                        builder.deleteAt(builder.length - 1)
                    }
                    // Example: msg "a","b" builds "a&b&", stored as "a&b"; no msg stores an empty
                    // string, and a repeated key overwrites the earlier value.
                    map[key] = builder.toString().trim('&')
                }
            }
        }
        return this
    }

    /**
     * 描述： 添加事件参数
     */
    fun addEventParams(vararg msg: String): BuriedPoint {
        runSafely {
            addParams(eventID, *msg)
        }
        return this
    }

    /**
     * 描述：同时上传数据到事件和详情，并且上传数据添加source在前面
     */
    fun addWithDetail(key: String, detailKey: String, vararg msg: String): BuriedPoint {
        runSafely {
            addParams(key, *msg)
            // Source "home" with msg "x" stores "home&x" under detailKey; submit then clears both
            // entries after tracking.
            addParams(detailKey, source ?: "null", *msg).submit()
        }
        return this
    }

    /**
     * 描述： 添加一个详情
     */
    fun addDetail(key: String, vararg msg: String): BuriedPoint {
        // The missing-key exception is thrown outside runSafely, so it reaches the caller.
        addWithDetail(
            key, detailKey
                ?: throw NullPointerException("详情key detailKey为空，请先调用setSourceAndDetailKey方法设置详情key， 或者调用含有传入detailKey参数的函数"),
            *msg
        ).submit()
        return this
    }

    /**
     * 描述： 提交埋点数据
     */
    fun submit(): BuriedPoint {
        try {
            analytics?.track(this)
        } catch (e: Exception) {
            // 提交失败时忽略，仍清空数据
        } finally {
            // Runs even when tracking throws, so parameters never carry over into the next
            // submission.
            params?.clear()
            buffer?.clear()
        }
        return this
    }

    /**
     * 描述： 提交并刷新埋点数据
     */
    fun finish(): BuriedPoint {
        // Unlike submit, nothing is cleared here and exceptions are not caught.
        analytics?.track(this)
        analytics?.flush(this)
        return this
    }

    /**
     * 描述： 设置来源key和详情key
     */
    fun setSourceAndDetailKeys(sourceKey: String, detailKey: String): BuriedPoint {
        this.sourceKey = sourceKey
        this.detailKey = detailKey
        return this
    }

    /**
     * 描述： 添加一个来源
     * @param key sourceKey或者detailKey
     * @param source 来源
     */
    fun addWithSource(key: String? = sourceKey, source: String, vararg msg: String): BuriedPoint {
        // Thrown before runSafely, so it reaches the caller.
        key ?: throw NullPointerException("来源key为空，请先调用setSourceAndDetailKey方法设置来源和详情key， 或者传入key参数")
        this.source = source
        runSafely {
            addParams(key, source, *msg).submit()
        }
        return this
    }


    /**
     * 描述： 添加一个来源
     */
    open fun addSource(source: String, vararg msg: String): BuriedPoint {
        this.source = source
        addWithSource(sourceKey, source, *msg)
        return this
    }

    /**
     * 描述： 执行代码块，捕获并上报异常
     */
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // Only Exception subclasses are caught; Errors still propagate.
            e.printStackTrace()
            ErrorReporter.report(e)
        }
    }

}
