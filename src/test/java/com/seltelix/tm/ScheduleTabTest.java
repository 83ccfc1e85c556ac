package com.seltelix.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltelix.tm.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void addTripStoresOneDayPerDateInclusive() {
        addTrip(2027, 0, 30, 2027, 1, 1);

        assertEquals(1, count("T_Trip"));
        assertEquals(3, count("T_Daily_Schedule"));
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("2027.01.30", text(R.id.tv_sch_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_sch_header).getVisibility());
    }

    @Test
    public void todayIsShownBoldInThePrimaryColour() {
        Calendar today = Calendar.getInstance();
        addTrip(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

        TextView date = activity.findViewById(R.id.tv_sch_date);
        assertEquals(Typeface.BOLD, date.getTypeface().getStyle());
        assertEquals(Color.parseColor(activity.getString(R.string.color_primary)), date.getCurrentTextColor());
    }

    @Test
    public void endDateNeedsStartFirstAndMayNotPrecedeIt() {
        click(R.id.btn_sch_add_schedule);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.et_sch_add_dial_end_date).performClick();
        assertEquals(activity.getString(R.string.msg_empty_start_date), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.et_sch_add_dial_start_date).performClick();
        pickDate(2027, 5, 10);
        add.findViewById(R.id.et_sch_add_dial_end_date).performClick();
        pickDate(2027, 5, 9);
        assertEquals(activity.getString(R.string.msg_is_bigger_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) add.findViewById(R.id.et_sch_add_dial_end_date)).getText().toString());
    }

    @Test
    public void prevAndNextMovePagesHideAtTheEndsAndThePageIsRestored() {
        addTrip(2027, 2, 1, 2027, 2, 3);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_sch_prev).getVisibility());

        click(R.id.btn_sch_next);
        click(R.id.btn_sch_next);
        assertEquals(2, pager().getCurrentItem());
        assertEquals("2027.03.03", text(R.id.tv_sch_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sch_prev).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_sch_next).getVisibility());

        app().getScheduleHandler().sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager().getCurrentItem());
        assertEquals("2027.03.03", text(R.id.tv_sch_date));
    }

    @Test
    public void addTimedEntryChecksInputAndListsEntriesByTime() {
        addTrip(2027, 3, 1, 2027, 3, 2);

        click(R.id.btn_sch_add_time_schedule);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(activity.getString(R.string.msg_empty_title), ShadowToast.getTextOfLatestToast());
        assertTrue(add.findViewById(R.id.et_title).hasFocus());
        ((EditText) add.findViewById(R.id.et_title)).setText("Museum");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(activity.getString(R.string.msg_empty_desc), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_description)).setText("Old town");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(activity.getString(R.string.msg_empty_time), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        addEntry(null, 14, 5);
        addEntry("Breakfast", 9, 30);

        assertEquals("09:30", rowText(0, R.id.tvTime));
        assertEquals("Breakfast", rowText(0, R.id.tvTitle));
        assertEquals("14:05", rowText(1, R.id.tvTime));
        assertEquals("Museum", rowText(1, R.id.tvTitle));
    }

    @Test
    public void tappedEntryIsModifiedThenDeleted() {
        addTrip(2027, 4, 1, 2027, 4, 1);
        click(R.id.btn_sch_add_time_schedule);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).setText("Train");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_description)).setText("Platform 3");
        addEntry(null, 8, 0);

        tapRow(0);
        Dialog modify = ShadowDialog.getLatestDialog();
        assertEquals("08:00", ((EditText) modify.findViewById(R.id.etTime)).getText().toString());
        ((EditText) modify.findViewById(R.id.etTitle)).setText("Bus");
        modify.findViewById(R.id.etTime).performClick();
        pickTime(7, 45);
        modify.findViewById(R.id.btnModify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bus", rowText(0, R.id.tvTitle));
        assertEquals("07:45", rowText(0, R.id.tvTime));
        assertEquals("0745", single("SELECT Time FROM T_Daily_Schedule_Detail"));

        tapRow(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("T_Daily_Schedule_Detail"));
        assertEquals(0, rows().size());
    }

    @Test
    public void leavingTheTabAndClosingTheActivityDoNotCrash() {
        addTrip(2027, 5, 1, 2027, 5, 2);
        ViewPager main = activity.findViewById(R.id.vp_main);
        main.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027.06.01", text(R.id.tv_sch_date));
        controller.pause().stop().destroy();
    }

    // ---- helpers ----

    private void addTrip(int y1, int m1, int d1, int y2, int m2, int d2) {
        click(R.id.btn_sch_add_schedule);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.et_sch_add_dial_start_date).performClick();
        pickDate(y1, m1, d1);
        add.findViewById(R.id.et_sch_add_dial_end_date).performClick();
        pickDate(y2, m2, d2);
        add.findViewById(R.id.btn_sch_add_dial_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time on a new-entry dialog (title/description already typed unless given) and adds it. */
    private void addEntry(String title, int hour, int minute) {
        Dialog add = ShadowDialog.getLatestDialog();
        if (title != null) {
            click(R.id.btn_sch_add_time_schedule);
            add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.et_title)).setText(title);
            ((EditText) add.findViewById(R.id.et_description)).setText("-");
        }
        add.findViewById(R.id.et_time).performClick();
        pickTime(hour, minute);
        add.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vp_schedule_pager);
    }

    /** The rows of the shown day's list. */
    private List<View> rows() {
        ViewPager pager = pager();
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView list = page.findViewById(R.id.rvTimeSchedule);
                List<View> rows = new ArrayList<>();
                for (int j = 0; j < list.getChildCount(); j++) {
                    rows.add(list.getChildAt(j));
                }
                return rows;
            }
        }
        throw new AssertionError("no page shown");
    }

    private String rowText(int row, int id) {
        return ((TextView) rows().get(row).findViewById(id)).getText().toString();
    }

    private void tapRow(int row) {
        View child = rows().get(row);
        RecyclerView list = (RecyclerView) child.getParent();
        long now = SystemClock.uptimeMillis();
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TripManagerApp app() {
        return (TripManagerApp) activity.getApplication();
    }

    private int count(String table) {
        return Integer.parseInt(single("SELECT COUNT(*) FROM " + table));
    }

    private String single(String sql) {
        Cursor cursor = app().getDatabaseManager().rawQuery(sql);
        assertNotNull(cursor);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
