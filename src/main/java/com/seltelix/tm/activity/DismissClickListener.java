/*
 * Dialog button listener that just dismisses its dialog; MainActivity shares the single INSTANCE
 * as the hide-ads Cancel button.
 */
package com.seltelix.tm.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
