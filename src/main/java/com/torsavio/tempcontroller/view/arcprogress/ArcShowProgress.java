/*
 * A display-only version of the tick or arc dial that marks one integer value on an integer range
 * and does not respond to touch. setProgressValue sets the range, and setFixedValue stores the
 * marked value and redraws. onDraw turns that value into a fraction of the range and draws the arc
 * or the tick row from it, with the same cached OnCenterDraw bitmap underneath. getProgressValue
 * turns the stored value back into a number using the range width.
 */
package com.torsavio.tempcontroller.view.arcprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torsavio.tempcontroller.R;

/**
 * 展示弧形进度 不能拖动设置进度
 */
public class ArcShowProgress extends View {

    // 圆弧样式
    public static final int STYLE_ARC = 0;
    // 刻度样式
    public static final int STYLE_TICK = 1;

    // 边框宽度
    private final int DEFAULT_LINE_HEIGHT = dp2px(15);
    // 刻度宽度
    private final int DEFAULT_TICK_WIDTH = dp2px(2);
    /**
     * Computed during field initialisation, after the View constructor has run, so getResources()
     * already has a context.
     */
    private final int DEFAULT_RADIUS = dp2px(72);
    private final int DEFAULT_UNM_PROGRESS_COLOR = 0xFFEAEAEA;
    private final int DEFAULT_PROGRESS_COLOR = 0xFFFFFF00;
    // 开口度数
    private final int DEFAULT_OFFSET_DEGREE = 60;
    // 每个刻度的密度
    private final int DEFAULT_DENSITY = 4;
    private final int MIN_DENSITY = 2;
    private final int MAX_DENSITY = 8;
    // 进度样式 默认为刻度
    private int mStyleProgress = STYLE_TICK;
    // 开口度数
    private int mDegree = DEFAULT_OFFSET_DEGREE;
    // 确定按钮文字颜色
    private int textColorValue =0xFF000000;

    // 手机点击设置的底层温度
    private int valueOnTouch = -1;
    //固定值
    private int fixedValue;
    // 最小温度
    private int minValue = 0;
    // 最大温度
    private int maxValue = 100;

    // 边框宽度
    private int mBoardWidth;
    // 背景颜色
    private int mUnmProgressColor;
    // 已过进度颜色
    private int mProgressColor;
    // 刻度宽度
    private int mTickWidth;
    // 刻度密度
    private int mTickDensity;
    // 半径
    private float mRadius;

    // 是否需要显示刻度边框
    private boolean mBgShow;
    private int mArcBgColor;
    private boolean arcCapRound;

    //刻度是否为长刻度线
    private boolean isStartLineL;

    private RectF mArcRectF;

    private Paint mLinePaint;
    private Paint mArcPaint;
    private Paint mTextPaint;

    protected float mCenterX;
    protected float mCenterY;

    private OnCenterDraw mOnCenter;
    private Bitmap mCenterBitmap;
    private Canvas mCenterCanvas;

    public ArcShowProgress(Context context) {
        this(context, null);
    }

    public ArcShowProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcShowProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgress);
        mBoardWidth = ta.getDimensionPixelOffset(R.styleable.ArcProgress_apw_inner_width,
                DEFAULT_LINE_HEIGHT);
        mUnmProgressColor = ta.getColor(R.styleable.ArcProgress_apw_unm_progress_color,
                DEFAULT_UNM_PROGRESS_COLOR);
        mProgressColor = ta.getColor(R.styleable.ArcProgress_apw_progress_color,
                DEFAULT_PROGRESS_COLOR);
        mTickWidth = ta.getDimensionPixelOffset(R.styleable.ArcProgress_apw_tick_width,
                DEFAULT_TICK_WIDTH);
        mTickDensity = ta.getInt(R.styleable.ArcProgress_apw_tick_density, DEFAULT_DENSITY);
        mRadius = ta.getDimensionPixelOffset(R.styleable.ArcProgress_apw_radius, DEFAULT_RADIUS);
        mArcBgColor = ta.getColor(R.styleable.ArcProgress_apw_progress_mArcBgColor, DEFAULT_UNM_PROGRESS_COLOR);

        // Keeps the tick density between 2 and 8 degrees per tick, which also limits how many
        // ticks onDraw draws.
        mTickDensity = Math.max(Math.min(mTickDensity, MAX_DENSITY), MIN_DENSITY);

        // 是否需要显示刻度边框
        mBgShow = ta.getBoolean(R.styleable.ArcProgress_apw_tick_need_show, false);
        mDegree = ta.getInt(R.styleable.ArcProgress_apw_offset_degree, DEFAULT_OFFSET_DEGREE);
        mStyleProgress = ta.getInt(R.styleable.ArcProgress_apw_progress_style, STYLE_TICK);
        arcCapRound = ta.getBoolean(R.styleable.ArcProgress_apw_progress_capRound, false);
        ta.recycle();

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(mArcBgColor);

        if (arcCapRound) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // The arc stroke is 20 px wider than the tick band.
        mArcPaint.setStrokeWidth(mBoardWidth+20);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // 刻度背景
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mTickWidth);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * 设置固定值
     */
    public void setFixedValue(int fixedValue){
        this.fixedValue = fixedValue;

        // Unlike setProgressValue, this method asks for a redraw right away.
        this.invalidate();
    }

    /**
     * 设置最小值，最大值
     */
    public void setProgressValue(int min, int max) {
        // A range that is empty or reversed is ignored, and the previous bounds stay in place;
        // there is no padding here, so ticks map straight onto the range.
        if (max <= min) return;
        this.minValue = min;
        this.maxValue = max;
    }


    /**
     * 设置确定按钮文字颜色
     */
    public void setValueTextColor(int valueTextColor) {
        this.textColorValue = valueTextColor;
    }

    /**
     * 是否显示长刻度
     */
    public void setIsStartLineL(boolean isStartLineL) {
        this.isStartLineL = isStartLineL;
    }

    public void setOnCenterDraw(OnCenterDraw onCenter) {
        mOnCenter = onCenter;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        widthMeasureSpec = widthMode != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(
                (int) ((mRadius + mBoardWidth) * 2), MeasureSpec.EXACTLY) : widthMeasureSpec;
        heightMeasureSpec = heightMode != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(
                (int) ((mRadius + mBoardWidth) * 2), MeasureSpec.EXACTLY) : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getProgressValue() {
        // The calculation is done in int arithmetic and truncated before widening to float: fixed
        // 25 on range 0..100 gives 25, while fixed 3 on range 0..10 gives 30 / 100 = 0.
        return fixedValue*(maxValue-minValue)/100;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float left = w / 2 - mRadius;
        float top = h / 2 - mRadius;

        mArcRectF = new RectF(left, top, mRadius * 2 + left,
                mRadius * 2 + top);
        mCenterX = w / 2.0f;
        mCenterY = h / 2.0f;

    }

    /**
     * Draws the centre bitmap, then either the two-colour arc or the tick row, with one save and
     * restore around the rotation.
     */
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // Fraction of the range; with range 0..100 and fixed 25 this gives 0.25, and the marker
        // tick is (int)(0.25*75) = 18.
        float progressTmp = ((fixedValue - minValue) * 1.0f / (maxValue - minValue));
        float centerX = mCenterX;
        float centerY = mCenterY;

        if (mOnCenter != null) {
            //缓存
            if (mCenterCanvas == null) {
                // Created once at the view's size, as the callback draws in view coordinates, and
                // recycled only on detach; cleared before each redraw.
                mCenterBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                mCenterCanvas = new Canvas(mCenterBitmap);
            }
            mCenterCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The callback gets the stored fixed value itself.
            mOnCenter.draw(mCenterCanvas, mArcRectF , centerX, centerY, mBoardWidth, fixedValue);

            canvas.drawBitmap(mCenterBitmap, 0, 0, null);
        }


        // Half of the gap goes on each side of six o'clock; with the defaults there are 300 / 4 =
        // 75 tick steps.
        int offset = mDegree / 2;

        // 总刻度
        int totalTick = (360 - mDegree) / mTickDensity;
        // 完成刻度
        int progressTick = (int) (progressTmp * totalTick);

        // Angles run clockwise from three o'clock, so the sweep starts at the lower-left end of
        // the gap and the covered fraction gets the progress colour.
        if (mStyleProgress == STYLE_ARC) {
            float arcAngelProgress = (360 - mDegree) * progressTmp;
            mArcPaint.setColor(mProgressColor);
            canvas.drawArc(mArcRectF, 90 + offset, arcAngelProgress, false, mArcPaint);
            mArcPaint.setColor(mUnmProgressColor);
            canvas.drawArc(mArcRectF, 90 + offset + arcAngelProgress, 360 - mDegree
                    - arcAngelProgress, false, mArcPaint);

        } else {
            if (mBgShow) {
                canvas.drawArc(mArcRectF, 0, 360, true, mArcPaint);
            }

            // Turns twelve o'clock onto the start of the sweep, because each tick is drawn as a
            // vertical line at the top of the circle.
            canvas.rotate(offset + 180, centerX, centerY);
            float y = this.getHeight() / 2 - mRadius;
            float max = y + mBoardWidth / 2;
            float min = y - mBoardWidth / 2;

            // The two end ticks always keep the uncovered colour and are 20 px shorter at their
            // outer end, so a value that falls on tick 0 or on the last tick shows no lit marker.
            for (int i = 0; i <= totalTick; i++) {
                if (i == 0 || i == totalTick) {
                    //最小、最大值 未完成度刻度
                    mLinePaint.setColor(mUnmProgressColor);
                    canvas.drawLine(centerX, max, centerX, min+20, mLinePaint);
                } else {
                    // Only the one tick for the value is drawn full length in the progress colour;
                    // every other tick is shortened.
                    if (progressTick==i) {
                        //固定的点
                        mLinePaint.setColor(mProgressColor);
                        canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                    } else {
                        // 未完成度刻度
                        mLinePaint.setColor(mUnmProgressColor);
                        canvas.drawLine(centerX, max, centerX, min+20, mLinePaint);
                    }
                }
                // Turns the canvas one density step clockwise for the next tick.
                canvas.rotate(mTickDensity, centerX, centerY);
            }
        }


        canvas.restore();
    }

    protected int dp2px(final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the canvas reference makes the next onDraw after reattaching create a new
        // bitmap.
        if (mCenterBitmap != null) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
            mCenterCanvas = null;
        }
    }
}
