/*
 * Robolectric tests of the expenditure and exchange-rate tabs: a budget needs a trip and the
 * statistics need a budget, budgets and their rates, expenses with their per-day lists and totals,
 * the statistics chart, and handler messages after the screen is gone. Rates are kept in
 * preferences under the two codes joined, such as USDKRW, and the tests wait for them through
 * LocalExRateServer.idleUntil. The helpers drive the real dialogs: they fill the fields, set the
 * spinners, call idle and then press the dialog button. Expected amounts are grouped by thousands
 * with at most two decimals.
 */
package com.seltelix.tm;

import static com.seltelix.tm.MainScreen.click;
import static com.seltelix.tm.MainScreen.confirm;
import static com.seltelix.tm.MainScreen.dialog;
import static com.seltelix.tm.MainScreen.goOffline;
import static com.seltelix.tm.MainScreen.idle;
import static com.seltelix.tm.MainScreen.prefs;
import static com.seltelix.tm.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.seltelix.tm.activity.StatActivity;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.currency.Currency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpenditureTabTest {
    private MainScreen screen;

    @Before
    public void startMain() {
        screen = new MainScreen();
    }

    @Test
    public void buttonsNeedATripThenABudget() {
        // Without a trip the budget button only shows msg_empty_schedule; with a trip but no
        // budget the stats button shows msg_empty_budget and the body stays hidden.
        screen.click(R.id.btnAddBudget);
        assertEquals(screen.activity.getString(R.string.msg_empty_schedule), ShadowToast.getTextOfLatestToast());

        screen.addTrip(2027, 6, 1, 2027, 6, 2);
        screen.click(R.id.btnStats);
        assertEquals(screen.activity.getString(R.string.msg_empty_budget), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.rlAddBudget).getVisibility());
        assertEquals(View.GONE, screen.activity.findViewById(R.id.svExpBody).getVisibility());
    }

    @Test
    public void addBudgetStoresCodesAndBothRatesAndShowsTheSummary() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 2);
        // With no currency given, the budget uses USD as the local currency and KRW as the visit
        // currency, as the checks below show.
        screen.addBudget("1000");

        assertEquals(1, screen.count("T_Expenditure"));
        assertEquals("USD", prefs().getString(PrefKeys.getLocalCodeKey(), ""));
        assertEquals("KRW", prefs().getString(PrefKeys.getVisitCodeKey(), ""));
        // Here the stored USD to KRW rate is 1380, so a budget of 1000 USD gives 1,380,000 KRW.
        assertEquals("1380", prefs().getString("USDKRW", ""));
        assertEquals("USD", screen.text(R.id.tvBudgetLocalCode));
        assertEquals("KRW", screen.text(R.id.tvBudgetVisitCode));
        assertEquals("1,000", screen.text(R.id.tvBudgetLocalAmount));
        assertEquals("1,380,000", screen.text(R.id.tvBudgetVisitAmount));
        assertEquals("0", screen.text(R.id.tvTotalLocalAmount));
        // Balance is budget minus spending; with nothing spent both balances equal the budget.
        assertEquals("1,000", screen.text(R.id.tvBalanceLocalAmount));
        assertEquals("1,380,000", screen.text(R.id.tvBalanceVisitAmount));
    }

    @Test
    public void addBudgetOfflineSavesNothing() {
        screen.addTrip(2027, 6, 1, 2027, 6, 2);
        screen.showTab(1);
        screen.click(R.id.btnAddBudget);
        // The network is cut after the dialog opens, so the failure comes when Add saves: a toast
        // appears and no budget row is written.
        goOffline();
        click(dialog(), R.id.btnAdd);

        assertEquals(screen.activity.getString(R.string.msg_network_unstable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.count("T_Expenditure"));
    }

    @Test
    public void modifyBudgetUpdatesTheRowFetchesTheNewPairAndTheTabsFollow() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 2);
        screen.addBudget("1000");

        modifyBudget("2000", Currency.Korea, Currency.Japan);

        assertEquals("2000", screen.single("SELECT Budget FROM T_Expenditure"));
        // The visit currency is stored as the Currency enum ordinal, not as its code.
        assertEquals(String.valueOf(Currency.Japan.ordinal()), screen.single("SELECT Visit_Country_Currency FROM T_Expenditure"));
        assertEquals("JPY", screen.text(R.id.tvBudgetVisitCode));
        // 2000 USD at the USD to JPY rate of 150 shown on the exchange tab gives 300,000.
        assertEquals("300,000", screen.text(R.id.tvBudgetVisitAmount));
        assertEquals("JPY", screen.text(R.id.tvExOneVisitCode));
        assertEquals("150", screen.text(R.id.tvExOneVisitAmount));
    }

    @Test
    public void changingTheVisitCurrencyConvertsTheExpensesAtTheOldToNewRate() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 1);
        screen.addBudget("1000", Currency.Japan);
        addExpense(0, "2500");
        addExpense(0, "8000");

        // The two JPY expenses are stored again in EUR at the JPY to EUR rate.
        modifyBudget("1000", Currency.Japan, Currency.Eu);

        // Row 0 of a day list is its date header, so expenses start at row 1; converted amounts
        // come out as whole numbers here.
        assertEquals("15", text(day(0).getChildAt(1), R.id.tvAmount));
        assertEquals("EUR", text(day(0).getChildAt(1), R.id.tvCode));
        assertEquals("49", text(day(0).getChildAt(2), R.id.tvAmount));
        // Total 64 is 15 plus 49, and the balance 856 is the budget of 920 EUR minus 64.
        assertEquals("64", screen.text(R.id.tvTotalVisitAmount));
        assertEquals("856", screen.text(R.id.tvBalanceVisitAmount));
    }

    @Test
    public void addedExpenseIsListedUnderItsDayAndCountsInTheTotals() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 2);
        screen.addBudget("1000");

        screen.click(R.id.btnAdd);
        Dialog add = dialog();
        ((Spinner) add.findViewById(R.id.spDate)).setSelection(1);
        ((EditText) add.findViewById(R.id.etAmount)).setText("5000");
        idle();
        click(add, R.id.btnAdd);
        // The description is checked before the amount, and neither failed attempt saves a row.
        assertEquals(screen.activity.getString(R.string.msg_empty_desc), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etDesc)).setText("Dinner");
        ((EditText) add.findViewById(R.id.etAmount)).setText("");
        click(add, R.id.btnAdd);
        assertEquals(screen.activity.getString(R.string.msg_empty_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.count("T_Expenditure_Detail"));
        ((EditText) add.findViewById(R.id.etAmount)).setText("5000");
        click(add, R.id.btnAdd);

        RecyclerView secondDay = day(1);
        assertEquals(2, secondDay.getChildCount());
        // Spinner position 1 is the trip's second day; addTrip's month 6 shows as 07, so its month
        // argument counts from zero.
        assertEquals("2027.07.02", text(secondDay.getChildAt(0), R.id.tvDate));
        assertEquals("5,000", text(secondDay.getChildAt(1), R.id.tvAmount));
        assertEquals("KRW", text(secondDay.getChildAt(1), R.id.tvCode));
        assertEquals(1, day(0).getChildCount());
        assertEquals("5,000", screen.text(R.id.tvTotalVisitAmount));
        // 5,000 KRW at about 1/1380 is 3.62 USD, leaving 996.38 USD and 1,380,000 minus 5,000 KRW.
        assertEquals("3.62", screen.text(R.id.tvTotalLocalAmount));
        assertEquals("996.38", screen.text(R.id.tvBalanceLocalAmount));
        assertEquals("1,375,000", screen.text(R.id.tvBalanceVisitAmount));

        screen.click(R.id.btnAdd);
        // The next Add dialog opens on the date that was used last.
        assertEquals(1, ((Spinner) dialog().findViewById(R.id.spDate)).getSelectedItemPosition());
    }

    @Test
    public void tappedExpenseIsModifiedThenDeleted() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 1);
        screen.addBudget("1000");
        addExpense(0, "5000");

        tap(day(0).getChildAt(1));
        Dialog modify = dialog();
        ((EditText) modify.findViewById(R.id.etAmount)).setText("");
        click(modify, R.id.btnModify);
        assertEquals(screen.activity.getString(R.string.msg_empty_amount), ShadowToast.getTextOfLatestToast());
        // A failed check keeps the Modify dialog open with its fields.
        assertTrue(modify.isShowing());
        ((EditText) modify.findViewById(R.id.etAmount)).setText("7000");
        click(modify, R.id.btnModify);
        assertEquals("7000", screen.single("SELECT Amount FROM T_Expenditure_Detail"));
        assertEquals("7,000", screen.text(R.id.tvTotalVisitAmount));

        tap(day(0).getChildAt(1));
        click(dialog(), R.id.btnDelete);
        confirm();
        assertEquals(0, screen.count("T_Expenditure_Detail"));
        // After the delete only the date header remains in the day list.
        assertEquals(1, day(0).getChildCount());
        assertEquals("0", screen.text(R.id.tvTotalVisitAmount));
    }

    @Test
    public void statisticsShowCategoryTotalsAndATapToastsTheSlice() throws Exception {
        screen.addTrip(2027, 6, 1, 2027, 6, 1);
        screen.addBudget("1000");
        addExpense(0, "1000");
        addExpense(0, "500");
        // Category 0 gets 1,000 plus 500, category 1 gets 4,500; the toasts below expect those as
        // Food 1,500 and Transport 4,500.
        addExpense(1, "4500");

        screen.click(R.id.btnStats);
        Intent stats = shadowOf(screen.activity).getNextStartedActivity();
        StatActivity activity = Robolectric.buildActivity(StatActivity.class, stats).setup().get();
        PieChart chart = activity.findViewById(R.id.chart);

        tapChart(chart, 315);
        // A tapped slice toasts its category name, a line break, then the amount and code.
        assertEquals("Food\n1,500 KRW", ShadowToast.getTextOfLatestToast());
        tapChart(chart, 135);
        assertEquals("Transport\n4,500 KRW", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeRateTabConvertsRemembersAmountsAndShowsNoDataWithoutCodes() throws Exception {
        screen.showTab(2);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.rlExRateNoData).getVisibility());

        screen.addTrip(2027, 6, 1, 2027, 6, 1);
        screen.addBudget("1000");
        screen.showTab(2);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.rlExRate).getVisibility());
        // The rows show 1, 10, 100 and 1000 USD at 1380 KRW each.
        assertEquals("1,380", screen.text(R.id.tvExOneVisitAmount));
        assertEquals("13,800", screen.text(R.id.tvExTenVisitAmount));
        assertEquals("138,000", screen.text(R.id.tvExHundVisitAmount));
        assertEquals("1,380,000", screen.text(R.id.tvExThouVisitAmount));

        ((EditText) screen.activity.findViewById(R.id.etExHundLocalAmount)).setText("250");
        // A typed 250 USD converts at once: 250 times 1380 is 345,000.
        assertEquals("345,000", screen.text(R.id.tvExHundVisitAmount));
        // A refresh message reloads the tab, but the typed amount and its conversion stay.
        screen.app().getExRateHandler().sendEmptyMessage(0);
        idle();
        assertEquals("250", screen.text(R.id.etExHundLocalAmount));
        assertEquals("345,000", screen.text(R.id.tvExHundVisitAmount));
    }

    @Test
    public void refreshesThatArriveAfterTheScreenClosedAreDropped() {
        // There is no assertion: the test passes as long as handling the refresh messages after
        // destroy throws nothing.
        screen.controller.pause().stop().destroy();
        screen.app().getExRateHandler().sendEmptyMessage(0);
        screen.app().getExpenditureHandler().sendEmptyMessage(0);
        idle();
    }

    // ---- helpers ----

    /**
     * Sets the budget and moves the visit currency in the Budget dialog (local stays USD), then waits
     * for the rates that Modify fetches: both directions of the new pair and old-to-new visit.
     */
    private void modifyBudget(String budget, Currency oldVisit, Currency newVisit) throws InterruptedException {
        screen.click(R.id.btnBudget);
        Dialog modify = dialog();
        ((EditText) modify.findViewById(R.id.etBudget)).setText(budget);
        ((Spinner) modify.findViewById(R.id.spVisitCountryCurrency)).setSelection(newVisit.ordinal());
        idle();
        click(modify, R.id.btnModify);
        String from = oldVisit.getCode(), to = newVisit.getCode();
        // Waits for all three rates; moving from KRW to JPY waits for USDJPY, JPYUSD and KRWJPY.
        LocalExRateServer.idleUntil(() -> prefs().contains("USD" + to) && prefs().contains(to + "USD") && prefs().contains(from + to), 5000);
        idle();
    }

    private void addExpense(int category, String amount) {
        screen.click(R.id.btnAdd);
        Dialog add = dialog();
        ((Spinner) add.findViewById(R.id.spCategory)).setSelection(category);
        ((EditText) add.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) add.findViewById(R.id.etDesc)).setText("-");
        idle();
        click(add, R.id.btnAdd);
    }

    /** The list of the trip's n-th day on the expenditure tab. */
    private RecyclerView day(int n) {
        // Each child of llBody is one day's list, in trip order.
        return (RecyclerView) ((LinearLayout) screen.activity.findViewById(R.id.llBody)).getChildAt(n);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the pie halfway out from its centre, at the given angle (0 = right, clockwise). */
    private static void tapChart(PieChart chart, double degrees) {
        // A quarter of the shorter side is half the pie's reach, inside the slices; screen y grows
        // downward, so angles turn clockwise. On a 200 by 200 chart, 315 degrees gives a reach of
        // 50 and a tap at about 135.4, 64.6.
        float reach = Math.min(chart.getWidth(), chart.getHeight()) / 4f;
        float x = chart.getWidth() / 2f + (float) (reach * Math.cos(Math.toRadians(degrees)));
        float y = chart.getHeight() / 2f + (float) (reach * Math.sin(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
