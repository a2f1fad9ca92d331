package unnamed

import androidx.annotation.DrawableRes

/**
 * What an AgreementView asks of its page: the check box icons, and what its links and check do.
 */
interface AgreementViewListener {
    fun onAgreementClick()

    fun onPrivacyClick()

    fun onCheckChanged(isChecked: Boolean)

    @DrawableRes
    fun uncheckedDrawableRes(): Int

    @DrawableRes
    fun checkedDrawableRes(): Int
}
