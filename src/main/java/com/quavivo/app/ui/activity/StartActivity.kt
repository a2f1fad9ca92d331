/*
 * Launch router that either opens MainHomeActivity or hands the screen to a splash ad.
 * Google-channel builds go straight home. Other builds call JniLib.m with two callbacks: the
 * second routes home, and the first shows an ad only when TrailTimesAdUtils.OSStartUpTimes is zero
 * or less and an ad show util exists. When the util supports init state, a timed wait and an
 * observer both react, and splashRouted lets only the first of them route.
 */
package com.quavivo.app.ui.activity

import android.content.Intent
import com.belroro.ads.AdsUtils
import com.ralbenex.accountservices.JniLib
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.oss.TrailTimesAdUtils
import com.quavivo.app.ui.activity.main.MainHomeActivity
import unnamed.ChannelUtils
import unnamed.StartActivityBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartActivity : BaseVBActivity<StartActivityBinding>() {
    /**
     * Set by whichever of the 2000 ms wait or the observer acts first; the other then returns
     * early, so the ad or home screen is launched only once.
     */
    private var splashRouted = false

    override fun initData() {
        if (ChannelUtils.isGoogle()){
            goToMainHome()
        }else{
            JniLib.m(this, {
                if (TrailTimesAdUtils.OSStartUpTimes <= 0 ) {
                    // 启动页广告逻辑
                    val show = AdsUtils.currentAdsShowUtil
                    if ( show != null) {
                        if (show.isInitSupported()) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                // 等待最多 2000 ms
                                val state = show.awaitInitState(2000L)
                                if (splashRouted) return@launch
                                splashRouted = true
                                if (state == 1) {
                                    App.adAppDelegate?.showInto(this@StartActivity, R.id.id_content)
                                } else {
                                    goToMainHome()
                                }
                            }

                            // 继续监听后续变化
                            show.observeInitState(this, Observer { state ->
                                if (splashRouted) return@Observer
                                splashRouted = true
                                if (state == 1) {
                                    App.adAppDelegate?.showInto(this, R.id.id_content)
                                } else {
                                    goToMainHome()
                                }
                            })
                        }else{
                            // Without init-state support, the ad is shown after a fixed 2000 ms
                            // delay; this branch has no splashRouted check and no home fallback.
                            binding.root.postDelayed({
                                App.adAppDelegate?.showInto(this, R.id.id_content)
                            },2000)
                        }
                    }else{
                        goToMainHome()
                    }
                }else{
                    goToMainHome()
                }

            }, {
                goToMainHome()
            })
        }
    }

    /**
     * finish() drops this activity from the back stack, so Back from the home screen does not come
     * back here.
     */
    fun goToMainHome() {
        val intent = Intent(this@StartActivity , MainHomeActivity::class.java)
        startActivity(intent)
        finish()
    }

}
