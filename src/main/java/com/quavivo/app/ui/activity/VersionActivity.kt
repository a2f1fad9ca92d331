/*
 * Shows the installed version name and the app name, with a back button that closes the screen.
 */
package com.quavivo.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import unnamed.VersionActivityBinding

class VersionActivity : AppCompatActivity() {
    lateinit  var binding:VersionActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=VersionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener(::onBackClick)

        // Reads this app's own package info; flags 0 asks for no optional sections, and
        // versionName comes from the manifest.
        binding.versionNameText.text=packageManager.getPackageInfo(packageName, 0).versionName

        // This shows AppUtils.getAppName(), the same value placed in the consent screen's welcome line.
        binding.versionText.text=AppUtils.getAppName()
    }


    private fun onBackClick(v: View) {
        finish() // 返回上一个 Activity
    }

}
