/*
 * Sends the dialog's negative button to the owner's payCancel without asking the SDK again; the
 * tests expect CANCEL and no new SDK call.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import android.content.DialogInterface;

/**
 * Cancel button for the dialog: it closes the dialog and reports a cancel.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
	private final EgamePayAdapter owner;

	NegativeClickListener(EgamePayAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses first, so the dialog is gone before the cancel result reaches the listener.
		dialog.dismiss();
		owner.payCancel(null);
	}
}
