/*
 * Drives the day-schedule part of MainActivity the way a user would, through MainScreen's click,
 * picker and tap helpers. Each test then checks both the views and the rows the app wrote to its
 * database. Every test builds a fresh MainScreen in startMain, so each one begins from the
 * launched activity. Trips are added with two date pickers whose months count from 0, and timed
 * entries go through a separate add dialog. The private helpers read the rows of the page that the
 * inner day pager shows.
 */
package com.seltelix.tm;

import static com.seltelix.tm.MainScreen.click;
import static com.seltelix.tm.MainScreen.confirm;
import static com.seltelix.tm.MainScreen.dialog;
import static com.seltelix.tm.MainScreen.idle;
import static com.seltelix.tm.MainScreen.pickDate;
import static com.seltelix.tm.MainScreen.pickTime;
import static com.seltelix.tm.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltelix.tm.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
    private MainScreen screen;
    private MainActivity activity;

    @Before
    public void startMain() {
        screen = new MainScreen();
        activity = screen.activity;
    }

    @Test
    public void addTripStoresOneDayPerDateInclusive() {
        // Months count from 0, so this trip runs from 30 January to 1 February 2027. Days 30, 31
        // and 1 make three daily rows and three pages under one trip, and the label shows the
        // first day with its month printed from 1.
        screen.addTrip(2027, 0, 30, 2027, 1, 1);

        assertEquals(1, screen.count("T_Trip"));
        assertEquals(3, screen.count("T_Daily_Schedule"));
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("2027.01.30", screen.text(R.id.tv_sch_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_sch_header).getVisibility());
    }

    @Test
    public void endDateNeedsStartFirstAndMayNotPrecedeIt() {
        screen.click(R.id.btn_sch_add_schedule);
        Dialog add = dialog();
        click(add, R.id.et_sch_add_dial_end_date);
        // With no start date yet, tapping the end field must toast msg_empty_start_date.
        assertEquals(activity.getString(R.string.msg_empty_start_date), ShadowToast.getTextOfLatestToast());

        click(add, R.id.et_sch_add_dial_start_date);
        pickDate(2027, 5, 10);
        click(add, R.id.et_sch_add_dial_end_date);
        // 9 June precedes the 10 June start, so the pick is refused with a toast and the end field
        // stays empty.
        pickDate(2027, 5, 9);
        assertEquals(activity.getString(R.string.msg_is_bigger_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) add.findViewById(R.id.et_sch_add_dial_end_date)).getText().toString());

        click(add, R.id.et_sch_add_dial_end_date);
        pickDate(2027, 5, 12);
        click(add, R.id.et_sch_add_dial_end_date);
        // A refused end pick leaves the accepted 12 June in place. The later start pick of 20
        // June, past that end, is refused too, as the two asserts below show.
        pickDate(2027, 5, 8);
        click(add, R.id.et_sch_add_dial_start_date);
        pickDate(2027, 5, 20);
        assertEquals("2027.06.10", ((EditText) add.findViewById(R.id.et_sch_add_dial_start_date)).getText().toString());
        assertEquals("2027.06.12", ((EditText) add.findViewById(R.id.et_sch_add_dial_end_date)).getText().toString());
        click(add, R.id.btn_sch_add_dial_add);
        // 10 to 12 June inclusive gives three daily rows.
        assertEquals(3, screen.count("T_Daily_Schedule"));
    }

    @Test
    public void prevAndNextMovePagesHideAtTheEndsOnlyTodayIsBoldAndThePageIsRestored() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Yesterday's fields are read before the calendar moves 2 days on to tomorrow, so today
        // lands on page 1 between the two ends.
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), date = day.get(Calendar.DATE);
        day.add(Calendar.DATE, 2);
        screen.addTrip(year, month, date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        String tomorrow = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(day.getTime());
        TextView label = activity.findViewById(R.id.tv_sch_date);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_sch_prev).getVisibility());

        screen.click(R.id.btn_sch_next);
        // Page 1 is today, the only page drawn bold in the primary colour; the next page goes back
        // to normal.
        assertEquals(Typeface.BOLD, label.getTypeface().getStyle());
        assertEquals(Color.parseColor(activity.getString(R.string.color_primary)), label.getCurrentTextColor());
        screen.click(R.id.btn_sch_next);
        assertEquals(Typeface.NORMAL, label.getTypeface().getStyle());
        assertEquals(2, pager().getCurrentItem());
        assertEquals(tomorrow, screen.text(R.id.tv_sch_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sch_prev).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_sch_next).getVisibility());

        // After message 0 on the app's schedule handler has been handled, the pager and label must
        // still be on tomorrow, page 2.
        screen.app().getScheduleHandler().sendEmptyMessage(0);
        idle();
        assertEquals(2, pager().getCurrentItem());
        assertEquals(tomorrow, screen.text(R.id.tv_sch_date));
        screen.click(R.id.btn_sch_prev);
        screen.click(R.id.btn_sch_prev);
        assertEquals(Typeface.NORMAL, label.getTypeface().getStyle());
    }

    @Test
    public void addTimedEntryChecksInputAndListsEntriesByTime() {
        screen.addTrip(2027, 3, 1, 2027, 3, 2);

        // Empty fields are checked in the order title, description, time, with one toast each, and
        // the dialog stays open after each refusal.
        screen.click(R.id.btn_sch_add_time_schedule);
        Dialog add = dialog();
        click(add, R.id.btn_add);
        assertEquals(activity.getString(R.string.msg_empty_title), ShadowToast.getTextOfLatestToast());
        assertTrue(add.findViewById(R.id.et_title).hasFocus());
        ((EditText) add.findViewById(R.id.et_title)).setText("Museum");
        click(add, R.id.btn_add);
        assertEquals(activity.getString(R.string.msg_empty_desc), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_description)).setText("Old town");
        click(add, R.id.btn_add);
        assertEquals(activity.getString(R.string.msg_empty_time), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        // A null title reuses this still-open dialog, where Museum is already typed, and only sets
        // its time.
        addEntry(null, 14, 5);
        addEntry("Breakfast", 9, 30);

        // Breakfast was added second but is listed first, so rows follow the time of day, shown as
        // zero-padded 24-hour HH:mm.
        assertEquals("09:30", rowText(0, R.id.tvTime));
        assertEquals("Breakfast", rowText(0, R.id.tvTitle));
        assertEquals("14:05", rowText(1, R.id.tvTime));
        assertEquals("Museum", rowText(1, R.id.tvTitle));
    }

    @Test
    public void tappedEntryIsModifiedThenDeleted() {
        screen.addTrip(2027, 4, 1, 2027, 4, 1);
        screen.click(R.id.btn_sch_add_time_schedule);
        ((EditText) dialog().findViewById(R.id.et_title)).setText("Train");
        ((EditText) dialog().findViewById(R.id.et_description)).setText("Platform 3");
        addEntry(null, 8, 0);

        // Tapping a row opens its modify dialog, filled with the entry's time.
        tap(rows().get(0));
        Dialog modify = dialog();
        assertEquals("08:00", ((EditText) modify.findViewById(R.id.etTime)).getText().toString());
        ((EditText) modify.findViewById(R.id.etTitle)).setText("Bus");
        ((EditText) modify.findViewById(R.id.etDesc)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(modify, R.id.etTime);
        pickTime(7, 45);
        click(modify, R.id.btnModify);
        assertEquals("Bus", rowText(0, R.id.tvTitle));
        assertEquals("07:45", rowText(0, R.id.tvTime));
        // The database keeps the time as four digits without a colon, unlike the 07:45 that the
        // list shows.
        assertEquals("0745", screen.single("SELECT Time FROM T_Daily_Schedule_Detail"));

        tap(rows().get(0));
        // Delete asks first; confirm presses the alert's positive button, after which both the
        // detail table and the list are empty.
        click(dialog(), R.id.btnDelete);
        confirm();
        assertEquals(0, screen.count("T_Daily_Schedule_Detail"));
        assertEquals(0, rows().size());
    }

    @Test
    public void leavingTheTabAndClosingTheActivityDoNotCrash() {
        screen.addTrip(2027, 5, 1, 2027, 5, 2);
        ViewPager main = activity.findViewById(R.id.vp_main);
        // Moving the main pager to tab 2 and back must leave the schedule label on the trip's
        // first day.
        main.setCurrentItem(2);
        idle();
        main.setCurrentItem(0);
        idle();
        assertEquals("2027.06.01", screen.text(R.id.tv_sch_date));
        // Runs the activity down to destroy; there is no other check, so the test passes if
        // nothing throws.
        screen.controller.pause().stop().destroy();
    }

    // ---- helpers ----

    /** Sets the time on a new-entry dialog (title/description already typed unless given) and adds it. */
    private void addEntry(String title, int hour, int minute) {
        // A null title means the caller has already opened the add dialog and typed into it.
        // Otherwise a new dialog is opened with that title and "-" as its description.
        if (title != null) {
            screen.click(R.id.btn_sch_add_time_schedule);
            ((EditText) dialog().findViewById(R.id.et_title)).setText(title);
            ((EditText) dialog().findViewById(R.id.et_description)).setText("-");
        }
        // The add dialog is captured before its time field is clicked, because after that dialog()
        // returns the time picker.
        Dialog add = dialog();
        click(add, R.id.et_time);
        pickTime(hour, minute);
        click(add, R.id.btn_add);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vp_schedule_pager);
    }

    /** The rows of the shown day's list. */
    private List<View> rows() {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too, so the shown page is the one
            // whose left edge sits at the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView list = page.findViewById(R.id.rvTimeSchedule);
                List<View> rows = new ArrayList<>();
                // Only rows the RecyclerView has laid out are its children, in list order from the
                // top.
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
}
