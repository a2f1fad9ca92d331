package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin dividers between the cells of a grid: each cell is inset by half a dp on every side, so the
 * list's background shows as a one-dp line between neighbours.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density / 2));
        outRect.set(half, half, half, half);
    }
}
