/*
 * Drives a membership purchase page. init wires the given MemPageViews to click handlers, binds
 * productAdapter and observes purchaseViewModel. On each RESUMED phase it waits for the purchase
 * manager, fills its support flags and passes it to purchaseViewModel.bindProducts. A pay click
 * checks the selection and agreement box; payment then builds a PurchaseReq off Main, possibly
 * asking for a method through chooseDialog, and launches PurchaseKit, whose listener reports to
 * purchasePoint and closes the page on success. Several exit paths set backSource, which onDestroy
 * reports, and init must run first because it registers the observer and creates purchasePoint.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.awaitLogin
import com.ralbenex.accountservices.logic.Mem
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct
import com.ralbenex.accountservices.logic.web.servicesdesc.MbServiceDescAct
import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.analytics.buriedpoint.ADTrackBuriedPoint
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountViewModel
import unnamed.AccountRepository
import unnamed.HtmlUtils
import unnamed.LoginHelper
import unnamed.PurchaseHelper
import unnamed.PurchaseKit
import unnamed.PurchaseListener
import unnamed.PurchaseManagerBuilder
import unnamed.ProductAdapter
import unnamed.PurchaseViewModel
import unnamed.ChooseDialog
import unnamed.LoadingDialogs
import unnamed.AccountLog

class MemViewController(

    private val activity: BaseActivity,
    private val productAdapter: ProductAdapter,
    private val accountViewModel: AccountViewModel,
    private val purchaseViewModel: PurchaseViewModel
) : DefaultLifecycleObserver {

    private val tag = "MemViewController"

    /**
     * Optional hook set through setInfoUpdater; it filters each incoming product list and receives
     * the ready state in init. When null, products pass through unfiltered.
     */
    private var productInfoReqUpdate: MemProductHook? = null

    /**
     * Set by init; updateButtons changes nothing while it is null.
     */
    var memPageViews: MemPageViews? = null

    /**
     * Resolved on first use; work launched here is tied to the activity lifecycle and cancelled
     * when the activity is destroyed.
     */
    private val lifecycleScope: LifecycleCoroutineScope by lazy {
        activity.lifecycleScope
    }

    /**
     * Created in init from pdConfig; every report call is skipped while it is null.
     */
    private var purchasePoint: PurchaseBuriedPoint? = null

    /**
     * Exit reason reported by onDestroy; it stays "SideslipBack" unless a path sets "PayBack",
     * "LoginBack" or "BtnBack" first.
     */
    var backSource = "SideslipBack"


    /**
     * Read once at construction from purchaseManager.isGoogle(). When true, it hides the agreement
     * row and subtitle, shows the restore header, skips the agreement check on pay and makes any
     * purchase state emission finish the page.
     */
    private val isMember = AccountConfig.getInstance().purchaseManager.isGoogle()


    /**
     * Optional veto for the back footer: onBackClick exits only if this is unset or returns false.
     */
    private var backPressedCheck: (() -> Boolean)? = null

    fun setBackPressedCheck(callback: () -> Boolean) {
        this.backPressedCheck = callback
    }


    fun setInfoUpdater(productInfoReqUpdate: MemProductHook) {
        this.productInfoReqUpdate = productInfoReqUpdate
    }

    /**
     * Builds the request on Dispatchers.Default because it may suspend on the method dialog, then
     * logs it, reports the click and launches the purchase on Main. If buildPurchaseReq returns
     * null, nothing is reported or launched.
     */
    fun payment(productData: ProductData) {

        lifecycleScope.launch {

            val req = withContext(Dispatchers.Default) {
                buildPurchaseReq(productData)
            } ?: return@launch

            AccountLog.i(
                "req.setPayMethod: ",
                req.payMethod.toString(),
                req.purchaseClass.toString(),
                req.productName
            )

            purchasePoint?.reportClick(productData.subject ?: "null")


            withContext(Dispatchers.Main) {

                PurchaseKit.launchPurchase(activity, req, object : PurchaseListener {

                    // Error code -3 delegates to PurchaseKit.ensureLoggedIn and returns its
                    // result; any other code shows errorMsg and falls back to the interface
                    // default.
                    override suspend fun onRequireLogin(errorCode: Int, errorMsg: String): Deferred<Boolean>? {

                        if (errorCode == -3) {
                            return PurchaseKit.ensureLoggedIn(activity)
                        } else {
                            activity.showToast(errorMsg)
                        }
                        return super.onRequireLogin(errorCode, errorMsg)
                    }

                    // Runs once an order exists: records order success and submits the payment to
                    // ad tracking, using the string "null" for a missing open id, order number or
                    // subject.
                    override fun onOrderCreated(orderData: PayOrderData) {

                        purchasePoint?.orderSuccess()

                        val adTrackPoint = ADTrackBuriedPoint()

                        val accountId = LoginHelper.getOpenId() ?: "null"

                        val orderId = orderData.orderNo ?: "null"

                        adTrackPoint.submitPayment(accountId, orderId, productData.subject ?: "null", productData.getPrice().toString())
                    }


                    override fun onResult(result: PurchaseResult) {

                        val code = result.code

                        // Codes 1000 and 3001 take the success path in a new coroutine on the
                        // activity scope, because the VIP refresh below suspends.
                        if (code == 1000 || code == 3001) {
                            activity.lifecycleScope.launch {
                                LoadingDialogs.show(activity)
                                ADTrackBuriedPoint().finishPayment()
                                // priceType 0 is the one-time path: it records the purchase and
                                // sets result 0, then returns without calling finish.
                                if (productData.priceType == 0) {
                                    activity.prepareClose()
                                    purchasePoint?.paySuccess()
                                    PurchaseHelper.recordOneTimePurchase(productData, result)
                                    backSource = "PayBack"
                                    activity.setResult(0)
                                    return@launch
                                }
                                AccountLog.d("onPurchase: 开始查询")
                                // Waits 1000 ms before refreshing VIP status; if still not a
                                // member, it waits 1500 ms more and refreshes again. Both branches
                                // then set result 0, report success and finish, so the page closes
                                // after about 2.5 s plus two refreshes at most.
                                delay(1000L)
                                accountViewModel.awaitVipStatus()
                                if (Mem.mem(activity)) {
                                    AccountLog.d("onPurchase: 会员，不次查询")

                                    activity.prepareClose()
                                    activity.setResult(0)
                                    purchasePoint?.paySuccess()
                                    backSource = "PayBack"

                                    activity.finish()
                                } else {
                                    AccountLog.d("onPurchase: 非会员，再次查询")
                                    delay(1500L)
                                    accountViewModel.awaitVipStatus()

                                    activity.prepareClose()
                                    activity.setResult(0)
                                    purchasePoint?.paySuccess()
                                    backSource = "PayBack"

                                    activity.finish()
                                }
                            }

                        } else if (code == 1001) {
                            //执行取消逻辑
                            purchasePoint?.payCancel()
                        } else if (code == 1006 || code == 2005) {
                            // nothing to report for these codes
                        } else {
                            //支付失败
                            purchasePoint?.payFail(code.toString(), result.msg ?: "null")
                            result.msg
                        }

                    }

                    // Order creation failure reports the error code and message to purchasePoint.
                    override fun onFailed(errorCode: Int, errorMessage: String) {

                        purchasePoint?.orderFail(errorCode.toString(), errorMessage)

                    }


                    override fun onFinished() {
                    }
                })
            }

        }


    }


    /**
     * Fills a PurchaseReq from the product and picks a pay method by checking the purchase manager
     * in order: isGoogle gives 9, isPaypal 7, isOppo 3, and after that the choice depends on price
     * type. Returns null only when the method dialog returns 0. Otherwise a request is returned,
     * with no pay method set when isPayEnabled is false or no branch matches.
     */
    private suspend fun buildPurchaseReq(data: ProductData): PurchaseReq? {

        val purchaseManager = AccountConfig.getInstance().purchaseManager

        val req = PurchaseReq()

        req.setShowLoadDialog(true)
        req.setShowToast(true)
        req.setProductData(data)

        data.getOrderProductId()?.let { req.setProductId(it) }

        req.setProductName("${data.subject}-${data.title}}")
        req.setPriceType(data.priceType)

        // Only one-time products (priceType 0) carry an explicit price.
        if (data.priceType == 0) {
            req.setProductPrice(data.getPrice())
        }

        if (purchaseManager.isGoogle()) {
            req.setPayMethod(9)
        } else if (purchaseManager.isPaypal()) {
            req.setPayMethod(7)
        } else if (purchaseManager.isOppo()) {
            req.setPayMethod(3)
        } else {
            // One-time products get Wechat 4, Alipay 5, otherwise 1, and only when isPayEnabled
            // holds.
            if (data.priceType == 0) {
                if (purchaseManager.isPayEnabled()) {
                    if (purchaseManager.isWechat()) {
                        req.setPayMethod(4)
                    } else if (purchaseManager.isAlipay()) {
                        req.setPayMethod(5)
                    } else {
                        req.setPayMethod(1)
                    }
                }
            } else {
                // isAliSub subscriptions use method 8 whether or not isPayEnabled holds.
                if (data.isAliSub()) {
                    req.setPayMethod(8)

                } else {
                    //订阅类产品
                    if (purchaseManager.isPayEnabled()) {
                        // When both isLeCard and isStripe hold, the user chooses, and the dialog's
                        // returned type becomes the pay method directly. A cancel yields 0, so
                        // payment stops before launching.
                        if (purchaseManager.isLeCard() && purchaseManager.isStripe()) {
                            val index = chooseDialogShow(data)
                            if (index == 0) {
                                AccountLog.warn("no choose method")
                                return null
                            } else {
                                req.setPayMethod(index)
                            }
                        } else {
                            // With only one option, the first match wins in the order Wechat 4,
                            // Alipay 5, LeCard 1, Stripe 2.
                            if (purchaseManager.isWechat()) {
                                req.setPayMethod(4)
                            } else if (purchaseManager.isAlipay()) {
                                req.setPayMethod(5)
                            } else if (purchaseManager.isLeCard()) {
                                req.setPayMethod(1)
                            } else if (purchaseManager.isStripe()) {
                                req.setPayMethod(2)
                            }
                        }
                    }
                }
            }
        }

        return req
    }


    /**
     * Refreshes the pay button text, agreement row and discount text for the chosen product, and
     * clears the agreement box each time. A null product or null memPageViews leaves the views
     * unchanged.
     */
    fun updateButtons(data: ProductData?) {
        if (data == null) return
        memPageViews?.apply {
            priceText.text = activity.getString(if (!data.isSub()) R.string.bgas_mem_btn_pay else R.string.bgas_mem_btn_sub)

            // The agreement row appears only for subscriptions and only when isMember is false.
            densityContainer.visibility = if (data.isSub() && !isMember) View.VISIBLE else View.GONE

            /*数据刷新后，清除协议选择框的选中状态*/
            agreementCheckBox.isChecked = false

            /*设置描述*/
            actionButton.text = data.discount?.discountDesc
        }
    }


    /** Shows the pay method dialog and waits for the choice; 0 means cancelled. */
    suspend fun chooseDialogShow(productData: ProductData): Int {

        // Bridges the dialog callbacks to a suspend result. CompletableDeferred keeps only the
        // first completion, so a select after a cancel, or the reverse, is ignored.
        val result = CompletableDeferred<Int>()

        // Dialog work runs on Main because the caller is on Dispatchers.Default; the listeners are
        // attached right after show, before await suspends.
        withContext(Dispatchers.Main) {
            chooseDialog.let {
                it.setProductData(productData)
                it.show()
                it.setOnCancel {
                    result.complete(0)
                }

                it.setOnSelect { type ->
                    result.complete(type)
                }
            }
        }

        // Suspends until the user selects or cancels; if neither happens, the caller stays
        // suspended until its scope is cancelled.
        return result.await()
    }


    /**
     * Sends the final backSource to purchasePoint when the activity is destroyed; this works only
     * after init has registered the observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        purchasePoint?.subscriptionExit(backSource)
        super.onDestroy(owner)


    }


    fun getActivity(): BaseActivity {
        return activity
    }


    /**
     * Created on the first chooseDialogShow and reused after that; each call sets the product
     * again before showing.
     */
    val chooseDialog: ChooseDialog by lazy {
        ChooseDialog(activity)
    }


    /**
     * Wires the page: registers this observer, creates the analytics point, sets a default result,
     * attaches the adapter, click handlers and LiveData observers, and starts the loop bound to
     * RESUMED.
     */
    fun init(getMemView: MemPageViews) {

        activity.lifecycle.addObserver(this)

        // Keeps any earlier purchasePoint if the config returns null.
        purchasePoint = AccountConfig.getInstance().pdConfig.createPurchasePoint(activity) ?: purchasePoint

        purchasePoint?.addSource(Mem.getInstance().fromSourcePage)

        // RESULT_FIRST_USER stays the result until pay success sets 0 or the back footer sets 2.
        activity.setResult(Activity.RESULT_FIRST_USER)

        memPageViews = getMemView

        // Falls back to a horizontal linear list when no layout manager is supplied.
        getMemView.recyclerView.layoutManager = getMemView.listLayoutManager ?: LinearLayoutManager(
            activity, RecyclerView.HORIZONTAL, false
        )

        getMemView.recyclerView.adapter = productAdapter

        // Each item click reads the adapter's current selection, reports it if present and
        // refreshes the buttons.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            val data = productAdapter.getSelectedProduct()

            if (data != null) {
                purchasePoint?.reportProduct(data.subject ?: "null")
            }

            updateButtons(data)
        }

        getMemView.priceText.setOnClickListener {
            onPayClick(getMemView, it)
        }



        // Remote config decides whether the back footer shows; without remote config it is shown.
        AccountConfig.getInstance().remoteConfig?.let {
            getMemView.footerView.visibility =
                if (it.memBackBtnVisible) View.VISIBLE else View.GONE
        } ?: run {
            getMemView.footerView.visibility = View.VISIBLE
        }
        getMemView.footerView.setOnClickListener {
            onBackClick(it)
        }


        getMemView.densityContainer.setOnClickListener {
            toggleProtocolCheck(getMemView, it)
        }



        getMemView.titleText.text = HtmlUtils.fromHtml(activity.getString(R.string.bgas_mem_read_confirm_protocol))
        getMemView.titleText.setOnClickListener {
            onAgreementClick(it)
        }


        getMemView.subtitleText.visibility = if (!isMember) View.VISIBLE else View.GONE
        getMemView.subtitleText.text = HtmlUtils.fromHtml(activity.getString(R.string.bgas_mem_services_desc))
        getMemView.subtitleText.setOnClickListener {
            onServiceDescClick(it)
        }


        // Restore entry: underlined text when it is a TextView, visible only when isMember holds.
        getMemView.headerView?.apply {

            if (this is TextView) {
                this.text = Html.fromHtml("<u>" + activity.getString(R.string.bgas_restore_mem) + "</u>", Html.FROM_HTML_MODE_LEGACY)
            }


            this.visibility = if (!isMember) View.GONE else View.VISIBLE
            setOnClickListener {
                onRestoreClick(it)
            }

        }


        // Each new list is filtered by the hook if one is set. The first selectable item is then
        // preselected and reported twice, once plain and once with a prefix.
        purchaseViewModel.productList.observe(activity) {
            if (it != null) {

                productAdapter.setProducts(productInfoReqUpdate?.filterProducts(it.toMutableList())
                    ?: it.toMutableList())

                if (it.isNotEmpty()) {

                    // Selection and reporting run only when the adapter reports a selectable item.
                    if (productAdapter.hasSelectable(-1)) {

                        productAdapter.selectFirst(0)

                        val data = productAdapter.getSelectedProduct()

                        if (data != null) {
                            purchasePoint?.reportProduct(data.subject ?: "null")
                            purchasePoint?.reportProduct("默认-${data.subject ?: "null"}")
                        }

                        updateButtons(data)
                    }
                }
            }
        }


        // Any state emission finishes the page when isMember holds; otherwise this observer does
        // nothing.
        purchaseViewModel.state.observe(activity) {
            if (isMember) {
                AccountLog.d("activity.finish() isGoogle")
                activity.finish()
            }
        }


        // repeatOnLifecycle restarts this block each time the activity reaches RESUMED and cancels
        // it when it drops below. The readiness checks and bindProducts therefore run again on
        // every resume.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                accountViewModel.setLoading {
                }

                // The lambda passed to onReady prompts for login and awaits the login flow. Any
                // returned code other than 888 sets backSource to LoginBack and finishes the page.
                val state = PurchaseManagerBuilder.getInstance().onReady {
                    try {
                        activity.showToast(R.string.bgas_please_login)
                        activity.lifecycleScope.launch {
                            val code = activity.awaitLogin(activity, activity.activityResultRegistry)
                            if (code != 888) {
                                backSource = "LoginBack"
                                AccountLog.d("activity.finish() LoginBack")
                                activity.finish()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                with(state) {
                    when (flags) {
                        // Flags 64 and 2 mark wallet support. Flag 16 copies Wechat, Alipay and
                        // LeCard support from pdConfig lists when pdConfig is enabled, skipping
                        // any null list.
                        64, 2 -> {
                            isSupportWallet = true
                        }

                        //huawei
                        16 -> {
                            val config = AccountConfig.getInstance()
                            if (config.pdConfig.isEnabled()) {

                                config.pdConfig.run {
                                    getWechatList()?.let {
                                        isSupportWechat = it
                                    }
                                    getAlipayList()?.let {
                                        isSupportAlipay = it
                                    }
                                    getLeCardList()?.let {
                                        isSupportLeCard = it
                                    }
                                }
                            }
                        }
                    }

                    // Credit card support is set for every flag value, after the fields specific
                    // to each flag.
                    isSupportCrediCard = AccountConfig.getInstance().pdConfig.isCreditCardSupported()

                    // The hook sees the state after all support fields are filled and before
                    // products are bound.
                    productInfoReqUpdate?.onRequest(state)

                    //显示订阅描述
                    when (flags) {

                        // Flags 32, 4, 16 and 64 each show a different subscription description;
                        // other values leave subDesc unchanged.
                        32 -> {
                            getMemView.subDesc.apply {
                                visibility = View.VISIBLE
                                setText(R.string.bgas_mem_sub_desc_ali_sub)
                            }
                        }

                        4 -> {
                            getMemView.subDesc.apply {
                                visibility = View.VISIBLE
                                setText(R.string.bgas_mem_sub_desc_xiaomi)
                            }
                        }

                        16 -> {
                            getMemView.subDesc.apply {
                                visibility = View.VISIBLE
                                setText(R.string.bgas_mem_sub_desc_huawei)
                            }
                        }

                        64 -> {
                            getMemView.subDesc.apply {
                                visibility = View.VISIBLE
                                setText(R.string.bgas_mem_sub_desc_google)
                            }

                        }
                    }

                    // Binding comes last, so purchaseViewModel receives the state with every
                    // support field filled.
                    purchaseViewModel.bindProducts(this)
                }
            }

        }

    }


    /**
     * Ignored on rapid repeat clicks. Exits with result 2 and backSource BtnBack only when no
     * check is set or the check returns false; a true return keeps the page open.
     */
    private fun onBackClick(view: View) {
        if (BaseActivity.isRapidClick()) return
        if (backPressedCheck == null || backPressedCheck?.invoke() == false) {
            activity.setResult(2)
            backSource = "BtnBack"
            AccountLog.d("CheckFastClick!!")
            activity.finish()
        }
    }

    private fun toggleProtocolCheck(pageViews: MemPageViews, view: View) {
        pageViews.agreementCheckBox.isChecked = !pageViews.agreementCheckBox.isChecked
    }

    /**
     * The agreement activity opens only when getAgreementHandler yields null or its invoke result
     * is null; otherwise the configured handler alone runs.
     */
    private fun onAgreementClick(view: View) {
        if (BaseActivity.isRapidClick()) return

        AccountConfig.getInstance().agreementConfig.getAgreementHandler()?.invoke()
            ?: activity.startTargetActivity(SubAgreementAct::class.java)
    }

    private fun onServiceDescClick(view: View) {
        if (BaseActivity.isRapidClick()) return
        activity.startTargetActivity(MbServiceDescAct::class.java)
    }

    /**
     * Restore runs on the lifecycle scope; success shows a fixed toast, and failure logs and shows
     * the repository message.
     */
    private fun onRestoreClick(view: View) {
        if (BaseActivity.isRapidClick()) return
        lifecycleScope.launch {
            val res = AccountRepository.getInstance().restoreMem()
            if (res.ifSuccess) {
                activity.showToast(R.string.bgas_restore_mem_success)
            } else {
                AccountLog.d("getRestoreVipView: ${res.message}")
                activity.showToast(res.message)
            }
        }
    }

    /**
     * Pay guard: ignores rapid clicks and a missing selection. For subscriptions it requires the
     * agreement box when isMember is false, while one-time products skip the box.
     */
    private fun onPayClick(pageViews: MemPageViews, view: View) {
        if (BaseActivity.isRapidClick()) return
        val product = productAdapter.getSelectedProduct() ?: return
        if (product.isSub() && !pageViews.agreementCheckBox.isChecked && !isMember) {
            activity.showToast(R.string.bgas_mem_please_read_confirm_protocol)
            return
        }
        payment(product)
    }

}
