package com.torsavio.tempcontroller.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging moves the items; the item in the centre row is the
 * selected one. Items are indexed from 0 in the order given to setData.
 */
public class WheelView extends View {

    /**
     * selecting is called while the wheel is dragged, each time another item reaches the centre.
     * endSelect is called once the finger is lifted, with the item the wheel settles on. Neither
     * is called by setData or setDefault.
     */
    public interface OnSelectListener {
        void selecting(int index, String text);

        void endSelect(int index, String text);
    }

    // 可见的条目数，中间一条为选中项
    private static final int VISIBLE_COUNT = 5;
    private static final int SETTLE_DURATION = 150;

    private final int DEFAULT_ITEM_HEIGHT = dp2px(40);
    private final int DEFAULT_WIDTH = dp2px(80);
    private final float TEXT_SIZE_CENTER = sp2px(20);
    private final float TEXT_SIZE_OTHER = sp2px(15);
    private final int COLOR_CENTER = 0xFF333333;
    private final int COLOR_OTHER = 0xFFAAAAAA;
    private final int COLOR_LINE = 0xFFDDDDDD;

    private List<String> mData = new ArrayList<>();
    private int mSelected;
    // Pixel offset of the items from their settled place; positive moves them down
    private float mMoveLen;
    private float mLastY;
    private boolean mMoved;
    private boolean mEnable = true;

    private OnSelectListener mListener;
    private ValueAnimator mSettleAnim;

    private Paint mTextPaint;
    private Paint mLinePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(dp2px(1));
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<String> data) {
        mData = new ArrayList<>(data);
        mSelected = 0;
        stopSettle();
        invalidate();
    }

    /**
     * Moves the wheel to index at once. An index outside the list leaves the wheel where it is.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mSelected = index;
        stopSettle();
        invalidate();
    }

    /**
     * Index of the selected item, or -1 while the wheel holds no items.
     */
    public int getSelected() {
        if (mData.isEmpty()) {
            return -1;
        }
        return mSelected;
    }

    /**
     * Text of the selected item, or null while the wheel holds no items.
     */
    public String getSelectedText() {
        if (mData.isEmpty()) {
            return null;
        }
        return mData.get(mSelected);
    }

    public int getListSize() {
        return mData.size();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * A wheel that is not enabled ignores touches; setDefault still moves it.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DEFAULT_WIDTH, widthMeasureSpec),
                resolveSize(DEFAULT_ITEM_HEIGHT * VISIBLE_COUNT, heightMeasureSpec));
    }

    private float getItemHeight() {
        return getHeight() / (float) VISIBLE_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mData.isEmpty() || getItemHeight() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                mLastY = event.getY();
                mMoved = false;
                // Keeps a scrolling parent from taking the drag away from the wheel
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                if (dy != 0) {
                    mMoved = true;
                    doMove(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    // The centred item is the final one; only the leftover offset is animated away.
                    settle();
                    if (mListener != null) {
                        mListener.endSelect(mSelected, mData.get(mSelected));
                    }
                }
                mMoved = false;
                break;
        }
        return true;
    }

    private void doMove(float dy) {
        float itemHeight = getItemHeight();
        mMoveLen += dy;
        boolean changed = false;
        // Items moved down bring the previous item to the centre, moved up the next one
        while (mMoveLen > itemHeight / 2 && mSelected > 0) {
            mSelected--;
            mMoveLen -= itemHeight;
            changed = true;
        }
        while (mMoveLen < -itemHeight / 2 && mSelected < mData.size() - 1) {
            mSelected++;
            mMoveLen += itemHeight;
            changed = true;
        }
        // The ends go no further than half an item past the centre
        if (mMoveLen > itemHeight / 2) {
            mMoveLen = itemHeight / 2;
        }
        if (mMoveLen < -itemHeight / 2) {
            mMoveLen = -itemHeight / 2;
        }
        if (changed && mListener != null) {
            mListener.selecting(mSelected, mData.get(mSelected));
        }
        invalidate();
    }

    private void settle() {
        if (mMoveLen == 0) {
            invalidate();
            return;
        }
        mSettleAnim = ValueAnimator.ofFloat(mMoveLen, 0);
        mSettleAnim.setDuration(SETTLE_DURATION);
        mSettleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnim.start();
    }

    private void stopSettle() {
        if (mSettleAnim != null) {
            mSettleAnim.cancel();
            mSettleAnim = null;
        }
        mMoveLen = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // 选中行上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);

        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + mMoveLen;
            // 0 at the centre row, 1 one row away or more
            float distance = Math.min(Math.abs(y - centerY) / itemHeight, 1f);
            mTextPaint.setTextSize(TEXT_SIZE_CENTER - (TEXT_SIZE_CENTER - TEXT_SIZE_OTHER) * distance);
            mTextPaint.setColor(distance < 0.5f ? COLOR_CENTER : COLOR_OTHER);
            mTextPaint.setAlpha((int) (255 * (1 - 0.5f * Math.min(Math.abs(y - centerY) / (centerY), 1f))));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mData.get(index), centerX, baseline, mTextPaint);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    private float sp2px(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
    }
}
