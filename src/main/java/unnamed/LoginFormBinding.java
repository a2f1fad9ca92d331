/*
 * Keeps a login/register form's views in step with a FormState view model and an isRegister flag,
 * and pushes typed text back into the model. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * lock and updates only the views whose mask bits are set. Registration slots 0 to 4 link
 * observables to onFieldChange, and the three InverseBindingListener fields are attached as text
 * watchers on the first full pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.accountservices.ui.R;
import com.google.android.material.button.MaterialButton;

public class LoginFormBinding extends VerificationBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes     = null;
    /**
     * Lists the view that has an id but no binding expression, so mapBindings places it at
     * bindings[12].
     */
    @Nullable
    public static final SparseIntArray                  viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.linearLayout, 12);
    }

    @NonNull
    public final View divider;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText passwordInput;

    // Inverse bindings: push the edited text back into the view model.
    public InverseBindingListener emailChanged    = new InverseBindingListener() {
        // Runs after the email field's text changes and stores that text in the view model's email
        // field, doing nothing while the view model or that field is null.
        @Override
        public void onChange() {
            String    emailInputGetTextString = TextViewBindingAdapter.getTextString(emailInput);
            FormState viewModelEmail          = viewModel;

            if ((viewModelEmail != null ? 1 : 0) != 0) {

                ObservableField<String> viewModelEmailObservableField = viewModelEmail.getEmail();
                if ((viewModelEmailObservableField != null ? 1 : 0) != 0) {

                    viewModelEmailObservableField.set(emailInputGetTextString);
                }
            }
        }
    };
    public InverseBindingListener passwordChanged = new InverseBindingListener() {
        // Same as emailChanged, but reads passwordInput and writes the view model's password
        // field.
        @Override
        public void onChange() {
            String    passwordInputGetTextString      = TextViewBindingAdapter.getTextString(LoginFormBinding.this.passwordInput);
            FormState viewModelPasswordJavaLangObject = viewModel;
            if ((viewModelPasswordJavaLangObject != null ? 1 : 0) != 0) {
                ObservableField<String> viewModelPasswordGetValue = viewModelPasswordJavaLangObject.getPassword();
                if ((viewModelPasswordGetValue != null ? 1 : 0) != 0) {
                    viewModelPasswordGetValue.set(passwordInputGetTextString);
                }
            }
        }
    };
    public InverseBindingListener codeChanged     = new InverseBindingListener() {
        // Same as emailChanged, but reads codeInput and writes the view model's code field.
        @Override
        public void onChange() {
            String    codeInputGetTextString = TextViewBindingAdapter.getTextString(codeInput);
            FormState viewModelCode          = viewModel;

            if ((viewModelCode != null ? 1 : 0) != 0) {
                ObservableField<String> viewModelCodeObservableField = viewModelCode.getCode();
                if ((viewModelCodeObservableField != null ? 1 : 0) != 0) {
                    viewModelCodeObservableField.set(codeInputGetTextString);
                }
            }
        }
    };

    /**
     * Pending-change bits; starting at -1 sets every bit, and the constructor's invalidateAll then
     * replaces that with 0x40, the full-pass bit. Bit 0x1 is the isRegister variable, 0x2, 0x4,
     * 0x8 and 0x10 are registration slots 1 to 4, and 0x20 is the view model variable.
     */
    public long mDirtyFlags = -1;

    public LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 13 views, indexes 0 to 12, from the inflated root, with
        // viewsWithIds supplying the id-only view.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                13,
                includes,
                viewsWithIds));
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable registration slots, matching cases 0 to 4 in
        // onFieldChange; the other arguments are views from the bindings array in the superclass's
        // parameter order.
        super(
                bindingComponent,
                root, 5, (MaterialButton) bindings[9],

                (MaterialButton) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[11],
                (TextView) bindings[2],
                (LinearLayout) bindings[12]);
        // Clears the tags on the bound views once mapBindings has located them.
        titleView.setTag(null);
        subtitleView.setTag(null);
        emailHint.setTag(null);
        passwordHint.setTag(null);
        registerTab.setTag(null);
        footerView.setTag(null);
        loginTab.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        emailInput = (EditText) bindings[3];
        emailInput.setTag(null);
        passwordInput = (EditText) bindings[4];
        passwordInput.setTag(null);
        divider = (View) bindings[7];
        divider.setTag(null);
        codeInput = (EditText) bindings[8];
        codeInput.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass it requests can touch
        // all of them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change still waits for executeBindings to consume its bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, leaving the variable unset.
        if (BR.isRegister == variableId) {
            setIsRegister((ObservableBoolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((FormState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x40 is part of every mask in executeBindings, so it
            // alone forces a full pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot given to updateRegistration: slot 0 is set in setIsRegister,
        // slots 1 to 4 in executeBindings. A true result means a bit was set and a rebind should
        // follow.
        switch (localFieldId) {
            case 0:
                return onChangeIsRegister(
                        (ObservableBoolean) object,
                        fieldId);
            case 1:
                return onChangeCode(
                        (ObservableField<String>) object,
                        fieldId);
            case 2:
                return onChangeEmail(
                        (ObservableField<String>) object,
                        fieldId);
            case 3:
                return onChangePassword(
                        (ObservableField<String>) object,
                        fieldId);
            case 4:
                return onChangeHint(
                        (ObservableField<String>) object,
                        fieldId);
        }
        return false;
    }

    public final boolean onChangeCode(ObservableField<String> ObservableField, int fieldId) {
        // Only whole-object changes (BR._all) set a bit; any other fieldId returns false and
        // leaves mDirtyFlags alone. The four handlers below follow the same pattern with their own
        // bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHint(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIsRegister(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEmail(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePassword(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change arriving during this pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass works from one view model and one
        // flag.
        ObservableBoolean isRegister1                = isRegister;
        FormState         viewModel1                 = viewModel;
        float             registerTabTextSize        = 0;
        float             loginTabTextSize           = 0;
        int               colorFromResourceInt2      = 0;
        int               colorFromResourceInt3      = 0;
        int               visibilityFooter           = 0;
        int               inputVisibility            = 0;
        String            stringValueOfTitleView3    = null;
        String            stringValueOfSubtitleView2 = null;
        // Mode-dependent values are computed only when isRegister changed or a full pass is due;
        // otherwise they keep their defaults and the matching view updates below are skipped as
        // well.
        if ((dirtyFlags & 0x41L) != 0) {
            // A null isRegister counts as login mode.
            boolean isRegisterGet = isRegister1 != null ? isRegister1.get() : false;

            long    isRegisterDirty = dirtyFlags & 0x41L;

            if (isRegisterDirty != 0) {
                if (isRegisterGet) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                }
            }

            // Register mode gives loginTab hint_color_4 and registerTab hint_color_3; login mode
            // swaps the two.
            int loginTabColorRes;
            if (isRegisterGet) {
                loginTabColorRes = R.color.bgas_template_1_hint_color_4;
            } else {
                loginTabColorRes = R.color.bgas_template_1_hint_color_3;
            }
            colorFromResourceInt3 = getColorFromResource(loginTab, loginTabColorRes);

            if (isRegisterGet) {
                // 4 is View.INVISIBLE, so in register mode the footer is hidden but keeps its
                // space; 0 shows it in login mode.
                visibilityFooter = 4;
            } else {
                visibilityFooter = 0;
            }
            // Register mode makes registerTab sp_16 and loginTab sp_20; login mode swaps the
            // sizes.
            registerTabTextSize = registerTab.getResources().getDimension(isRegisterGet ? R.dimen.sp_16 : com.ralbenex.commonbase.R.dimen.sp_20);
            if (isRegisterGet) {
                // Title and subtitle both show the register string in register mode and the login
                // string otherwise.
                stringValueOfTitleView3 = titleView.getResources().getString(R.string.bgas_register);
            } else {
                stringValueOfTitleView3 = titleView.getResources().getString(R.string.bgas_login);
            }

            loginTabTextSize = isRegisterGet ? loginTab.getResources().getDimension(com.ralbenex.commonbase.R.dimen.sp_20) : loginTab.getResources().getDimension(R.dimen.sp_16);
            if (isRegisterGet) {
                // 0 (VISIBLE) shows the divider and code input in register mode; 8 (GONE) removes
                // them from the layout in login mode.
                inputVisibility = 0;
            } else {
                inputVisibility = 8;
            }
            if (isRegisterGet) {
                stringValueOfSubtitleView2 = subtitleView.getResources().getString(R.string.bgas_register);
            } else {
                stringValueOfSubtitleView2 = subtitleView.getResources().getString(R.string.bgas_login);
            }
            colorFromResourceInt2 = getColorFromResource(registerTab, isRegisterGet ? R.color.bgas_template_1_hint_color_3 : R.color.bgas_template_1_hint_color_4);
        }
        String passwordText = null;
        String codeText     = null;
        String emailText    = null;
        String hintText     = null;
        // 0x7e covers slots 1 to 4 plus the view model and full-pass bits; each inner mask adds
        // one slot bit to 0x60, so a new view model or a full pass re-reads all four fields.
        if ((dirtyFlags & 0x7eL) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> password = viewModel1 != null ? viewModel1.getPassword() : null;
                // Re-registers slot 1 on the current field, or on null when the view model or
                // field is missing, so a replaced field stops notifying this binding.
                updateRegistration(1, password);
                passwordText = password != null ? password.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> code = viewModel1 != null ? viewModel1.getCode() : null;
                updateRegistration(2, code);
                codeText = code != null ? code.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> email = viewModel1 != null ? viewModel1.getEmail() : null;
                updateRegistration(3, email);
                emailText = email != null ? email.get() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> hint = viewModel1 != null ? viewModel1.getHint() : null;
                updateRegistration(4, hint);
                hintText = hint != null ? hint.get() : null;
            }
        }
        // Applies the mode-dependent values under the same 0x41 mask that computed them, so they
        // are never written with their defaults.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(titleView, stringValueOfTitleView3);
            TextViewBindingAdapter.setText(subtitleView, stringValueOfSubtitleView2);
            registerTab.setTextColor(colorFromResourceInt2);
            TextViewBindingAdapter.setTextSize(registerTab, registerTabTextSize);
            footerView.setVisibility(visibilityFooter);
            loginTab.setTextColor(colorFromResourceInt3);
            TextViewBindingAdapter.setTextSize(loginTab, loginTabTextSize);
            divider.setVisibility(inputVisibility);
            codeInput.setVisibility(inputVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The one hint string goes to both emailHint and passwordHint.
            TextViewBindingAdapter.setText(emailHint, hintText);
            TextViewBindingAdapter.setText(passwordHint, hintText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(emailInput, emailText);
        }
        // Text watchers attach only on a full pass, so they are not reinstalled each time a field
        // changes.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailChanged);
            TextViewBindingAdapter.setTextWatcher(LoginFormBinding.this.passwordInput, null, null, null, passwordChanged);
            TextViewBindingAdapter.setTextWatcher(codeInput, null, null, null, codeChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(LoginFormBinding.this.passwordInput, passwordText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(codeInput, codeText);
        }
    }

    @Override
    public void setViewModel(@Nullable FormState Variable) {
        // Only stores the model and sets 0x20; its observable fields are registered during the
        // next executeBindings.
        this.viewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setIsRegister(@Nullable ObservableBoolean Variable) {
        // Registers slot 0 on the new flag before storing it, so later flips of its value reach
        // onChangeIsRegister; null drops the old registration.
        updateRegistration(0, Variable);
        this.isRegister = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRegister);
        super.requestRebind();
    }
}
