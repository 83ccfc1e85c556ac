/*
 * Edits an expenditure record's budget and its local and visited-country currencies in a dialog,
 * then writes the record to the database and notifies the app's handlers. When the dialog is
 * created, the record's currency codes are stored as the "latest" codes, and only then are the
 * fields filled. The Modify button compares the chosen codes with those stored codes to decide
 * whether to save at once or to fetch exchange rates through the ExchangeRateDialog base first.
 * Every save goes through saveBudget, which dismisses the dialog.
 */
package com.seltelix.tm.budget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import app.log.AppUtils;
import app.log.Logger;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.currency.Currency;
import com.seltelix.tm.model.ExpenditureVo;
import com.seltelix.tm.dialog.ExchangeRateDialog;
import com.seltelix.tm.util.DateTimeProvider;

import java.util.Objects;

import kotlin.Unit;

/**
 * Dialog for modifying the budget.
 */
public final class ModifyBudgetDialog extends ExchangeRateDialog {

  private final Context context;
  /**
   * The record being edited; saveBudget changes it in place and writes it back.
   */
  private final ExpenditureVo expVo;
  /**
   * Index into both Currency.values() and currency_code_arr, set by the spinner listener.
   */
  private int localPosition;
  private int visitPosition;
  /**
   * budget holds the raw text of etBudget and is parsed only at save time; rate is sent with
   * message 1 and stays "1.0" unless saveBudgetAtRate replaces it.
   */
  private String budget = "0", rate = "1.0";
  /**
   * Both are null until a spinner reports a selection, and the Modify handler does nothing while
   * either one is empty.
   */
  private String localCode, visitCode;
  /**
   * Set on the first Modify tap and cleared in saveBudget, so further taps before the save
   * finishes start no second fetch or save.
   */
  private boolean updating;

  public ModifyBudgetDialog(@NonNull final Context context, @NonNull final ExpenditureVo expVo) {
    super(context);
    this.context = context;
    this.expVo = expVo;
  }

  /**
   * @see Dialog#onCreate(Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_modify_budget);
    // This runs before populateFields, so the stored codes are the record's codes from before the
    // user edits anything.
    storeLatestCodes();
    bindListeners();
    // The listeners are bound first, so the selections and text set here reach them and fill
    // localCode, visitCode and budget.
    populateFields();
  }

  /**
   * Bind events, listeners.
   */
  private void bindListeners() {
    ((Button) findViewById(ViewIds.btnModify)).setOnClickListener(clickListener);
    ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(clickListener);
    ((AppCompatSpinner) findViewById(ViewIds.spLocalCurrency)).setOnItemSelectedListener(spinnerListener);
    ((AppCompatSpinner) findViewById(ViewIds.spVisitCountryCurrency)).setOnItemSelectedListener(spinnerListener);
    ((EditText) findViewById(ViewIds.etBudget)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the whole text on every change, for example "1200"; clearing the field leaves "",
        // which Long.parseLong rejects at save time.
        budget = String.valueOf(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }


  private final View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      // A null view maps to -1, which falls to the default case.
      switch (v != null ? v.getId() : -1) {
        case R.id.btnModify:
          Logger.INSTANCE.log("[ModifyBudgetDialog] Local Currency [" + localPosition + "] Visit Country Currency [" + visitPosition + "] Budget [" + budget + "]");
          try {

            // When offline, only a toast is shown and the dialog stays open.
            if (AppUtils.INSTANCE.isNetworkAvailable(context)) {
              // This exits before the progress bar is shown, so nothing is fetched or saved.
              if (TextUtils.isEmpty(localCode) || TextUtils.isEmpty(visitCode)) {
                break;
              }
              ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.VISIBLE);

              if (!updating) {
                updating = true;
                Logger.INSTANCE.log("[ModifyBudgetDialog] localCode[" + localCode + "] visitCode[" + visitCode + "]");
                // These hold the codes that storeLatestCodes wrote when the dialog opened, or ""
                // if none are stored.
                final String latestLocalCode = getRateStore().getString(PrefKeys.getLatestLocalCodeKey(), "");
                final String latestVisitCode = getRateStore().getString(PrefKeys.getLatestVisitCodeKey(), "");
                if (!Objects.equals(localCode, visitCode)) {
                  // Neither code has changed, so no rate is needed and the save goes out as
                  // message 0.
                  if (Objects.equals(localCode, latestLocalCode) && Objects.equals(visitCode, latestVisitCode)) {
                    saveBudget(true);
                  } else {
                    // Rates are requested in both directions between the two chosen codes.
                    fetchExchangeRate(localCode, visitCode);
                    fetchExchangeRate(visitCode, localCode);
                    // The latest visit code is read again after the fetch calls.
                    final String vcode = getRateStore().getString(PrefKeys.getLatestVisitCodeKey(), "");
                    if (!Objects.equals(visitCode, vcode) && !TextUtils.isEmpty(vcode)) {
                      // The visit currency changed from a stored non-empty one. Once the old-to-new
                      // rate has arrived, the save goes out with update=false, which passes that
                      // rate to the expenditure handler.
                      fetchExchangeRateAndSave(vcode, visitCode, vcode, visitCode, ModifyBudgetDialog.this::saveBudgetAtRate);
                    } else {
                      saveBudget(true);
                    }
                  }
                } else {
                  // Here the local and visit codes are the same, and the local check below is
                  // followed by a separate visit check.
                  Logger.INSTANCE.log("[ModifyBudgetDialog] latestLocalCode[" + latestLocalCode + "] localCode[" + localCode + "]");
                  if (Objects.equals(latestLocalCode, localCode)) {
                    saveBudget(true);
                  } else if (Objects.equals(localCode, latestLocalCode) && Objects.equals(visitCode, latestVisitCode)) {
                    saveBudget(true);
                  } else {
                    // Fetches the rate from the old local code to the new one, then saves as
                    // message 0.
                    fetchExchangeRateAndSave(latestLocalCode, localCode, visitCode, latestVisitCode);
                    saveBudget(true);
                  }

                  Logger.INSTANCE.log("[ModifyBudgetDialog] latestVisitCode[" + latestVisitCode + "] visitCode[" + visitCode + "]");

                  // The visit code is unchanged, so the save sends message 1 with the current rate
                  // field.
                  if (Objects.equals(latestVisitCode, visitCode)) {
                    saveBudget(false);
                  } else {
                    // Fetches the rate from the old visit code to the new one; saveBudgetAtRate
                    // saves with that rate once it arrives.
                    fetchExchangeRateAndSave(latestVisitCode, visitCode, visitCode, latestVisitCode, ModifyBudgetDialog.this::saveBudgetAtRate);
                  }
                }
              }
              ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.GONE);
            } else {
              final Toast toast = Toast.makeText(context, context.getString(R.string.msg_network_unstable), Toast.LENGTH_SHORT);
              toast.show();
            }

          } catch (Exception e) {
            // Errors thrown on this path, such as Long.parseLong failing on an empty budget, end
            // here: the user sees a toast and the dialog closes.
            Logger.INSTANCE.log(e);
            final Toast toast = Toast.makeText(context, "Unexpected Error.", Toast.LENGTH_SHORT);
            toast.show();
            ((ProgressBar) findViewById(ViewIds.pbLoading)).setVisibility(View.GONE);
            dismiss();
          }
          break;
        case R.id.btnCancel:
          dismiss();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Spinner event listener.
   */
  private final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

      // The same position indexes this array and Currency.values(), so both must list the
      // currencies in the same order.
      final String[] currencyCodeArr = context.getResources().getStringArray(R.array.currency_code_arr);

      switch (parent != null ? parent.getId() : -1) {
        case R.id.spLocalCurrency:
          Logger.INSTANCE.log("[ModifyBudgetDialog] Local Currency Position [" + position + "] value [" + currencyCodeArr[position] + "]");
          localPosition = position;
          ((TextView) findViewById(ViewIds.tvBudgetCode)).setText(Currency.values()[position].getCode());
          localCode = Currency.values()[localPosition].getCode();
          break;

        case R.id.spVisitCountryCurrency:
          Logger.INSTANCE.log("[ModifyBudgetDialog] Visited Country Currency Position [" + position + "] value [" + currencyCodeArr[position] + "]");
          visitPosition = position;
          visitCode = Currency.values()[visitPosition].getCode();
          break;
        default:
          break;
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  };

  /**
   * Read and set data to window.
   */
  private void populateFields() {
    ((AppCompatSpinner) findViewById(ViewIds.spLocalCurrency)).setSelection(expVo.getLocalCurrencyPosition());
    ((AppCompatSpinner) findViewById(ViewIds.spVisitCountryCurrency)).setSelection(expVo.getVisitCountryCurrencyPosition());
    ((EditText) findViewById(ViewIds.etBudget)).setText(String.valueOf(expVo.getBudget()));
    ((EditText) findViewById(ViewIds.etBudget)).setSelection(((EditText) findViewById(ViewIds.etBudget)).length());
  }

  /**
   * Writes the chosen codes, positions, budget and current time into the record and the database.
   * With update true it sends an empty message 0 to the expenditure handler; with false it sends
   * message 1 with a "rate" bundle.
   */
  private void saveBudget(final boolean update) {
    getRateStore().putString(PrefKeys.getLocalCodeKey(), Currency.values()[localPosition].getCode());
    getRateStore().putString(PrefKeys.getVisitCodeKey(), Currency.values()[visitPosition].getCode());
    expVo.setLocalCurrencyPosition(localPosition);
    expVo.setVisitCountryCurrencyPosition(visitPosition);
    // Long.parseLong throws on "" or on non-digit text such as "12.5", so nothing below runs for
    // such input.
    expVo.setBudget(Long.parseLong(budget));
    expVo.setRegDate(DateTimeProvider.INSTANCE.getCurrentDateTime());
    Logger.INSTANCE.log("[ModifyBudgetDialog] " + expVo);
    final int res = getApp().getDatabaseManager().updateExpenditure(getApp().getDbSchema().expenditureUpdateValues(expVo));
    Logger.INSTANCE.log("[ModifyBudgetDialog] update result [" + res + "] ");
    // A result of 1 counts as success; any other count, such as 0, only shows a toast, and the
    // handlers are still notified and the dialog still closes.
    if (res == 1) {
      Logger.INSTANCE.log("Update Success.");
    } else {
      final Toast toast = Toast.makeText(getContext(), "Update Failed.", Toast.LENGTH_SHORT);
      toast.show();
    }

    if (update) {
      getApp().getExpenditureHandler().sendEmptyMessage(0);
    } else {
      final Bundle bundle = new Bundle();
      bundle.putString("rate", rate);
      Logger.INSTANCE.log("[ModifyBudgetDialog] updateExpDB rate[" + rate + "]");
      getApp().getExpenditureHandler().sendMessage(getApp().getExpenditureHandler().obtainMessage(1, bundle));
    }
    // The exchange-rate handler is notified after every save, whichever message went to the
    // expenditure handler.
    getApp().getExRateHandler().sendEmptyMessage(0);
    // Clearing the guard here lets a later Modify tap start again.
    updating = false;
    dismiss();
  }

  /**
   * Saves once a fetch for the old and the new visit code has answered, so message 1 carries that
   * rate.
   */
  private Unit saveBudgetAtRate(final String fetchedRate) {
    // The fetched rate replaces the field before saving, so message 1 carries it in its bundle.
    rate = fetchedRate;
    saveBudget(false);
    // Returns Unit so the method can be used as the Kotlin function-type callback that
    // fetchExchangeRateAndSave receives.
    return Unit.INSTANCE;
  }

  /**
   * Store the current currency codes as the latest ones.
   */
  private void storeLatestCodes() {
    // The codes come from the record's stored positions, so these stay fixed while the user
    // changes the spinners.
    getRateStore().putString(PrefKeys.getLatestLocalCodeKey(), Currency.values()[expVo.getLocalCurrencyPosition()].getCode());
    getRateStore().putString(PrefKeys.getLatestVisitCodeKey(), Currency.values()[expVo.getVisitCountryCurrencyPosition()].getCode());
    Logger.INSTANCE.log("[ModifyBudgetDialog] latestLocalCode[" + Currency.values()[expVo.getLocalCurrencyPosition()].getCode() + "] latestVisitCode[" + Currency.values()[expVo.getVisitCountryCurrencyPosition()].getCode() + "]");

  }

}
