package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's fragment-hosted dialogs (com.quavivo.app.dialog.AlertDialog and its presets).
 * It is the dialog handed to their action listeners, which close it with dismiss().
 */
public class BaseDialogFragment extends DialogFragment {
}
