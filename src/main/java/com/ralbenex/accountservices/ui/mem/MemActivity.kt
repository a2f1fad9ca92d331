package com.ralbenex.accountservices.ui.mem

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseMemActivity
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.ui.R
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import unnamed.MemBinding
import unnamed.ProductAdapter
import unnamed.MemProductPresenter

/**
 * Binds the base membership screen to this layout. Each overridden role below maps to a binding
 * view by role, not by matching name. For example, footerView is the back button, headerView is
 * the restore text and priceText, which takes the pay tap, is the pay button.
 */
class MemActivity : BaseMemActivity<MemBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.bgas_mem_bg
    }

    override val densityContainer: LinearLayout
        get() = binding.bgasLlCheckProtocol
    override val footerView: ImageView
        get() = binding.bgasBtnBack
    override val headerView: TextView
        get() = binding.bgasTvRestoreMem
    override val actionButton: TextView
        get() = binding.bgasTvMemServiceDesc
    override val subDesc: TextView
        get() = binding.bgasTvDesc
    override val agreementCheckBox: CheckBox
        get() = binding.cbProtocol
    override val recyclerView: RecyclerView
        get() = binding.bgasRvProduct
    override val priceText: MaterialButton
        get() = binding.bgasBtnPay
    override val titleText: TextView
        get() = binding.bgasTvPaymentProtocol
    override val subtitleText: TextView
        get() = binding.bgasTvSubInstructions

    override fun createPresenter(): ProductAdapter {
        // Capacity and loop both use 4, so the presenter always starts with exactly four default
        // ProductData entries (indices 0..3).
        val productList = ArrayList<ProductData>(4)
        for (i in 0..3) {
            productList.add(ProductData())
        }
        return MemProductPresenter(this, productList)
    }

    override fun initData() {
        super.initData()
    }
}
