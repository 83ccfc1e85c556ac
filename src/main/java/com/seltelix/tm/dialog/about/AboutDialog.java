/*
 * Shows the about screen. After the base dialog's setup it inflates the about layout and fills the
 * version text view with the app's version name, read through the dialog's context.
 */
package com.seltelix.tm.dialog.about;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.log.AppUtils;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.dialog.ExchangeRateDialog;

public final class AboutDialog extends ExchangeRateDialog {
    public AboutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_about);
        TextView textView = (TextView) findViewById(ViewIds.tv_about_version);
        textView.setText(AppUtils.INSTANCE.getVersionName(getContext()));
    }
}
