package com.quavivo.app.ui.activity.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityMainHomeBinding
import com.quavivo.app.ui.fragment.home.HomeFragment

/**
 * The home screen: hosts HomeFragment and, when the server opens it, the rating prompt.
 */
class MainHomeActivity : BaseActivity<ActivityMainHomeBinding, MainViewModel>(
    ActivityMainHomeBinding::inflate,
    MainViewModel::class.java
) {
    override fun setupViews(binding: ActivityMainHomeBinding, viewModel: MainViewModel?, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            replaceFragment(R.id.fl_container, HomeFragment())
        }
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
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
            }
            .setNegativeButton(R.string.grade_later, null)
            .show()
    }
}
