/*
 * Subscription screen that hands its layout's views to BaseMemActivity through overridden
 * properties. It supplies a VipProductAdapter seeded with three empty ProductData. It links tv1,
 * tv2 and tv3 to the purchase and user agreement screens. setupViews reads binding, so onCreate
 * calls it only after the base onCreate has run.
 */
package com.quavivo.app.ui.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralbenex.accountservices.logic.viewCtl.mem.BaseMemActivity
import com.ralbenex.accountservices.moudle.ProductData
import com.quavivo.app.ui.activity.PurchaseAgreementActivity
import com.quavivo.app.ui.activity.UserAgreeActivity

import unnamed.ActivityVipUmengBinding
import unnamed.ChannelUtils
import unnamed.ProductAdapter
import unnamed.VipProductAdapter
import unnamed.hide
import unnamed.show

class VipUmengActivity: BaseMemActivity<ActivityVipUmengBinding>() {


    /**
     * Click target for tv1; the View argument is ignored and no extras are sent.
     */
    fun openPurchaseAgreement(view: View) {
        val intent = Intent(this, PurchaseAgreementActivity::class.java)
        startActivity(intent)
    }

    /**
     * Opened from tv2; differs from openUserAgreementAccepted only in sending IS_USER_AGREE as
     * false instead of true.
     */
    fun openUserAgreementDeclined(view: View) {
        val intent = Intent(this, UserAgreeActivity::class.java)
            .putExtra("IS_USER_AGREE", false)
        startActivity(intent)
    }

    fun openUserAgreementAccepted(view: View) {
        val intent = Intent(this, UserAgreeActivity::class.java)
            .putExtra("IS_USER_AGREE", true)
        startActivity(intent)
    }

    /**
     * Each ProductData is default-constructed, so the adapter starts with three entries and no
     * product fields filled in.
     */
    override fun createPresenter(): ProductAdapter {
        // Three placeholder products
        val tempList = ArrayList<ProductData>(3).apply {
            for (i in 0 until 3) {
                val productData = ProductData()
                add(productData)
            }
        }

        return VipProductAdapter(this, tempList)
    }

    /**
     * The base class gets the restore text as its header and ivRetuen as its footer view.
     */
    override val headerView: View get() {
        return binding.tvRestoreVip
    }

    override val footerView: View get() {
        return binding.ivRetuen
    }

    override val densityContainer: LinearLayout get() {
        return binding.linearSub
    }

    override val recyclerView: RecyclerView get() {
        return binding.rvMain
    }

    override val agreementCheckBox: CheckBox get() {
        return binding.checkBox
    }

    override val subtitleText: TextView get() {
        return binding.tvMemServiceDesc
    }

    /**
     * The price is shown on the pay button itself rather than on a separate label.
     */
    override val priceText: TextView get() {
        return binding.btPay
    }


    override val titleText: TextView get() {
        return binding.textSubscribe
    }

    /**
     * tv4 is the text setupViews shows only on the Huawei channel.
     */
    override val subDesc: TextView get() {
        return binding.tv4
    }

    /**
     * This is the same tv1 that opens the purchase agreement, so on the Huawei channel the action
     * button is hidden.
     */
    override val actionButton: TextView get() {
        return binding.tv1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    fun setupViews() {
        // Checked once per setupViews call, so visibility is fixed for the activity's lifetime
        // unless setupViews is called again.
        val isHuaweiChannel = ChannelUtils.isHuawei()
        with(binding) {
            if (isHuaweiChannel) { // Huawei channel shows tv4 instead of the agreement links
                tv4.show()
                tv1.hide()
                tv2.hide()
                tv3.hide()
            } else {
                tv4.hide()
                tv1.show()
                tv2.show()
                tv3.show()
            }
            // Listeners are attached on both branches, including to views just hidden.
            tv1.setOnClickListener { openPurchaseAgreement(it) }
            tv2.setOnClickListener { openUserAgreementDeclined(it) }
            tv3.setOnClickListener { openUserAgreementAccepted(it) }
        }
    }

}
