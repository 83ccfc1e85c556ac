// Stand-in for the MPAndroidChart library (not served on Maven Central here): a small working pie chart view
// (draws slices, value texts, hole and center text; a tap selects the slice under it).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Geometry: the pie is centred in the view, its radius is min(width, height) / 2 minus
 * {@link #MARGIN_DP} dp. Angles are in degrees in view coordinates: 0 points right (3 o'clock)
 * and angles grow clockwise (screen y grows downwards). The first slice starts at
 * {@link #START_ANGLE} (270, top) and slices follow clockwise in entry order, each with a sweep of
 * 360 * value / total (entries with a value that is not positive and finite get no sweep).
 * Text sizes are in dp.
 */
public class PieChart extends View {
    private static final float START_ANGLE = 270f;
    private static final float MARGIN_DP = 8f;
    private static final float CENTER_TEXT_SIZE = 12f;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;

    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float downX;
    private float downY;
    private boolean tapCandidate;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
    }

    // ---- data and selection ----

    public void setData(PieData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    /** null or an empty array clears the highlight; otherwise the first highlight's x is the slice index. */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = (highs == null || highs.length == 0) ? null : highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    // ---- geometry ----

    private float getCenterX() {
        return getWidth() / 2f;
    }

    private float getCenterY() {
        return getHeight() / 2f;
    }

    private float getRadius() {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - margin);
    }

    /** Sweep in degrees of each entry's slice, in entry order (all zero without a positive total). */
    private float[] getSliceSweeps() {
        PieDataSet set = getDataSet();
        float[] sweeps = new float[set == null ? 0 : set.getEntryCount()];
        float total = getTotal();
        if (total <= 0f) {
            return sweeps;
        }
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = 360f * positive(set.getEntryForIndex(i).getValue()) / total;
        }
        return sweeps;
    }

    /**
     * Index of the slice covering this angle (degrees, view coordinates as in the class comment),
     * or -1 when there is no slice to hit.
     */
    private int indexForAngle(float angleDegrees) {
        float[] sweeps = getSliceSweeps();
        float rel = ((angleDegrees - START_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        int last = -1;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] <= 0f) {
                continue;
            }
            end += sweeps[i];
            last = i;
            if (rel < end) {
                return i;
            }
        }
        return last; // rounding left a sliver past the last end: it belongs to the last slice
    }

    /** Index of the slice under the view point (x, y), or -1 outside the pie radius or without data. */
    private int getIndexAt(float x, float y) {
        float dx = x - getCenterX();
        float dy = y - getCenterY();
        float radius = getRadius();
        if (radius <= 0f || dx * dx + dy * dy > radius * radius) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        return indexForAngle(angle);
    }

    private PieDataSet getDataSet() {
        return data == null ? null : data.getDataSet();
    }

    private float getTotal() {
        PieDataSet set = getDataSet();
        if (set == null) {
            return 0f;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += positive(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private static float positive(float value) {
        return (value > 0f && !Float.isInfinite(value)) ? value : 0f;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tapCandidate = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapCandidate) {
                    tapCandidate = false;
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        int index = getIndexAt(x, y);
        if (index < 0) {
            highlightValues(null);
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        PieEntry entry = data.getDataSet().getEntryForIndex(index);
        Highlight h = new Highlight(index);
        highlightValues(new Highlight[] {h});
        if (selectionListener != null) {
            selectionListener.onValueSelected(entry, h);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getCenterX();
        float cy = getCenterY();
        float radius = getRadius();
        float[] sweeps = getSliceSweeps();
        if (radius <= 0f || sweeps.length == 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        int selected = highlighted == null ? -1 : (int) highlighted[0].getX();
        float total = getTotal();

        float start = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0f) {
                float r = radius + (i == selected ? set.getSelectionShift() * density : 0f);
                oval.set(cx - r, cy - r, cx + r, cy + r);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweeps[i], true, slicePaint);
            }
            start += sweeps[i];
        }

        float holeR = drawHole ? radius * holeRadius / 100f : 0f;
        if (drawHole) {
            float ringR = radius * transparentCircleRadius / 100f;
            if (ringR > holeR) {
                holePaint.setColor(transparentCircleColor);
                holePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, ringR, holePaint);
            }
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, holePaint);
        }

        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(data.getValueTextSize() * density);
        labelPaint.setColor(entryLabelColor);
        labelPaint.setTextSize(entryLabelTextSize * density);
        float textR = drawHole ? (radius + holeR) / 2f : radius * 0.65f;
        start = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0f) {
                PieEntry entry = set.getEntryForIndex(i);
                double mid = Math.toRadians(start + sweeps[i] / 2f);
                float tx = cx + (float) (textR * Math.cos(mid));
                float ty = cy + (float) (textR * Math.sin(mid));
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                canvas.drawText(data.getValueFormatter().getFormattedValue(value), tx, ty, valuePaint);
                String label = entry.getLabel();
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, tx, ty + labelPaint.getTextSize() * 1.2f, labelPaint);
                }
            }
            start += sweeps[i];
        }

        if (drawCenterText && centerText != null && centerText.length() > 0) {
            centerPaint.setTextSize(CENTER_TEXT_SIZE * density);
            int width = (int) Math.max(1f, (holeR > 0f ? holeR : radius) * 2f * 0.8f);
            StaticLayout layout = StaticLayout.Builder
                    .obtain(centerText, 0, centerText.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    // ---- settings ----

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** When true, each slice's value text shows its share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    /** Not used: the pie is always centred with the fixed margin. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    /** Not used: this stand-in does not rotate on drag. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }
}
