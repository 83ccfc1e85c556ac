/*
 * Do-nothing button listener for the reset dialog's Cancel; the AlertDialog closes itself after
 * the press.
 */
package com.seltelix.tm.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
