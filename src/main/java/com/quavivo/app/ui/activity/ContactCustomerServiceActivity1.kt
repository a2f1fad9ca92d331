/*
 * Feedback screen where the user picks one of three categories in a spinner, types a message and
 * submits it through an email app. The subject and body are built from the app label, the
 * category, a fixed channel line and the text. Tapping the shown address copies it to the
 * clipboard, and "learn more" opens PurchaseAgreementActivity. onCreate sets the binding and
 * content view, then initData fills spList before bindViews, because the spinner adapter is built
 * from that array. The views are looked up with findViewById instead of through the binding.
 */
package com.quavivo.app.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quavivo.app.App
import com.quavivo.app.R
import unnamed.ContactCustomerServiceActivity1Binding
import com.blankj.utilcode.util.ToastUtils

class ContactCustomerServiceActivity1 : AppCompatActivity() {
    /**
     * Set in onCreate; the lateinit view fields below are set only in bindViews, and reading any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactCustomerServiceActivity1Binding
    lateinit var  rootLayout :LinearLayout
    lateinit var  currentLengthView : TextView
    lateinit var  emailView : TextView
    lateinit var  contentEdit : EditText
    lateinit var  submitButton : Button
    lateinit var  feedbackSpinner : Spinner
    lateinit var  learnMoreView : TextView
    lateinit var spList :Array<String>
    private var feedbackIndex: Int = 0
    lateinit var spAdapter: ArrayAdapter<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 ViewBinding
        binding = ContactCustomerServiceActivity1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化视图和逻辑
        initData()
    }

    fun initData() {
        // 找到 Toolbar
        val toolbar = findViewById<Toolbar>(R.id.login_back)

        // 设置点击事件
        toolbar.setNavigationOnClickListener(::onBackClick)
        // The array order sets the spinner positions: suggestions first, then advice, then
        // guidelines.
        spList = arrayOf(
            getString(R.string.sp_suggestions),
            getString(R.string.sp_advice),
            getString(R.string.sp_guidelines)
        )
        bindViews()
    }


    private fun onBackClick(v: View) {
        finish() // 返回上一个 Activity
    }

    private fun onEmailClick(v: View) {
        copyEmailToClipboard()
    }

    private fun onLearnMoreClick(v: View) {
        // 跳转到 PurchaseAgreementActivity
        val intent = Intent(this, PurchaseAgreementActivity::class.java)
        startActivity(intent)
    }

    private fun onSubmitClick(v: View) {
        val contentText = contentEdit.text
        // Only a completely empty field is rejected; any non-empty text, even one space, goes on
        // to be sent.
        if (contentText.isEmpty()) {
            ToastUtils.showShort(getString(R.string.AtLeast50Characters))
            return
        }

        // selectedItem is the category string shown in the spinner, taken from spList.
        val feedbackText = feedbackSpinner.selectedItem.toString()
        val content = contentEdit.text.toString()
        sendFeedbackEmail(feedbackText,content)
    }

    fun copyEmailToClipboard( ) {
        // 创建剪贴板管理器
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever emailView currently displays, not the `to` value used by
        // sendFeedbackEmail.
        val clip = ClipData.newPlainText("Label",emailView.text.toString())
        clipboard.setPrimaryClip(clip)

        ToastUtils.showShort(getString(R.string.CopySuccess))
    }

    fun sendFeedbackEmail(feedbackType: String, feedbackContent: String) {
        // 准备邮件参数
        val to = "feedback@mail.example" // 目标邮箱地址
        // The label and the category are joined with no separator, so a label "Notes" and the
        // category "Advice" give the subject "NotesAdvice".
        val subject = App.appContext.applicationInfo.loadLabel(packageManager).toString() + feedbackType // 邮件标题
        // The channel line always says google here, whatever channel the build uses.
        val body = getString(R.string.DownloadChannels) + "：google \n " + getString(R.string.FeedbackContent) + " \n " + feedbackContent // 邮件内容

        // When no app handles mailto, startActivity throws ActivityNotFoundException; the catch
        // then copies the displayed address and shows the copy toast, so the user can send the
        // mail by hand.
        try {
            // 创建跳转到邮件客户端的 Intent
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$to") // 设置目标地址
                putExtra(Intent.EXTRA_SUBJECT, subject) // 设置邮件标题
                putExtra(Intent.EXTRA_TEXT, body) // 设置邮件内容
            }
            // 启动邮件客户端
            startActivity(emailIntent)
        } catch (e: Exception) {
           copyEmailToClipboard()
        }
    }
    fun bindViews() {
        rootLayout =findViewById<LinearLayout>(R.id.ll_root)

        currentLengthView=findViewById<TextView>(R.id.tv_currentLength)

        emailView=findViewById<TextView>(R.id.tv_email)

        contentEdit=findViewById<EditText>(R.id.et_content)

        submitButton=findViewById<Button>(R.id.bt_submit)

        feedbackSpinner=findViewById<Spinner>(R.id.sp_feedback)

        learnMoreView=findViewById<TextView>(R.id.tv_learnMore)

        // 初始化 Adapter
        spAdapter = ArrayAdapter<String>(this, R.layout.spinner_item, spList)
        feedbackSpinner.adapter = spAdapter

        emailView.setOnClickListener(::onEmailClick)

        learnMoreView.setOnClickListener(::onLearnMoreClick)

        submitButton.setOnClickListener(::onSubmitClick)
    }
}
