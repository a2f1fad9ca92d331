/*
 * Provides one process-wide LoadingManager and hands out loading views. createLoadingView inflates
 * bgas_loading from the given context, which defaults to the stored context field, and returns a
 * new StubLoadingView on each call.
 */
package com.ralbenex.accountservices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import unnamed.LoadingView

/**
 * loading 管理类
 **/
class LoadingManager private constructor() {

    var context: Context? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: LoadingManager? = null
        @JvmStatic
        fun getInstance(): LoadingManager {
            // The outer null check skips locking once the instance exists; the inner check stops
            // two threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(LoadingManager::class.java) {
                    if (instance == null) {
                        instance = LoadingManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun createLoadingView(context: Context? = this.context): LoadingView {
        LayoutInflater.from(context).inflate(R.layout.bgas_loading, null)

        return StubLoadingView()
    }

}
