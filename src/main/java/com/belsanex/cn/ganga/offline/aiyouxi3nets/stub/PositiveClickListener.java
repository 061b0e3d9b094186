/*
 * Handles the confirm button of the dialog from EgamePayAdapter.showUI: it posts message 1 to the
 * adapter's handler, creating the handler first if needed, then closes the dialog.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

import android.content.Context;
import android.content.DialogInterface;

import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	 PositiveClickListener(EgamePayAdapter owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.ensureHandler();
		if(owner.handler!=null)
			owner.handler.sendEmptyMessage(1);
		dialog.dismiss();
		SFUtilsInterface.sp(false);
	}
	private EgamePayAdapter owner;
}
