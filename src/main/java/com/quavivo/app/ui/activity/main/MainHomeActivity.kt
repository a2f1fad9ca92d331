/*
 * Wires the home screen in setupViews. It places HomeFragment, prepares TrailTimesAdUtils and sets
 * up the storage and Mine entries. It then asks the view model for the rating decision and shows
 * the rating dialog each time gradeResult emits true.
 */
package com.quavivo.app.ui.activity.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityMainHomeBinding
import com.quavivo.app.oss.TrailTimesAdUtils
import com.quavivo.app.ui.activity.MainActivity
import com.quavivo.app.ui.activity.personal.PersonalStorageActivity
import com.quavivo.app.ui.fragment.home.HomeFragment
import unnamed.ChannelUtils

/**
 * The home screen: hosts HomeFragment and, when the server opens it, the rating prompt. Its
 * entries open personal storage and, off the Google channel (where the membership page that
 * MainActivity may open is set), MainActivity with its Mine page.
 */
class MainHomeActivity : BaseActivity<ActivityMainHomeBinding, MainViewModel>(
    ActivityMainHomeBinding::inflate,
    MainViewModel::class.java
) {
    override fun setupViews(binding: ActivityMainHomeBinding, viewModel: MainViewModel?, savedInstanceState: Bundle?) {
        // After a recreation the restored HomeFragment is kept, rather than a second fresh one
        // being put in the container.
        if (savedInstanceState == null) {
            replaceFragment(R.id.fl_container, HomeFragment())
        }
        TrailTimesAdUtils.init()
        binding.tvPersonalStorage.setOnClickListener {
            startActivity(Intent(this, PersonalStorageActivity::class.java))
        }
        // The Mine entry is made visible and clickable only when ChannelUtils reports a non-Google
        // channel.
        if (!ChannelUtils.isGoogle()) {
            binding.tvMine.visibility = View.VISIBLE
            binding.tvMine.setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
        }
        // The observer is registered before gradeRequest, so the result of that request reaches
        // showGradeDialog.
        viewModel!!.gradeResult.observe(this) { open ->
            if (open) showGradeDialog()
        }
        viewModel.gradeRequest()
    }

    private fun showGradeDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.grade_message)
            .setPositiveButton(R.string.grade_rate) { _, _ ->
                runCatching {
                    // If no app handles market: links, startActivity throws; runCatching swallows
                    // that and the dialog simply closes.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
            }
            .setNegativeButton(R.string.grade_later, null)
            .show()
    }
}
