package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belroro.ads.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A {@link BottomSheetDialog} that provides peek mode functionality and limits its maximum height.
 */
public class PeekBottomSheetDialog extends BottomSheetDialog {
    /**
     * Heights of zero or less mean the default is kept; maxHeight goes to Window.setLayout and so
     * is in pixels.
     */
    public int maxHeight;
    public int peekHeight;

    /**
     * Set in onCreate; before that the setters only store the new size.
     */
    public boolean created;

    public BottomSheetBehavior behavior;
    public Window window;

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A sheet dragged to hidden dismisses the dialog, and the behavior is then
                    // handed STATE_COLLAPSED.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    return;
                }
            };

    /**
     * Instantiates a dialog that limits its maximum height and provides peek mode functionality.
     *
     * @param context    the context for theming
     * @param peekHeight maximum bottom sheet height in collapsed mode, or 0 to use default
     * @param maxHeight  maximum total height for the Dialog, or 0 to use default
     */
    public PeekBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        super(context);
        setSizes(peekHeight, maxHeight);
    }

    /**
     * Instantiates a dialog that limits its maximum height and provides peek mode functionality,
     * with a specific theme.
     *
     * @param context    the context for theming
     * @param theme      the theme to use for the dialog, or 0 for the default theme
     * @param peekHeight maximum bottom sheet height in collapsed mode, or 0 to use default
     * @param maxHeight  maximum total height for the Dialog, or 0 to use default
     */
    public PeekBottomSheetDialog(@NonNull Context context, int theme, int peekHeight, int maxHeight) {
        super(context, theme);
        setSizes(peekHeight, maxHeight);
    }

    /**
     * Instantiates a dialog that limits its maximum height and provides peek mode functionality,
     * with a cancel listener.
     *
     * @param context           the context for theming
     * @param cancelable        whether the Dialog is cancelable
     * @param cancelListener    the cancel listener for the Dialog
     * @param peekHeight        maximum bottom sheet height in collapsed mode, or 0 to use default
     * @param maxHeight         maximum total height for the Dialog, or 0 to use default
     */
    public PeekBottomSheetDialog(
            @NonNull Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener,
            int peekHeight,
            int maxHeight) {
        super(context, cancelable, cancelListener);
        setSizes(peekHeight, maxHeight);
    }

    /**
     * Returns the instance of the bottom sheet behavior.
     *
     * @return the associated bottom sheet behavior or null if the bottom sheet view is not found
     */
    public final BottomSheetBehavior findBehavior() {
        if (behavior != null) {
            return behavior;
        }

        // Null before the dialog content exists; nothing is cached then, so a later call looks
        // again.
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return null;
        }

        // Cached so later calls skip the view lookup.
        behavior = BottomSheetBehavior.from(bottomSheet);
        return behavior;
    }

    /**
     * Retrieves the current Window for the dialog, and stores the bottom sheet sizes.
     *
     * @param peekHeight maximum bottom sheet height in collapsed mode, or 0 to use default
     * @param maxHeight  maximum total height for the Dialog, or 0 to use default
     */
    public final void setSizes(int peekHeight, int maxHeight) {
        // The window is captured once, right after the superclass constructor, and reused by
        // applyMaxHeight.
        window = getWindow();
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    public final void attachBehaviorCallback() {
        if (findBehavior() != null) {
            // Skipped when no bottom sheet view is found.
            behavior.addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /** Applies the maximum height of the bottom sheet dialog by resizing the window. */
    public final void applyMaxHeight() {
        if (maxHeight <= 0) {
            return;
        }

        // Full width, fixed height, anchored to the bottom so the sheet rises from the screen
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Updates the max height for the bottom sheet dialog. When the dialog is already created, the new
     * window size will be applied.
     *
     * @param maxHeight total height for the dialog
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        if (created) {
            applyMaxHeight();
        }
    }

    /** Applies the peek height of the bottom sheet dialog. */
    public final void applyPeekHeight() {
        // Zero or negative leaves the default peek height.
        if (peekHeight <= 0) {
            return;
        }

        if (findBehavior() != null) {
            behavior.setPeekHeight(peekHeight);
        }
    }

    /**
     * Updates the peek height for the bottom sheet dialog. When the dialog is already created, the
     * new size will be applied.
     *
     * @param peekHeight maximum height when the bottom sheet is collapsed
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (created) {
            applyPeekHeight();
        }
    }

    public void setDraggable(boolean draggable) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so later setPeekHeight and setMaxHeight calls apply at once; the sizes and
        // callback come after super.onCreate, which builds the content holding the bottom sheet.
        created = true;
        applyPeekHeight();
        applyMaxHeight();
        attachBehaviorCallback();
    }
}
