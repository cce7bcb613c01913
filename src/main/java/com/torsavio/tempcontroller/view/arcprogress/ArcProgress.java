/*
 * A temperature-setting dial built on ProgressBar that draws a gapped ring, either as a solid arc
 * or as a row of ticks, and lets the user drag a round handle around it to pick a value.
 * setProgressValue must be called first: it sets the real range and works out a wider padded range
 * whose full turn matches the drawn sweep, and both the touch maths and the handle position use
 * that padded range. Touches go from onTouchEvent into setOnTouchValue, which stores the value and
 * its text and redraws; onDraw then colours the ticks between a fixed marker value and the touched
 * value and draws the handle with its label. An optional OnCenterDraw callback paints into a
 * cached full-size bitmap that is drawn first, under the ring.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.util.DoubleFomat;

/**
 * 自定义显示弧形进度 可以拖动设置进度
 */
public class ArcProgress extends ProgressBar {


    // 圆弧样式
    public static final int STYLE_ARC = 0;
    // 刻度样式
    public static final int STYLE_TICK = 1;

    // 边框宽度
    private final int DEFAULT_LINE_HEIGHT = dp2px(15);
    // 刻度宽度
    private final int DEFAULT_TICK_WIDTH = dp2px(3);
    /**
     * Like the two dp sizes above, this is computed during field initialisation, which Java runs
     * after the super constructor, so getResources() already has a context.
     */
    private final int DEFAULT_RADIUS = dp2px(72);
    private final int DEFAULT_UNM_PROGRESS_COLOR = 0xFFEAEAEA;
    private final int DEFAULT_PROGRESS_COLOR = 0xFFFFFF00;
    // 开口度数
    private final int DEFAULT_OFFSET_DEGREE = 60;
    // 每个刻度的密度
    private final int DEFAULT_DENSITY = 4;
    /**
     * Bounds that the constructor clamps the tick density attribute into, in degrees per tick.
     */
    private final int MIN_DENSITY = 2;
    private final int MAX_DENSITY = 8;
    // 进度样式 默认为刻度
    private int mStyleProgress = STYLE_TICK;
    // 开口度数
    private int mDegree = DEFAULT_OFFSET_DEGREE;
    // 确定按钮文字颜色
    private int textColorValue =0xFF000000;

    // 手机点击设置的底层温度
    private float valueOnTouch = -1;
    // 最小温度
    private float minValue = 0;
    // 最大温度
    private float maxValue = 100;
    //真实最小、最大温度
    private float minValueReal = 0;
    // 最大温度
    private float maxValueReal = 100;
    /**
     * Value on the real scale whose tick is drawn as the marker; onDraw colours ticks from here to
     * the touched value.
     */
    private float fixedValue;//固定值
    /**
     * Text drawn beside the handle; it is assigned only in setOnTouchValue and parsed back by
     * getSetProgressValue.
     */
    private String valueOnTouchStr;//设置温度

    /**
     * Set when ACTION_DOWN lands on the ring and cleared on UP or CANCEL; MOVE and UP events are
     * handled only while it is set.
     */
    private boolean mTrackingTouch = false;
    /**
     * Padded-range value added to the angle-derived value: minValue on the left half of the dial
     * and maxValue on the right half.
     */
    private float mValueOffset = 0;

    private boolean mEnabled = true;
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
    /**
     * Starting colour of mArcPaint and the colour of the full background ring in tick style; the
     * arc style sets the paint colour again on every frame.
     */
    private int mArcBgColor;
    private boolean arcCapRound;

    //刻度是否为长刻度线
    private boolean isStartLineL;

    /**
     * Square box of side 2 * mRadius centred in the view; it is built in onSizeChanged, so it is
     * null until the first layout.
     */
    private RectF mArcRectF;

    private Paint mLinePaint;
    private Paint mArcPaint;
    private Paint mTextPaint;

    protected float mCenterX;
    protected float mCenterY;

    /**
     * Optional centre painter with its cached bitmap and canvas; the cache is created on the first
     * onDraw and released in onDetachedFromWindow.
     */
    private OnCenterDraw mOnCenter;
    private Bitmap mCenterBitmap;
    private Canvas mCenterCanvas;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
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

        // Keeps the density between 2 and 8 degrees per tick, which also limits how many ticks the
        // loop in onDraw draws.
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
        // The arc stroke is 20 px wider than the tick band, so the solid ring looks thicker than
        // the ticks.
        mArcPaint.setStrokeWidth(mBoardWidth+20);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // 刻度背景
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mTickWidth);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public void setFixedValue(float fixedValue){
        this.fixedValue = fixedValue;
    }

    public void setCurValue(float value){
        // Maps a real value onto ProgressBar's 0..100 progress; for range 20..40, a value of 25
        // gives (5 * 100 / 20) = 25. onDraw passes this progress only to the centre callback.
        setProgress((int) ((value-minValueReal)*100/(maxValueReal-minValueReal)));
    }

    /**
     * 设置点击的值
     */
    public void setOnTouchValue(float value) {
        // Only the upper bound is clamped here, and against the padded maxValue; onTouchEvent
        // clamps to the real range before it calls this method.
        if (value > maxValue) {
            value = maxValue;
        }
        valueOnTouchStr = DoubleFomat.format1(value);
        this.valueOnTouch = value;
        invalidate();
    }

    /**
     * 设置真实最小值，真实最大值
     */
    public void setProgressValue(float minValueReal, float maxValueReal) {
        // A range that is empty or reversed is ignored, and the previous bounds stay in place.
        if (maxValueReal <= minValueReal) return;
        this.minValueReal = minValueReal;
        this.maxValueReal = maxValueReal;
        float tempValue = maxValueReal-minValueReal;
        // Pads each side by half the gap's share, so the padded range fills 360 degrees while the
        // real range fills 360 - mDegree. For example, with real range 0..100 and a 60 degree gap:
        // 60 * 100 / 300 = 20, half of that is 10, which gives a padded range of -10..110.
        minValue=minValueReal-(mDegree*tempValue/(360-mDegree))/2;
        maxValue=maxValueReal+(mDegree*tempValue/(360-mDegree))/2;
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

    /**
     * 获取设置值
     */
    public float getSetProgressValue() {
        // Reads back the displayed text rather than valueOnTouch, so the value returned matches
        // what the user saw, clamped to the real range. valueOnTouchStr must already have been set
        // through a touch or setOnTouchValue.
        float value = Float.parseFloat(DoubleFomat.format1(valueOnTouchStr));
        if (value<this.minValueReal){
            value=this.minValueReal;
        }
        if (value>maxValueReal){
            value=maxValueReal;
        }
        return value;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float left = w / 2 - mRadius;
        float top = h / 2 - mRadius;

        // Uses integer halves of w and h, so on odd sizes the box sits half a pixel away from
        // mCenterX/mCenterY.
        mArcRectF = new RectF(left, top, mRadius * 2 + left,
                mRadius * 2 + top);
        mCenterX = w / 2.0f;
        mCenterY = h / 2.0f;

    }

    /**
     * Draws the centre bitmap first, then the ring or the ticks on a rotated canvas, then the
     * handle on an unrotated canvas; the canvas saves and restores stay balanced on both branches
     * of the handle check.
     */
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // Where the touched value sits in the real range; for range 0..100 and value 60 this gives
        // 0.6. It is negative while valueOnTouch still holds its starting value of -1.
        float progressTmp = ((valueOnTouch - minValueReal) * 1.0f / (maxValueReal - minValueReal));
        float centerX = mCenterX;
        float centerY = mCenterY;

        if (mOnCenter != null) {
            // 缓存
            if (mCenterCanvas == null) {
                // Sized once to the view and dropped only on detach; cleared every frame before
                // the callback draws in view coordinates, then drawn at the view's top-left corner.
                mCenterBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                mCenterCanvas = new Canvas(mCenterBitmap);
            }
            mCenterCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The callback gets getProgress(), meaning the value from setCurValue, not the touched
            // value.
            mOnCenter.draw(mCenterCanvas, mArcRectF , centerX, centerY, mBoardWidth, getProgress());

            canvas.drawBitmap(mCenterBitmap, 0, 0, null);
        }

        // Half of the gap goes on each side of six o'clock. With the defaults, 300 / 4 = 75 tick
        // steps, value 60 falls on tick (int)(0.6 * 75) = 45, and fixed value 20 falls on tick 20
        // * 75 / 100 = 15.
        int offset = mDegree / 2;

        // 总刻度
        int totalTick = (360 - mDegree) / mTickDensity;
        // 完成刻度
        int progressTick = (int) (progressTmp * totalTick);

        // 固定值刻度
        int fixedValueTick = (int) ((fixedValue-minValueReal)*totalTick/(maxValueReal-minValueReal));

        // drawArc measures angles clockwise from three o'clock, so a start of 90 + offset (120 by
        // default) is the lower-left end of the gap; the covered part of the sweep gets the
        // progress colour and the rest the uncovered colour.
        if (mStyleProgress == STYLE_ARC) {
            float arcAngelProgress = (360 - mDegree) * progressTmp;
            mArcPaint.setColor(mProgressColor);
            canvas.drawArc(mArcRectF, 90 + offset, arcAngelProgress, false, mArcPaint);
            mArcPaint.setColor(mUnmProgressColor);
            canvas.drawArc(mArcRectF, 90 + offset + arcAngelProgress, 360 - mDegree
                    - arcAngelProgress, false, mArcPaint);

        } else {
            // The background ring is drawn before the rotation, so it stays centred whatever angle
            // the ticks start at.
            if (mBgShow) {
                canvas.drawArc(mArcRectF, 0, 360, true, mArcPaint);
            }

            // Each tick is drawn as a vertical line at twelve o'clock and the canvas is turned
            // beneath it; this first turn moves twelve o'clock to the lower-left end of the gap
            // (210 degrees clockwise by default).
            canvas.rotate(offset + 180, centerX, centerY);
            // Ticks span mBoardWidth across the circle line at the top of the circle; max is the
            // inner end, nearer the centre, and min is the outer end.
            float y = this.getHeight() / 2 - mRadius;
            float max = y + mBoardWidth / 2;
            float min = y - mBoardWidth / 2;


            // The bounds are inclusive, so there are totalTick + 1 ticks (76 by default) and the
            // last one lands exactly at the far end of the sweep.
            for (int i = 0; i <= totalTick; i++) {
                mLinePaint.setStrokeWidth(mTickWidth);
                // Ticks strictly between the fixed tick and the progress tick are lit in either
                // order, so the band works whether the set value is above or below the fixed
                // value; in the example that is ticks 16..44.
                if (Math.min(fixedValueTick,progressTick)<i&&i<Math.max(fixedValueTick,progressTick)){
                    //正常刻度线
                    mLinePaint.setColor(mProgressColor);
                    canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                }else if (fixedValueTick==i){
                    //固定值线
                    mLinePaint.setColor(mProgressColor);
                    // The long marker is 5 px thicker and reaches 30 px further toward the centre
                    // than a normal tick.
                    if (isStartLineL) {//长刻度线
                        mLinePaint.setStrokeWidth(mTickWidth+5);
                        canvas.drawLine(centerX, max+30, centerX, min, mLinePaint);
                    }else {
                        canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                    }

                }else if (fixedValueTick==i&&progressTick==fixedValueTick){
                    //固定值线
                    mLinePaint.setColor(mProgressColor);
                    if (isStartLineL) {//长刻度线
                        mLinePaint.setStrokeWidth(mTickWidth+5);
                        canvas.drawLine(centerX, max+30, centerX, min, mLinePaint);
                    }else {
                        canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                    }
                }else {
                    // The current-value tick is lit on its own, so the band plus the two end ticks
                    // cover 15..45 in the example.
                    if (progressTick == i) {
                        //当前完成度刻度线
                        mLinePaint.setColor(mProgressColor);
                        canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                    } else {
                        // 未完成度刻度
                        mLinePaint.setColor(mUnmProgressColor);
                        canvas.drawLine(centerX, max, centerX, min, mLinePaint);
                    }

                }

                // Turns the canvas one density step clockwise for the next tick; the canvas is
                // left turned when the loop ends.
                canvas.rotate(mTickDensity, centerX, centerY);
            }
        }

        // No handle appears until a value at or above the real minimum has been set, which hides
        // it while valueOnTouch still holds -1.
        if (valueOnTouch>=minValueReal){
            //绘制设置按钮
            // Back to the unrotated canvas, whichever style drew before, so the text stands upright.
            canvas.restore();
            canvas.save();

            // Angle in degrees on the padded scale, where a full turn spans maxValue - minValue,
            // so the real minimum maps to offset and the real maximum to 360 - offset (30 and 330
            // in the padding example). The +2 + 180 turns that onto the arc, which starts at
            // offset + 180 from twelve o'clock; the handle sits 2 degrees on.
            float circleX = calculateX(mRadius+mBoardWidth/2,360*(valueOnTouch-minValue)/(maxValue-minValue)+2+180,centerX);
            float circleY = calculateY(mRadius+mBoardWidth/2,360*(valueOnTouch-minValue)/(maxValue-minValue)+2+180,centerY);
            mLinePaint.setColor(mProgressColor);
            // The handle is a filled circle of radius mBoardWidth, so it is wider than the ring
            // band.
            canvas.drawCircle(circleX,circleY,mBoardWidth,mLinePaint);

            mTextPaint.setColor(textColorValue);
            mTextPaint.setTextSize(30);
            // The label goes below the handle's centre and the value text above it, both shifted
            // 25 px left; text sizes are raw pixels, not dp.
            canvas.drawText(getResources().getString(R.string.set),circleX-25,circleY+mBoardWidth/2,
                    mTextPaint);

            mTextPaint.setTextSize(30);
            if (!TextUtils.isEmpty(valueOnTouchStr)){
                canvas.drawText(valueOnTouchStr,circleX-25,circleY, mTextPaint);
            }
        }
        canvas.restore();

    }

    /**
     * 根据圆心坐标，半径，角度计算出X坐标
     */
    private float calculateX(float r, double angle, double centerX) {
        // The angle runs clockwise from twelve o'clock, so 90 degrees gives centreX + r, the
        // right-hand side.
        return (float) (centerX + r * ( Math.sin(angle * (Math.PI / 180))));
    }

    /**
     * 根据圆心坐标，半径，角度计算出Y坐标
     */
    private float calculateY(float r, double angle, double centerY) {
        // Screen y grows downward, so the cosine is subtracted; an angle of 0 gives the top of the
        // circle.
        return (float) (centerY - r * Math.cos(angle * (Math.PI / 180D)));
    }

    protected int dp2px(final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the canvas as well makes the next onDraw after reattaching create a new bitmap
        // instead of drawing into a recycled one.
        if (mCenterBitmap != null) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
            mCenterCanvas = null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only this field changes; onTouchEvent checks it, and ProgressBar's own enabled state is
        // not touched.
        mEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return false;
        }
        float dx = event.getX() - mCenterX;
        // dy is flipped so that positive means above the centre.
        float dy = mCenterY - event.getY();
        float touchRadius = (float) Math.sqrt(dx * dx + dy * dy);
        // A touch counts if its distance from the centre is within 1.5 ring widths of the radius;
        // with the 72 dp and 15 dp defaults that is 49.5 to 94.5 dp.
        boolean isTouch = (Math.abs(touchRadius - mRadius) <= mBoardWidth * 1.5);
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouch) {
                    mTrackingTouch = true;
                    mValueOffset = 0;
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP is handled only when a drag was in progress, so the final position is applied
                // and the stop callback fires once.
                handled = mTrackingTouch;
                mTrackingTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTrackingTouch) {
                    handled = true;
                }
                break;
            // CANCEL leaves handled false, so the value is not changed.
            case MotionEvent.ACTION_CANCEL:
                mTrackingTouch = false;
                break;
        }
        // Fraction of a turn measured from six o'clock, positive going clockwise through the left
        // and negative through the right. With padded range -10..110, a touch on the left gives
        // 0.25 * 120 - 10 = 20, at the top 0.5 * 120 - 10 = 50, and on the right -0.25 * 120 + 110
        // = 80.
        float notch = (float) (Math.atan2(-dx, -dy) / (2 * Math.PI));
        float value =Float.parseFloat(DoubleFomat.format2((maxValue - minValue) * notch));
        if (handled) {
            // The offset has to be chosen before it is added; the clamp afterwards folds touches
            // near the bottom, which land in the padding, back onto the real minimum or maximum.
            updateValueOffset(notch);
            value +=mValueOffset;
            if (value<minValueReal) value=minValueReal;
            if (value>maxValueReal) value=maxValueReal;
            setOnTouchValue(value);

            // DOWN starts tracking, UP stops it, and MOVE reports the clamped value with isUser
            // true.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnProgressChangeListener != null)
                mOnProgressChangeListener.onStartTrackingTouch(this);
            else if (event.getAction() == MotionEvent.ACTION_UP && mOnProgressChangeListener != null)
                mOnProgressChangeListener.onStopTrackingTouch(this);
            else if (event.getAction() == MotionEvent.ACTION_MOVE && mOnProgressChangeListener != null)
                mOnProgressChangeListener.onProgressChanged(this, value, true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every event, so a scrolling parent cannot take over a drag around the ring.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    private void updateValueOffset(float notch) {
        boolean onLeftHalf = (notch > 0f);
        boolean onRightHalf = (notch < 0f);
        // At exactly six o'clock the notch is 0, so the offset keeps its last value (0 right after
        // DOWN).
        if (onLeftHalf) mValueOffset = minValue;
        else if (onRightHalf) mValueOffset = maxValue;
    }

    private OnProgressChangeListener mOnProgressChangeListener;
    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        this.mOnProgressChangeListener = onProgressChangeListener;
    }
    /**
     * Receives drag start, stop and each moved value on the real scale, all from onTouchEvent.
     */
    public interface OnProgressChangeListener
    {
        void onProgressChanged(ArcProgress progressBar, float progress, boolean isUser);
        void onStartTrackingTouch(ArcProgress progressBar);
        void onStopTrackingTouch(ArcProgress progressBar);
    }
}
