/*
 * Draws a gauge: a 240-degree arc split into coloured sections, boundary numbers outside it,
 * section labels inside, a needle, and the value as text below the centre. initDash sets the scale
 * and colours, setAngleWithAnim animates the needle from where it stands to a new value, and
 * onDraw maps every value to an angle through valueToAngle. The needle position curValue and the
 * displayed number value are kept apart, so the text shows the target at once while the needle is
 * still turning.
 */
package com.torsavio.tempcontroller.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * A dial of coloured sections. The sections follow each other from the start value; their
 * boundaries carry the numbers, each section its label, and the needle points at the value.
 */
public class DashboardView extends View {

    // 表盘起始角度（从三点钟方向顺时针）和总扫过角度
    private static final float START_ANGLE = 150;
    /**
     * Starting at 150 degrees, the arc runs from the lower left over the top and ends at 30
     * degrees, lower right.
     */
    private static final float SWEEP_ANGLE = 240;
    private static final int ANIM_DURATION = 600;

    /**
     * dp2px needs the context, which is set by the super constructor before these field
     * initialisers run.
     */
    private final int DEFAULT_SIZE = dp2px(200);
    private final int ARC_WIDTH = dp2px(12);
    private final int TEXT_COLOR = 0xFFFFFFFF;
    private final int NEEDLE_COLOR = 0xFFFFFFFF;

    /**
     * The value at the start of the arc.
     */
    private int start;
    private int[] sections = new int[0];
    private String[] labels = new String[0];
    private String unit = "";
    private int[] colors = new int[0];
    /**
     * Sum of the sections, i.e. the span from start to the far end; recalculated by initDash.
     */
    private int total;

    // 指针当前所指的值（动画中变化）和要显示的值
    private float curValue;
    private float value;
    /**
     * False until the first setAngleWithAnim, so the text shows a placeholder rather than 0.0.
     */
    private boolean hasValue;

    /**
     * Kept so a new value or detaching from the window can cancel a turn that is still running.
     */
    private ValueAnimator mAnim;

    private Paint mArcPaint;
    private Paint mTextPaint;
    private Paint mNeedlePaint;
    private RectF mArcRectF = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(ARC_WIDTH);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNeedlePaint.setColor(NEEDLE_COLOR);
        mNeedlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets up the dial. sections are the widths of the coloured parts in order from start, so
     * start 0 with {30, 50, 20} spans 0..100 with boundaries at 30 and 80. labels and colorRes
     * (colour resource ids) go with sections by position. The needle keeps its value.
     */
    public void initDash(int start, int[] sections, String[] labels, String unit, int[] colorRes) {
        this.start = start;
        this.sections = sections;
        this.labels = labels;
        this.unit = unit;
        // colorRes may be shorter than sections; later sections are then drawn in whatever colour
        // the paint last held.
        this.colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorRes[i]);
        }
        // Reset before summing so a second call does not add to the old total.
        total = 0;
        for (int section : sections) {
            total += section;
        }
        // The needle stays at curValue, which may fall at another angle on the new scale.
        invalidate();
    }

    /**
     * Shows value and turns the needle to it. Values outside the dial stop the needle at its end.
     */
    public void setAngleWithAnim(float value) {
        this.value = value;
        this.hasValue = true;
        if (mAnim != null) {
            // The new turn starts from curValue, where the cancelled one stopped.
            mAnim.cancel();
        }
        // Animates the value rather than the angle, so valueToAngle clamps a value beyond either
        // end at draw time.
        mAnim = ValueAnimator.ofFloat(curValue, value);
        mAnim.setDuration(ANIM_DURATION);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs on every frame; the redraw picks up the new curValue.
                curValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer calls invalidate on a detached view.
        if (mAnim != null) {
            mAnim.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp; an exact size from the layout wins, and an at-most limit caps the
        // request.
        setMeasuredDimension(resolveSize(DEFAULT_SIZE, widthMeasureSpec),
                resolveSize(DEFAULT_SIZE, heightMeasureSpec));
    }

    /**
     * Angle in degrees, clockwise from three o'clock, of a value on the dial.
     */
    private float valueToAngle(float v) {
        // With no sections, or widths that sum to zero or less, every value sits at the start and
        // nothing is divided.
        if (total <= 0) {
            return START_ANGLE;
        }
        // Example: start 0, total 100, v 80 gives 0.8, so the angle is 150 + 240 × 0.8 = 342
        // degrees.
        float fraction = (v - start) / total;
        // v -5 gives fraction 0 and v 120 gives 1, so the needle and marks stay on the arc.
        fraction = Math.max(0, Math.min(1, fraction));
        return START_ANGLE + SWEEP_ANGLE * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room outside the arc for the boundary numbers; a view too small for that draws
        // nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ARC_WIDTH - dp2px(16);
        if (radius <= 0) {
            return;
        }
        // The stroke is centred on this rectangle, so the band spans radius plus or minus half of
        // ARC_WIDTH.
        mArcRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // 分段圆弧
        float from = start;
        for (int i = 0; i < sections.length; i++) {
            float startAngle = valueToAngle(from);
            // With start 0 and {30, 50, 20}, the first section sweeps from 150 to 222 degrees.
            float endAngle = valueToAngle(from + sections[i]);
            if (i < colors.length) {
                mArcPaint.setColor(colors[i]);
            }
            canvas.drawArc(mArcRectF, startAngle, endAngle - startAngle, false, mArcPaint);

            // 段名写在段的中间，圆弧内侧
            if (i < labels.length && labels[i] != null) {
                // Set on each pass because the boundary numbers and the value text use other sizes
                // on the same paint.
                mTextPaint.setTextSize(sp2px(12));
                drawTextAt(canvas, labels[i], cx, cy, radius - ARC_WIDTH - dp2px(12), (startAngle + endAngle) / 2);
            }
            from += sections[i];
        }

        // 分界处的数值，写在圆弧外侧
        mTextPaint.setTextSize(sp2px(10));
        float boundary = start;
        // Runs sections.length + 1 times, one number at the start and one after each section: 0,
        // 30, 80, 100.
        for (int i = 0; i <= sections.length; i++) {
            // Placed at radius + ARC_WIDTH, just beyond the outer edge of the band.
            drawTextAt(canvas, String.valueOf((int) boundary), cx, cy, radius + ARC_WIDTH, valueToAngle(boundary));
            if (i < sections.length) {
                boundary += sections[i];
            }
        }

        // 指针
        double rad = Math.toRadians(valueToAngle(curValue));
        float needleLen = radius - ARC_WIDTH;
        mNeedlePaint.setStrokeWidth(dp2px(3));
        // In canvas coordinates y grows downward, so cos and sin of an increasing angle move the
        // tip clockwise.
        canvas.drawLine(cx, cy, (float) (cx + needleLen * Math.cos(rad)), (float) (cy + needleLen * Math.sin(rad)), mNeedlePaint);
        canvas.drawCircle(cx, cy, dp2px(6), mNeedlePaint);

        // 当前值和单位
        mTextPaint.setTextSize(sp2px(22));
        // One decimal with a '.' separator whatever the device locale; a null unit adds nothing.
        String text = (hasValue ? String.format(Locale.US, "%.1f", value) : "--") + (unit == null ? "" : unit);
        // Sits 60 percent of the radius below the centre, in the open bottom of the arc.
        canvas.drawText(text, cx, cy + radius * 0.6f, mTextPaint);
    }

    /**
     * Draws text centred on the point at distance r and the given angle from the centre.
     */
    private void drawTextAt(Canvas canvas, String text, float cx, float cy, float r, float angle) {
        double rad = Math.toRadians(angle);
        float x = (float) (cx + r * Math.cos(rad));
        float y = (float) (cy + r * Math.sin(rad));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average puts the text's
        // vertical middle on y.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private int dp2px(int dp) {
        // The cast drops the fraction: 12dp at density 2.625 is 31.5 and becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    private float sp2px(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
    }
}
