/*
 * Hands a dismissed-by-cancel dialog to the owner's payCancel, the path the Egame SDK itself uses
 * for a cancel, so the pay listener hears CANCEL.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import android.content.DialogInterface;

/**
 * The dialog cancelled with the back key reports a cancel.
 */
final class CancelClickListener implements DialogInterface.OnCancelListener {
	private final EgamePayAdapter owner;

	CancelClickListener(EgamePayAdapter owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		// There are no SDK params here, so null is passed.
		owner.payCancel(null);
	}
}
