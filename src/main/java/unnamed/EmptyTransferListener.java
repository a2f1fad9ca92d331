/*
 * Gives every k75 callback an empty body, so an instance ignores every event passed to it.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Not final, so a subclass can override only the callbacks it needs and inherit no-ops for the
 * rest.
 */
public class EmptyTransferListener implements k75 {

    @Override
    public void m(@NonNull o66 layout) {

    }

    @Override
    public void w(m66 footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void i(l66 header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void b0(l66 header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void F0(@NonNull o66 layout) {

    }

    @Override
    public void k(@NonNull o66 layout, @NonNull p66 oldState, @NonNull p66 newState) {

    }

    /**
     * The drag percent, offset and heights are never read.
     */
    @Override
    public void R(m66 footer, boolean dragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void h0(m66 footer, boolean success) {

    }

    @Override
    public void g(l66 header, boolean success) {

    }

    @Override
    public void p(m66 footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void C(l66 header, boolean dragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }
}
