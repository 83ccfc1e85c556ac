/*
 * Shows a pie chart built from per-label amounts passed in the launching Intent. onCreate reads
 * the "statList" entries, each split on "/" into a label and an integer amount, into parallel
 * labels, amounts and values arrays, and turns values into percentages of the total. It then wires
 * the back controls, configures the chart, feeds it the data and sets up the legend. Tapping a
 * slice shows a toast with that entry's label, formatted amount and currency code, read back
 * through the static accessors. Views are looked up through a lazily built id-to-view cache.
 */
package com.seltelix.tm.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.log.Logger;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.util.AmountFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public final class StatActivity extends BaseActivity {
    private String currencyCode;
    /**
     * labels, amounts and values are parallel arrays, one slot per statList entry, so index i in
     * each refers to the same entry; after loadIntentData, values holds percentages, not raw
     * amounts.
     */
    private String[] labels;
    private Integer[] amounts;
    private Float[] values;
    private Context activity;

    /**
     * Builds one slice per value, labelled from the same index of labels, so labels must be at
     * least as long as values; the chart is then redrawn with any previous selection cleared.
     */
    private final void setChartData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int index = 0;

        for (int count = this.values.length; index < count; ++index) {
            entries.add(new PieEntry(this.values[index], this.labels[index]));
        }

        ArrayList<String> xVals = new ArrayList<>();
        index = 0;

        for (int count = this.labels.length; index < count; ++index) {
            xVals.add(this.labels[index]);
            Logger.INSTANCE.log(new StringBuilder().append("[StatActivity] xVals XData[").append(index).append("] => ").append(this.labels[index]).toString());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3.0F);
        dataSet.setIconsOffset(new MPPointF(0.0F, 40.0F));
        dataSet.setSelectionShift(5.0F);
        // The colour list is the concatenation of several library palettes plus holo blue, giving
        // slices a run of distinct colours.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int color : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.JOYFUL_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.COLORFUL_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.LIBERTY_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.PASTEL_COLORS) {
            colors.add(color);
        }

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // With percent values enabled on the chart, each slice's number is shown as its share of
        // the whole, followed by a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14.0F);
        data.setValueTextColor(Color.BLACK);
        PieChart chart = (PieChart) this.findCachedView(ViewIds.chart);
        chart.setData(data);
        ((PieChart) this.findCachedView(ViewIds.chart)).highlightValues((Highlight[]) null);
        ((PieChart) this.findCachedView(ViewIds.chart)).invalidate();
    }

    /**
     * The size span covers the whole title, from 0 to its length, drawing it at 1.7 times the
     * normal text size.
     */
    private final SpannableString buildCenterText() {
        String title = this.getResources().getString(R.string.frag_exp_title);
        SpannableString centerText = new SpannableString(title);
        centerText.setSpan(new RelativeSizeSpan(1.7F), 0, centerText.length(), 0);
        return centerText;
    }

    /**
     * Sets up the chart's look and the slice-tap handler; it needs setContentView to have run so
     * the chart view can be found.
     */
    private final void configureChart() {
        ((PieChart) this.findCachedView(ViewIds.chart)).setUsePercentValues(true);
        PieChart chart = (PieChart) this.findCachedView(ViewIds.chart);
        Description description = chart.getDescription();
        description.setEnabled(false);
        ((PieChart) this.findCachedView(ViewIds.chart)).setExtraOffsets(5.0F, 10.0F, 5.0F, 5.0F);
        chart.setDragDecelerationFrictionCoef(0.95F);
        chart.setCenterText(this.buildCenterText());
        chart.setDrawHoleEnabled(true);
        ((PieChart) this.findCachedView(ViewIds.chart)).setHoleColor(Color.WHITE);
        ((PieChart) this.findCachedView(ViewIds.chart)).setTransparentCircleColor(Color.WHITE);
        ((PieChart) this.findCachedView(ViewIds.chart)).setTransparentCircleAlpha(110);
        // A hole radius of 58 inside a transparent circle radius of 61 leaves a thin translucent
        // ring around the centre text.
        chart.setHoleRadius(58.0F);
        chart.setTransparentCircleRadius(61.0F);
        ((PieChart) this.findCachedView(ViewIds.chart)).setDrawCenterText(true);
        ((PieChart) this.findCachedView(ViewIds.chart)).setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                } else {
                    if (h != null) {
                        // show the selected label with its formatted amount and currency
                        Toast toast = Toast.makeText(StatActivity.this, StatActivity.getLabels(StatActivity.this)[(int) h.getX()] + "\n" + AmountFormatter.INSTANCE.format(StatActivity.getAmounts(StatActivity.this)[(int) h.getX()].intValue()) + " " + StatActivity.getCurrencyCode(StatActivity.this), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Expects "statList" to be present and each entry to hold a label, a "/", then an integer; a
     * missing list or a non-numeric amount makes this method throw during onCreate.
     */
    private final void loadIntentData() {
        this.activity = this;
        ArrayList<String> statList = this.getIntent().getStringArrayListExtra("statList");
        this.currencyCode = this.getIntent().getStringExtra("code");
        int labelCount = statList.size();
        String[] initialLabels = new String[labelCount];
        int index = 0;

        // The arrays are prefilled with "" and 0 so no slot holds null before the parsing loop
        // fills it.
        for (; index < labelCount; ++index) {
            initialLabels[index] = "";
        }

        this.labels = initialLabels;
        int valueCount = statList.size();
        Float[] initialValues = new Float[valueCount];

        for (index = 0; index < valueCount; ++index) {
            initialValues[index] = 0.0F;
        }

        this.values = initialValues;
        int amountCount = statList.size();
        Integer[] initialAmounts = new Integer[amountCount];

        for (index = 0; index < amountCount; ++index) {
            initialAmounts[index] = 0;
        }

        this.amounts = initialAmounts;
        int totalAmount = 0;

        // each entry is "label/amount"
        for (int position = 0, count = statList.size(); position < count; ++position) {
            // For "Food/250", tmp[0] is "Food" and tmp[1] is "250", so the label is "Food", the
            // amount is 250 and the raw value is 250.0.
            String[] tmp = TextUtils.split(statList.get(position), "/");
            this.labels[position] = tmp[0];
            this.amounts[position] = Integer.parseInt(tmp[1]);
            this.values[position] = Float.parseFloat(tmp[1]);
            totalAmount += Integer.parseInt(tmp[1]);
            Logger.INSTANCE.log(new StringBuilder().append("[StatActivity] xData[").append(position).append("][").append(this.labels[position]).append("] yData[").append(position).append("][").append(this.values[position].floatValue()).append("] totalAmount[").append(totalAmount).append(']').toString());
        }

        // convert each amount into its percentage of the total
        index = 0;

        for (int count = this.labels.length; index < count; ++index) {
            // Amounts 250 and 750 give a total of 1000, so the values become 25.0 and 75.0; if the
            // total is 0, float division turns every zero value into NaN.
            this.values[index] = this.values[index] / totalAmount * 100;
            Logger.INSTANCE.log(new StringBuilder().append("[StatActivity] yData[").append(index).append("][").append(this.values[index].floatValue()).append(']').toString());
        }

    }

    /**
     * Places the legend as a vertical list at the top right, outside the chart area, and styles
     * the labels drawn on the slices.
     */
    private final void configureLegend() {
        PieChart chart = (PieChart) this.findCachedView(ViewIds.chart);
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7.0F);
        legend.setYEntrySpace(0.0F);
        legend.setYOffset(0.0F);
        ((PieChart) this.findCachedView(ViewIds.chart)).setEntryLabelColor(Color.GRAY);
        ((PieChart) this.findCachedView(ViewIds.chart)).setEntryLabelTextSize(12.0F);
    }

    /**
     * The back row and the back icon both trigger the same back navigation, so either one closes
     * the screen.
     */
    private final void setupClickListeners() {
        ((RelativeLayout) this.findCachedView(ViewIds.rlStatBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatActivity.this.onBackPressed();
            }
        });
        ((ImageView) this.findCachedView(ViewIds.ivStatBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_stat);
        // loadIntentData must run before setChartData and the tap handler can use the arrays, and
        // setContentView must come first so the chart and back views exist.
        this.loadIntentData();
        this.setupClickListeners();
        this.configureChart();
        this.setChartData();
        this.configureLegend();
    }

    /**
     * Maps view ids to views; it is created on first lookup.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup result is also stored, but because get then returns null again,
        // findViewById is simply repeated for that id.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The static accessors let the anonymous slice-tap listener read the activity's arrays and
     * currency code.
     */
    public static final Integer[] getAmounts(StatActivity statActivity) {
        return statActivity.amounts;
    }

    public static final String getCurrencyCode(StatActivity statActivity) {
        return statActivity.currencyCode;
    }

    public static final String[] getLabels(StatActivity statActivity) {
        return statActivity.labels;
    }

}
