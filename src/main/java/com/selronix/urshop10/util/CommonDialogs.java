/*
 * Shows a titled AlertDialog listing the given items, built on the Context passed at construction;
 * tapping an item calls the listener with that item's index.
 */
package com.selronix.urshop10.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 공통 다이얼로그
 */
public class CommonDialogs {

	private Context mContext;

	public CommonDialogs(Context context) {
		mContext = context;
	}

	// 목록 선택 다이얼로그
	public void showListDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(mContext).setTitle(title).setItems(items, listener).show();
	}
}
