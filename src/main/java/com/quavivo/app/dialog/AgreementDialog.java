/*
 * Shows a consent prompt built on AlertDialog. When the view is created, setupAgreementText turns
 * two phrases inside the consent message into red, enlarged, tappable links, then fills the
 * inherited fields: title, grey disagree text, agree label and no-dismiss behavior. Those fields
 * must be set before super.onCreateView runs, because the parent copies them into the bound views
 * there. Each link opens UserAgreeActivity with a boolean extra that is true for the
 * user-agreement phrase and false for the privacy-policy phrase. Agree and disagree taps go to the
 * listener given through setListener.
 */
package com.quavivo.app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.UserAgreeActivity;

import unnamed.ColorClickableSpan;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class AgreementDialog extends AlertDialog {

    private void setupAgreementText() {
        final String content = getString(R.string.privacy_policy_user_agreement_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        final String user_agreement = getString(R.string.user_agreement);
        final String privacy_policy = getString(R.string.privacy_policy);

        getString(R.string.disagree);

        // Only the first occurrence of the phrase gets a span, because indexOf finds the first
        // match; if the message lacks the phrase, no link is added. Offsets taken from content fit
        // the builder because the builder was made from that same text. Example: in "See User
        // Agreement" the phrase "User Agreement" covers 4 to 18.
        if (content.contains(user_agreement)) {
            setClickableSpan(builder,
                    content.indexOf(user_agreement),
                    (content.indexOf(user_agreement) + user_agreement.length()),
                    Color.RED,
                    true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                            intent.putExtra("IS_USER_AGREE", true);
                            startActivity(intent);
                        }
                    });
        }



        if (content.contains(privacy_policy)) {
            setClickableSpan(builder, content.indexOf(privacy_policy), (content.indexOf(privacy_policy) + privacy_policy.length()), Color.RED, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                    intent.putExtra("IS_USER_AGREE", false);
                    startActivity(intent);
                }
            });
        }

        // Turning off outside-touch and back-key cancel leaves the two buttons as the only way
        // out. LinkMovementMethod is what makes the message's clickable spans react to taps.
        // Because setConfirmRes stores a nonzero id, bindText uses it over any confirm text.
        setTitleRes(R.string.alert_tag);
        setMessageText(builder);

        setCancelText(Html.fromHtml("<font color=\"grey\">" + getString(R.string.disagree) + "</font>"));
        setCanceledOnTouchOutside2(false);
        setBackKeyCancelable(false);
        setMessageMovementMethod(LinkMovementMethod.getInstance());
        setConfirmRes(R.string.agree_and_continue);

    }


    public static AgreementDialog createAgreementDialog() {
        return new AgreementDialog();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before super.onCreateView, which binds the views and copies these fields into
        // them through applySettings; calling it afterwards would leave the layout's own text.
        setupAgreementText();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public AgreementDialog setListener(OnDialogActionListener listener) {
        super.setListener(listener);
        return this;
    }

    /**
     * Colors and links the range [start, end) of textSpan, and with isUpSize draws the same range
     * 10% larger. The lambda adapts the Java listener to ColorClickableSpan's function type, which
     * must return kotlin.Unit. With INCLUSIVE_EXCLUSIVE, text inserted at start joins the span,
     * while text inserted at end does not.
     */
    public final void setClickableSpan(SpannableStringBuilder textSpan, int start, int end, int color, boolean isUpSize, View.OnClickListener listener) {
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(color, v -> { listener.onClick(v); return kotlin.Unit.INSTANCE; });
        textSpan.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isUpSize) {
            textSpan.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
    public AgreementDialog show(@NonNull FragmentManager manager) {
        // Shows the dialog under the fragment tag agree_and_continue and returns this for
        // chaining.
        super.show(manager,"agree_and_continue");
        return this;
    }

}
