/*
 * Draws a grey band with a letter above each row whose first char differs from the row before.
 * getItemOffsets reserves the band's height and onDraw paints into that space, so both must keep
 * the same checks, or gaps or overlaps appear. A letter is drawn once per run of equal chars, so
 * an unsorted list repeats letters.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts a letter header above the first row of each section of the contact picker's list. */
public class PinyinSectionDecoration extends RecyclerView.ItemDecoration {
    private final PinyinAdapter adapter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinyinSectionDecoration(PinyinAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * For first chars A, A, B, positions 0 and 2 start sections.
     */
    private boolean startsSection(int position) {
        return position == 0
                || adapter.getItem(position).getFirstChar() != adapter.getItem(position - 1).getFirstChar();
    }

    private int headerHeight(View view) {
        // 28 density-independent pixels in real pixels; at density 3 that is 84.
        return Math.round(28 * view.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no position, and the count check guards against an adapter that
        // has shrunk.
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsSection(position)) {
            outRect.top = headerHeight(view);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() || !startsSection(position)) {
                continue;
            }
            int height = headerHeight(child);
            // The paint is shared by band and text, so its colour is set before each.
            paint.setColor(Color.LTGRAY);
            // Fills the gap that getItemOffsets left above the row, from the left padding to the
            // full width.
            canvas.drawRect(parent.getPaddingLeft(), child.getTop() - height, parent.getWidth(), child.getTop(), paint);
            paint.setColor(Color.BLACK);
            // For an 84-pixel band the text is 50.4 pixels, starting 42 pixels in, with its
            // baseline 25.2 pixels above the row.
            paint.setTextSize(height * 0.6f);
            canvas.drawText(String.valueOf(adapter.getItem(position).getFirstChar()),
                    parent.getPaddingLeft() + height / 2f, child.getTop() - height * 0.3f, paint);
        }
    }
}
