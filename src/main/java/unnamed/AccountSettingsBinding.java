/*
 * Binds a settings screen's layout to a FormState: firstText shows and edits formState.firstValue,
 * while secondText through eleventhText all show and edit the single formState.secondValue, so
 * text typed into one of those ten views can reach the other nine on the next binding pass.
 * setFormState, invalidateAll and the observable-field callbacks record changes as bits in
 * dirtyFlags, and a rebind is then requested. executeBindings takes and clears those bits and
 * rereads only the fields they cover. The ...Updater listeners carry data the other way, copying a
 * view's text into its field once the first full pass has installed them as text watchers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.accountservices.ui.R;
import com.google.android.material.button.MaterialButton;

/**
 * Extends ActivitySettingBinding and uses its inherited formState field and the views passed to
 * its constructor; this class adds the root and the eleven text views that carry binding
 * expressions.
 */
public class AccountSettingsBinding extends ActivitySettingBinding {

    /**
     * No included layouts, so mapBindings is given null and looks for none.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of the views that have no binding expressions to fixed slots 12 to 36 of
     * the bindings array; slots 0 to 11 are filled from the binding tags of the root and the
     * eleven text views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number must match a bindings[...] index read in the three-argument
        // constructor, e.g. bgas_fl_container goes to slot 36 and is passed first to the
        // superclass as a FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgas_iv_off, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(R.id.bgas_ll_update_phone, 14);
        sViewsWithIds.put(R.id.bgas_pb_phone_bind_status, 15);
        sViewsWithIds.put(R.id.bgas_tv_mobile, 16);
        sViewsWithIds.put(R.id.bgas_ll_bind_wx, 17);
        sViewsWithIds.put(R.id.bgas_pb_wx_bind_status, 18);
        sViewsWithIds.put(R.id.bgas_tv_wx_bind_status, 19);
        sViewsWithIds.put(R.id.bgas_ll_bind_qq, 20);
        sViewsWithIds.put(R.id.bgas_pb_qq_bind_status, 21);
        sViewsWithIds.put(R.id.bgas_tv_qq_bind_status, 22);
        sViewsWithIds.put(R.id.bgas_ll_bind_xm, 23);
        sViewsWithIds.put(R.id.bgas_pb_xm_bind_status, 24);
        sViewsWithIds.put(R.id.bgas_tv_xm_bind_status, 25);
        sViewsWithIds.put(R.id.bgas_ll_bind_hw, 26);
        sViewsWithIds.put(R.id.bgas_pb_hw_bind_status, 27);
        sViewsWithIds.put(R.id.bgas_tv_hw_bind_status, 28);
        sViewsWithIds.put(R.id.bgas_ll_restore_mem, 29);
        sViewsWithIds.put(R.id.bgas_ll_unregister, 30);
        sViewsWithIds.put(R.id.bgas_ll_user_agreement, 31);
        sViewsWithIds.put(R.id.bgas_ll_privacy_policy, 32);
        sViewsWithIds.put(R.id.bgas_ll_personal_info, 33);
        sViewsWithIds.put(R.id.bgas_ll_third_part, 34);
        sViewsWithIds.put(R.id.bgas_tv_sign_out, 35);
        sViewsWithIds.put(R.id.bgas_fl_container, 36);
    }

    /**
     * Taken from slot 0 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Slot 1; the only view tied two-way to formState.firstValue.
     */
    @NonNull
    public final TextView firstText;
    /**
     * Slot 10; like thirdText to eleventhText (slots 11 and 2 to 9), it shows
     * formState.secondValue and writes edits back into it.
     */
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView eighthText;
    @NonNull
    public final TextView ninthText;
    @NonNull
    public final TextView tenthText;
    @NonNull
    public final TextView eleventhText;
    /**
     * Runs on each text change of firstText once executeBindings has installed it as the text
     * watcher; it reads formState when called, not when created, so a later setFormState redirects
     * edits to the new object.
     */
    public InverseBindingListener firstTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.firstValue
            String dataFirstTextGetText = TextViewBindingAdapter.getTextString(firstText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.firstValue
            ObservableField<String> dataFormStateFirstValue = null;
            // data.formState
            FormState dataFormState = formState;

            // If formState or its firstValue is null, the edit is dropped and nothing is stored.
            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateFirstValue = dataFormState.getFirstValue();

                dataJavaLangObjectNull = (dataFormStateFirstValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.firstValue.set(data.formState.firstValue.get())
                    dataFormStateFirstValue.set(((String) (dataFirstTextGetText)));
                }
            }
        }
    };
    /**
     * Same pattern as firstTextUpdater, but copies secondText into formState.secondValue.
     */
    public InverseBindingListener secondTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(secondText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Reads thirdText, though its locals carry the secondText names, and stores into the shared
     * secondValue; a new value fires registration slot 0 and leads a rebind to write it into all
     * ten views that show secondValue.
     */
    public InverseBindingListener thirdTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(thirdText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads fourthText.
     */
    public InverseBindingListener fourthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(fourthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads fifthText.
     */
    public InverseBindingListener fifthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(fifthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads sixthText.
     */
    public InverseBindingListener sixthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(sixthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads seventhText.
     */
    public InverseBindingListener seventhTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(seventhText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads eighthText.
     */
    public InverseBindingListener eighthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(eighthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads ninthText.
     */
    public InverseBindingListener ninthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(ninthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads tenthText.
     */
    public InverseBindingListener tenthTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(tenthText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    /**
     * Same as thirdTextUpdater, but reads eleventhText.
     */
    public InverseBindingListener eleventhTextUpdater = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.formState.secondValue
            String dataSecondTextGetText = TextViewBindingAdapter.getTextString(eleventhText);
            // data.formState != null
            boolean dataJavaLangObjectNull = false;
            // data.formState.secondValue
            ObservableField<String> dataFormStateSecondValue = null;
            // data.formState
            FormState dataFormState = formState;

            dataJavaLangObjectNull = (dataFormState) != (null);
            if (dataJavaLangObjectNull) {


                dataFormStateSecondValue = dataFormState.getSecondValue();

                dataJavaLangObjectNull = (dataFormStateSecondValue) != (null);
                if (dataJavaLangObjectNull) {
                    // Inverse of data.formState.secondValue.set(data.formState.secondValue.get())
                    dataFormStateSecondValue.set(((String) (dataSecondTextGetText)));
                }
            }
        }
    };
    // dirty flags; bits 0-1: observed fields, bit 2: form state, bit 3: full rebind
    public long dirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a 37-slot array, placing the tagged
     * views at slots 0 to 11 and the views listed in sViewsWithIds at their mapped slots.
     */
    public AccountSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    public AccountSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable-field registration slots; executeBindings uses slot 0 for
        // secondValue and slot 1 for firstValue. The casts below follow the superclass
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[36]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[31]
                , (ProgressBar) bindings[27]
                , (ProgressBar) bindings[15]
                , (ProgressBar) bindings[21]
                , (ProgressBar) bindings[18]
                , (ProgressBar) bindings[24]
                , (TextView) bindings[28]
                , (TextView) bindings[16]
                , (TextView) bindings[22]
                , (MaterialButton) bindings[35]
                , (TextView) bindings[19]
                , (TextView) bindings[25]
                , (LinearLayout) bindings[13]
        );
        // Clearing each tag after the view is captured removes the marker mapBindings used to find
        // it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[10];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[11];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[2];
        this.fourthText.setTag(null);
        this.fifthText = (TextView) bindings[3];
        this.fifthText.setTag(null);
        this.sixthText = (TextView) bindings[4];
        this.sixthText.setTag(null);
        this.seventhText = (TextView) bindings[5];
        this.seventhText.setTag(null);
        this.eighthText = (TextView) bindings[6];
        this.eighthText.setTag(null);
        this.ninthText = (TextView) bindings[7];
        this.ninthText.setTag(null);
        this.tenthText = (TextView) bindings[8];
        this.tenthText.setTag(null);
        this.eleventhText = (TextView) bindings[9];
        this.eleventhText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets bit 3, so the first executeBindings reads both fields and installs the eleven text
        // watchers.
        invalidateAll();
    }

    /**
     * dirtyFlags starts at -1, so this reports pending work from construction until
     * executeBindings clears it to 0; the lock matches the one guarding every later write to
     * dirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 3 lies in both masks 0xd and 0xe, so any bits it
            // overwrites would be covered by the full pass anyway.
            dirtyFlags = 8;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration in executeBindings: slot 0 holds secondValue
        // and slot 1 holds firstValue. So a secondValue change runs onChangeFirstValue, setting
        // bit 0, which the 0xd mask uses to reread secondValue; a firstValue change sets bit 1 for
        // the 0xe mask. Returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeFirstValue((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeSecondValue((ObservableField<String>) object, fieldId);
            }
        }
        // Unknown slots report no change.
        return false;
    }

    public final boolean onChangeFirstValue(ObservableField<String> FirstValue, int fieldId) {
        // ObservableField.set reports its change with BR._all, so other field ids are ignored and
        // return false without marking anything dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1, which the 0xe mask uses to refresh firstText.
     */
    public final boolean onChangeSecondValue(ObservableField<String> SecondValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the formState variable is accepted; any other id returns false so the caller knows
        // it was not handled.
        if (BR.formState == variableId) {
            setFormState((FormState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFormState(@Nullable FormState formState) {
        this.formState = formState;
        synchronized (this) {
            // Bit 2 is in both 0xd and 0xe, so the next pass rereads both fields of the new object
            // and moves both registrations to them.
            dirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that formState changed before the rebind is scheduled.
        notifyPropertyChanged(BR.formState);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; a change that arrives during the pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String formStateFirstValueGet = null;
        ObservableField<String> formStateSecondValue = null;
        String formStateSecondValueGet = null;
        // Read once, so the whole pass works on the same FormState even if setFormState runs
        // meanwhile.
        FormState formState = this.formState;
        ObservableField<String> formStateFirstValue = null;

        // 0xf covers all four bits. Values stay null when their block is skipped, but each setText
        // below is gated by the same mask as the read that feeds it.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: a secondValue change, a new formState or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read formState.secondValue
                    formStateSecondValue = formState != null ? formState.getSecondValue() : null;
                    // Points slot 0's listener at the current secondValue, dropping any earlier
                    // one; with a null field the slot is left unregistered and the views get null
                    // text.
                    updateRegistration(0, formStateSecondValue);


                if ((formStateSecondValue) != (null)) {
                    // read formState.secondValue.get()
                    formStateSecondValueGet = formStateSecondValue.get();
                }
            }
            // 0xe is bits 1, 2 and 3: a firstValue change, a new formState or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read formState.firstValue
                    formStateFirstValue = formState != null ? formState.getFirstValue() : null;
                    updateRegistration(1, formStateFirstValue);


                if ((formStateFirstValue) != (null)) {
                    // read formState.firstValue.get()
                    formStateFirstValueGet = formStateFirstValue.get();
                }
            }
        }
        // Example: dirtyFlags 0x2 passes 0xe but not 0xd, so only firstText is rewritten and the
        // ten secondValue views are left alone.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.firstText, formStateFirstValueGet);
        }
        // Only a full rebind (bit 3, set by the constructor's invalidateAll or a later call to it)
        // installs the watchers, so ordinary field changes do not reattach them.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is passed; the before, on and after text hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.firstText, null, null, null, firstTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.secondText, null, null, null, secondTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.thirdText, null, null, null, thirdTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.fourthText, null, null, null, fourthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.fifthText, null, null, null, fifthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.sixthText, null, null, null, sixthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.seventhText, null, null, null, seventhTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.eighthText, null, null, null, eighthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.ninthText, null, null, null, ninthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.tenthText, null, null, null, tenthTextUpdater);
            TextViewBindingAdapter.setTextWatcher(this.eleventhText, null, null, null, eleventhTextUpdater);
        }
        // Example: dirtyFlags 0x1 passes 0xd but not 0xe, so all ten views get the new secondValue
        // text while firstText is untouched. The adapter's setText skips a view whose text already
        // matches, so the view the user typed into is not rewritten.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.secondText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.thirdText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.fourthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.fifthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.sixthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.seventhText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.eighthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.ninthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.tenthText, formStateSecondValueGet);
            TextViewBindingAdapter.setText(this.eleventhText, formStateSecondValueGet);
        }
    }
}
