/*
 * Dialog button listener that does nothing, shared as one instance so a button only closes its
 * dialog.
 */
package com.seltelix.tm.budget;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
