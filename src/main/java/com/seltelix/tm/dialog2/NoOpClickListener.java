/*
 * One shared dialog button listener that does nothing, for buttons whose only effect is the dialog
 * closing itself.
 */
package com.seltelix.tm.dialog2;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
