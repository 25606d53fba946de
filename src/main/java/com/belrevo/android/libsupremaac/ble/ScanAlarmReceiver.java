/*
 * Handles broadcasts carrying a "REQUEST" extra. Intents without that extra are ignored,
 * "ALARM_START" records the BleController scan state, and any other value is logged as unknown.
 */
package com.belrevo.android.libsupremaac.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apb.BleController;

import app.card.CsvLogger;

public class ScanAlarmReceiver extends BroadcastReceiver {
	public final String TAG = ScanAlarmReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String request = intent.getStringExtra("REQUEST");
		if (null == request) {
			return;
		}

		switch (request) {
		case "ALARM_START":
			startScanFromAlarm(context, intent);
			break;
		default:
			CsvLogger.logNoOp(TAG, "unknown request: " + request);
			break;
		}
	}

	/**
	 * Reads isScanWorking twice, once for the plain log and once for the context-based log, and
	 * does not start anything itself.
	 */
	private void startScanFromAlarm(final Context context, Intent intent) {
		CsvLogger.logNoOp(TAG, "Start scan (alarm) Scan status: " + BleController.getInstance().isScanWorking());
		CsvLogger.appendLogWithContext(context, TAG, "scanStartRequest Scan status: " + BleController.getInstance().isScanWorking());
	}
}
