/*
 * Draws thin grey lines between the cells of a grid RecyclerView. getItemOffsets reserves one
 * pixel to the right of and below each cell that needs a line, and onDraw paints into exactly that
 * space. Both decide from the adapter position through the same isLastColumn and isLastRow tests.
 */
package com.torsavio.tempcontroller.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a grid with spanCount columns: a 1px line right of every cell but those in the last
 * column, and below every cell but those in the last row. spanCount must match the grid's layout
 * manager.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    /**
     * In raw pixels, not dp, so the line is one pixel wide on every screen density.
     */
    private static final int DIVIDER_SIZE = 1;

    private int spanCount;
    private Paint mPaint;

    public DividerGridItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        mPaint = new Paint();
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isLastColumn(int position) {
        // Assumes every item takes one span: with spanCount 3, positions 2, 5 and 8 end their
        // rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        // The last row starts at the last multiple of spanCount below itemCount
        int lastRowStart = (itemCount - 1) / spanCount * spanCount;
        // With 7 items and spanCount 3, (7 - 1) / 3 * 3 = 6, so only position 6 is in the last
        // row; with 6 items it is 3, so positions 3 to 5.
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so no space is reserved
        // for it.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        outRect.set(0, 0, isLastColumn(position) ? 0 : DIVIDER_SIZE,
                isLastRow(position, itemCount) ? 0 : DIVIDER_SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added because the reserved inset lies outside the child's margins, so
            // the lines land in the gap getItemOffsets opened.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastColumn(position)) {
                c.drawRect(right, top, right + DIVIDER_SIZE, bottom, mPaint);
            }
            if (!isLastRow(position, itemCount)) {
                // The bottom line runs one pixel further right when a right line exists, so the
                // two meet at the corner without a gap.
                c.drawRect(left, bottom, right + (isLastColumn(position) ? 0 : DIVIDER_SIZE),
                        bottom + DIVIDER_SIZE, mPaint);
            }
        }
    }
}
