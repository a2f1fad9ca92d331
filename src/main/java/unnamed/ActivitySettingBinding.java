/*
 * Holds typed references to the settings screen's views, plus a nullable form state that a
 * subclass binds through setFormState. Being abstract, it is never built directly. A subclass
 * calls the constructor with every view under its layout-id-style name, and the constructor stores
 * each one under the name SettingActivity reads. Renaming a view on either side therefore means
 * changing the matching assignment in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the bgas_activity_setting layout as SettingActivity names its views: the close icon,
 * the change-phone row, the four third-party bind rows with their status spinners and texts, and the
 * unregister, agreement, privacy, personal-info, third-party-list and sign-out rows. The data-binding
 * mapper builds it as AccountSettingsBinding, which binds the form state.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgasIvOff;

    /**
     * The change-phone row. Its number text and status spinner are the next two fields.
     */
    @NonNull
    public final LinearLayout bgasLlUpdatePhone;

    /** The bound phone number. */
    @NonNull
    public final TextView bgasTvPhone;

    /** The change-phone row's status spinner, hidden once the bind status is known. */
    @NonNull
    public final ProgressBar bgasIvOnBk;

    /**
     * Each third-party row has three fields, in this order: the clickable row, its ProgressBar
     * status spinner and its status TextView. The four groups that follow keep that order.
     */
    @NonNull
    public final LinearLayout bgasLlBindHw;

    @NonNull
    public final ProgressBar bgasIvOnHw;

    @NonNull
    public final TextView bgasTvBindHw;

    @NonNull
    public final LinearLayout bgasLlBindXm;

    @NonNull
    public final ProgressBar bgasIvOnXm;

    @NonNull
    public final TextView bgasTvBindXm;

    @NonNull
    public final LinearLayout bgasLlBindQq;

    @NonNull
    public final ProgressBar bgasIvOnQq;

    @NonNull
    public final TextView bgasTvBindQq;

    @NonNull
    public final LinearLayout bgasLlBindWx;

    @NonNull
    public final ProgressBar bgasIvOnWx;

    @NonNull
    public final TextView bgasTvBindWx;

    /**
     * The bottom rows are plain clickable containers with no status views of their own.
     */
    @NonNull
    public final LinearLayout bgasLlUnregister;

    @NonNull
    public final LinearLayout bgasLlUserAgreement;

    @NonNull
    public final LinearLayout bgasLlPrivacyPolicy;

    @NonNull
    public final LinearLayout bgasLlPersonalInfo;

    @NonNull
    public final LinearLayout bgasLlThirdPart;

    /**
     * A MaterialButton rather than a row, though its name reads like a text view.
     */
    @NonNull
    public final MaterialButton bgasTvSignOut;

    /**
     * The state the binding shows. It can be null, which the setter's parameter also allows.
     */
    @Nullable
    protected FormState formState;

    /**
     * localFieldCount is passed to ViewDataBinding, which tracks that many observable local fields
     * for the subclass.
     */
    protected ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout bgasFlContainer, ImageView bgasIvOff, LinearLayout bgasLlBindHw,
            LinearLayout bgasLlBindQq, LinearLayout bgasLlBindWx, LinearLayout bgasLlBindXm,
            LinearLayout bgasLlPersonalInfo, LinearLayout bgasLlPrivacyPolicy, LinearLayout bgasLlRestoreMem,
            LinearLayout bgasLlThirdPart, LinearLayout bgasLlUnregister, LinearLayout bgasLlUpdatePhone,
            LinearLayout bgasLlUserAgreement, ProgressBar bgasPbHwBindStatus, ProgressBar bgasPbPhoneBindStatus,
            ProgressBar bgasPbQqBindStatus, ProgressBar bgasPbWxBindStatus, ProgressBar bgasPbXmBindStatus,
            TextView bgasTvHwBindStatus, TextView bgasTvMobile, TextView bgasTvQqBindStatus,
            MaterialButton bgasTvSignOut, TextView bgasTvWxBindStatus, TextView bgasTvXmBindStatus,
            LinearLayout linearLayout) {
        // The view fields are final, so each is assigned exactly once after super returns.
        super(bindingComponent, root, localFieldCount);
        this.bgasIvOff = bgasIvOff;
        this.bgasLlUpdatePhone = bgasLlUpdatePhone;
        // From here the parameters follow the layout ids and the fields follow the activity's
        // names. For example, bgasTvMobile becomes bgasTvPhone, bgasPbPhoneBindStatus becomes
        // bgasIvOnBk, and each bgasPb*BindStatus and bgasTv*BindStatus becomes the matching
        // bgasIvOn* and bgasTvBind* field.
        this.bgasTvPhone = bgasTvMobile;
        this.bgasIvOnBk = bgasPbPhoneBindStatus;
        this.bgasLlBindHw = bgasLlBindHw;
        this.bgasIvOnHw = bgasPbHwBindStatus;
        this.bgasTvBindHw = bgasTvHwBindStatus;
        this.bgasLlBindXm = bgasLlBindXm;
        this.bgasIvOnXm = bgasPbXmBindStatus;
        this.bgasTvBindXm = bgasTvXmBindStatus;
        this.bgasLlBindQq = bgasLlBindQq;
        this.bgasIvOnQq = bgasPbQqBindStatus;
        this.bgasTvBindQq = bgasTvQqBindStatus;
        this.bgasLlBindWx = bgasLlBindWx;
        this.bgasIvOnWx = bgasPbWxBindStatus;
        this.bgasTvBindWx = bgasTvWxBindStatus;
        this.bgasLlUnregister = bgasLlUnregister;
        this.bgasLlUserAgreement = bgasLlUserAgreement;
        this.bgasLlPrivacyPolicy = bgasLlPrivacyPolicy;
        this.bgasLlPersonalInfo = bgasLlPersonalInfo;
        this.bgasLlThirdPart = bgasLlThirdPart;
        this.bgasTvSignOut = bgasTvSignOut;
    }

    /**
     * The subclass supplies the body. Callers set the state once the binding exists.
     */
    public abstract void setFormState(@Nullable FormState formState);
}
