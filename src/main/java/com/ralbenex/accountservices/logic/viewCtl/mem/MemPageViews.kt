package com.ralbenex.accountservices.logic.viewCtl.mem

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

interface MemPageViews {
    /**
     * The header view and layout manager are optional and default to null.
     */
    fun getHeaderView(): View? {
        return null
    }

    fun getListLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    /**
     * Every view below must be provided by the implementer.
     */
    fun getContainer(): LinearLayout
    fun getRecyclerView(): RecyclerView
    fun getAgreementCheckBox(): CheckBox
    fun getPriceText(): TextView
    fun getOriginalPriceText(): TextView
    fun getTitleText(): TextView
    fun getSubtitleText(): TextView
    fun getFooterView(): View
    fun getActionButton(): TextView
}
