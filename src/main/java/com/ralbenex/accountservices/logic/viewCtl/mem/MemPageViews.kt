/*
 * Lists the views a membership page exposes to its controller. headerView and listLayoutManager
 * default to null, so implementers may leave them out, but the rest are required.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

interface MemPageViews {
    val headerView: View?
        get() = null

    val listLayoutManager: RecyclerView.LayoutManager?
        get() = null

    val densityContainer: LinearLayout
    val recyclerView: RecyclerView
    val agreementCheckBox: CheckBox
    val priceText: TextView
    val subDesc: TextView
    val titleText: TextView
    val subtitleText: TextView
    val footerView: View
    val actionButton: TextView
}
