package com.seltelix.tm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltelix.tm.activity.MainActivity;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.currency.Currency;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** MainActivity as the app starts it, and what a user does on it. */
final class MainScreen {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();

    TripManagerApp app() {
        return (TripManagerApp) activity.getApplication();
    }

    /** Runs what is due on the main looper, layout passes included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Drops the active network, as a user without a connection has none. */
    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds a trip through the schedule tab's dialog (months from 0). */
    void addTrip(int y1, int m1, int d1, int y2, int m2, int d2) {
        click(R.id.btn_sch_add_schedule);
        Dialog add = dialog();
        click(add, R.id.et_sch_add_dial_start_date);
        pickDate(y1, m1, d1);
        click(add, R.id.et_sch_add_dial_end_date);
        pickDate(y2, m2, d2);
        click(add, R.id.btn_sch_add_dial_add);
    }

    /** The app's preferences, where the codes and rates are kept. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.getPrefName(), Context.MODE_PRIVATE);
    }

    void showTab(int index) {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(index);
        idle();
    }

    /** Adds a budget with the dialog's preset currencies, local USD and visit KRW. */
    void addBudget(String amount) throws Exception {
        addBudget(amount, Currency.Korea);
    }

    /** Adds a budget in local USD, the dialog's preset, and the given visit currency. */
    void addBudget(String amount, Currency visit) throws Exception {
        LocalExRateServer.ensureStarted();
        showTab(1);
        click(R.id.btnAddBudget);
        Dialog add = dialog();
        ((Spinner) add.findViewById(R.id.spVisitCountryCurrency)).setSelection(visit.ordinal());
        ((EditText) add.findViewById(R.id.etBudget)).setText(amount);
        idle();
        click(add, R.id.btnAdd);
        String code = visit.getCode();
        LocalExRateServer.idleUntil(() -> prefs().contains("USD" + code) && prefs().contains(code + "USD"), 5000);
        idle();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        confirm();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        confirm();
    }

    /** Presses the positive button of the latest alert. */
    static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a list row the way a finger does, through its parent's touch handling. */
    static void tap(View row) {
        View list = (View) row.getParent();
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    int count(String table) {
        return Integer.parseInt(single("SELECT COUNT(*) FROM " + table));
    }

    String single(String sql) {
        Cursor cursor = app().getDatabaseManager().rawQuery(sql);
        assertNotNull(cursor);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
