/*
 * Runs a foreground notification for the SupremaAc library and keeps all notification state in
 * static fields: app name, icon, message, custom RemoteViews, builder and manager. These statics
 * are shared between the instance Android creates and any object built by getInstance, while the
 * deferral fields stay per object. onCreate sets the context and NotificationManager and
 * initialises SupremaAc. onStartCommand either shows the foreground notification through
 * build_noti or re-posts text. setNotificationInfo or setNotificationData must run before
 * showForegroundNotification, because build_noti returns null while the icon is 0.
 * updateNotification throttles posts: text arriving inside a delay window is held, and a
 * background thread posts the last held text once the window ends.
 */
package com.belrevo.android.libsupremaac;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.card.CsvLogger;

public class SupremaAcService extends Service {
	public String TAG = SupremaAcService.class.getSimpleName();

	public interface ServiceListener {
	}

	public static Context mContext;
	public static Notification mNoti;
	public static Intent intent;
	public static int NotiIcon;
	public static int NotiColor;
	public static String AppName = "";
	public static String msg = "";
	public static String action = "";
	public static NotificationManager mNotiManager;
	public static SupremaAcService mInstance;
	public static NotificationCompat.Builder mBuilder;
	public static RemoteViews views;
	public static ServiceListener listener;
	/**
	 * Wall-clock milliseconds until which new messages are held instead of posted; 0 means no
	 * window has been opened yet.
	 */
	public long reserved_noti_until = 0;
	/**
	 * Latest message held during an open window; an empty string means nothing is waiting for the
	 * scheduled thread.
	 */
	public String reserved_message = "";
	public int mNotiId = 999;
	public String NOTIFICATION_CHANNEL_ID = "SUPREMA_FOREGROUND_SERVICE";
	public static NotificationChannel mNotiChannel;

	public final Notification build_noti() {
		// An icon of 0 means no notification data was set, so no notification can be built;
		// returning null makes showForegroundNotification log the failure instead of calling
		// startForeground.
		if(NotiIcon == 0 || AppName == null) {
			CsvLogger.logCsvEntry(TAG, "noti build failed icon: " + NotiIcon + " color: " + NotiColor + " app name: " + AppName + " message: " + msg);
			return null;
		}
		// Notification channels are required from Android 8; creating a channel again with the
		// same id does not add a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String NOTIFICATION_CHANNEL_ID = this.NOTIFICATION_CHANNEL_ID;
			String channelName = AppName;
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			mNotiChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
			mNotiChannel.setShowBadge(false);
			mNotiManager.createNotificationChannel(mNotiChannel);
		}

		// The builder is kept in a static field so updateForegroundNotification can edit it later
		// and updateNotification can re-post the same notification id.
		mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);

		if (mContext != null) {
			intent = new Intent(mContext, SupremaAcService.class);
			PendingIntent pendingIntent;
			// Android 12 and later require an explicit mutability flag on every PendingIntent;
			// older versions get FLAG_UPDATE_CURRENT instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);
			} else {
				pendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			mBuilder.setContentIntent(pendingIntent);
		}

		CsvLogger.logNoOp(TAG, "Success make noti Text: " + msg);
		mBuilder.setDefaults(4);
		mBuilder.setOnlyAlertOnce(false);

		if(views!=null) {
			mBuilder.setContent(views);
		}

		mBuilder.setSmallIcon(NotiIcon);
		mBuilder.setContentTitle(AppName).setContentText(msg);
		return mBuilder.build();
	}

	/**
	 * After the notification is cancelled, the builder is dropped, so later updateNotification
	 * calls log a failure and post nothing until build_noti runs again.
	 */
	public void clearNotification() {
		CsvLogger.logNoOp(TAG, "clear notification");

		if(mContext!=null) {
			try {
				mNotiManager.cancel(mNotiId);
				mBuilder = null;
			} catch (Exception e) {
				CsvLogger.logCsvEntry(TAG, "### clearNotification: " + e.getMessage());
				e.printStackTrace();
			}
		}
		stopSelf();
	}

	/**
	 * Every call overwrites the static context; the first call creates a plain object with the
	 * constructor, which is not the instance Android starts, so the two share only the static
	 * fields.
	 */
	public static SupremaAcService getInstance(Context context) {
		mContext = context;
		if (mInstance == null) {
			mInstance = new SupremaAcService();
		}
		return mInstance;
	}

	/**
	 * A delay of 0 sets the window end to the current time, so the next call is not held.
	 */
	public void updateNotificationMessage(String message) {
		updateNotification(message, 0);
	}

	public void setListener(ServiceListener listener) {
	}

	/**
	 * Only changes the builder and posts nothing; the caller must call notify. A null message
	 * becomes empty. When a custom view is set, the text is stored in msg but not applied to the
	 * builder, and setOnlyAlertOnce keeps re-posts from alerting again.
	 */
	public final void updateForegroundNotification(String message){
		try {
			msg = message;
			if (msg == null) {
				msg = "";
			}
			if (mBuilder != null && NotiIcon != 0 && AppName != null) {
				if (views == null) {
					mBuilder.setSmallIcon(NotiIcon).setContentTitle(AppName).setContentText(msg);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						mBuilder.setCustomContentView(views);
					} else {
						mBuilder.setContent(views);
					}
					mBuilder.setSmallIcon(NotiIcon);
				}
				mBuilder.setOnlyAlertOnce(true).setAutoCancel(false);
			}
		} catch (Exception e) {
			CsvLogger.logCsvEntry(TAG, "updateForegroundNoti: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sets the static values that build_noti checks, so it has to run before
	 * showForegroundNotification.
	 */
	public void setNotificationInfo(String name, int icon, RemoteViews customView) {
		AppName = name;
		NotiIcon = icon;
		views = customView;
	}

	/**
	 * Example: at t=1000 a call with delay 3000 posts "A", sets the window to end at 4000, and
	 * starts a thread that sleeps 3100 ms. At t=2000 "B" is held, and at t=2500 "C" overwrites it.
	 * At about t=4100 the thread posts "C" with delay 0.
	 */
	public void updateNotification(String message, long delayMills) {
		CsvLogger.logNoOp(TAG, "updateNoti....... msg : " + message + ", delay : " + delayMills);
		long currentMills = System.currentTimeMillis();
		// While the window is open, only the most recent message is kept; earlier held text is
		// overwritten.
		if (reserved_noti_until != 0 && reserved_noti_until > currentMills) {
			reserved_message = message;
			CsvLogger.logNoOp(TAG, "reserved foreground noti message : " + reserved_message);
			return;
		}
		// Opening a new window clears any held text, because the message about to be posted
		// supersedes it.
		reserved_noti_until = currentMills + delayMills;
		reserved_message = "";
		updateForegroundNotification(message);
		// The builder is null until build_noti runs or after clearNotification; the window has
		// already been reset at this point.
		if(mBuilder==null) {
			CsvLogger.logCsvEntry(TAG, "falied update, get foreground noti Builder :" + mBuilder);
			return;
		}
		CsvLogger.logNoOp(TAG, "!!!!! update foreground noti msg : " + message + ", delay : " + delayMills);
		mNotiManager.notify(mNotiId, mBuilder.build());
		// Each successful post starts a new thread, even with a delay of 0.
		scheduleReservedNotification(delayMills);

	}

	public final void scheduleReservedNotification(long delayTime) {
		long delayNoti = delayTime;
		new Thread() {
			@Override
			public void run() {
				try {
					// The extra 100 ms puts the wake-up past reserved_noti_until; without it,
					// updateNotification could still find the window open and hold the message
					// again.
					Thread.sleep(delayNoti + 100);
					String reserved_message = getReservedMessage();
					// An empty string means no message arrived during the window, so nothing is
					// re-posted.
					if (reserved_message.length() > 0) {
						CsvLogger.logNoOp(TAG, "Delay Done : show reserved noti message : " + reserved_message);
						updateNotificationMessage(reserved_message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private String getReservedMessage() {
		return reserved_message;
	}

	/**
	 * Sets title, text and icon without touching the custom view, so a view set earlier still
	 * replaces the standard layout.
	 */
	public void setNotificationData(String name, String text, int icon) {
		AppName = name;
		msg = text;
		NotiIcon = icon;
		CsvLogger.logDebug(TAG, name + " " + text + " " + icon);
	}

	@Override
	public IBinder onBind(Intent intent) {
		CsvLogger.logNoOp(TAG, "Service On Bind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is kept in the static field, so getDefaultInstance can reuse it.
		mContext = getApplicationContext();
		mNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		try {
			if (mContext != null) {
				CsvLogger.logCsvEntry(TAG, "Context is not null start init(context)");
				SupremaAc.getInstance().init(mContext);
			} else {
				CsvLogger.logCsvEntry(TAG, "Service Context is null");
				// Without a context, SupremaAc cannot be initialised, so the whole process exits.
				System.exit(0);
			}
			CsvLogger.logNoOp(TAG, "Service onCreate. context:" + mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses whatever context was stored last, whether by onCreate, onStartCommand or getInstance.
	 */
	public static SupremaAcService getDefaultInstance() {
		return getInstance(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CsvLogger.logCsvEntry(TAG, "Service Destory");
		// The channel is deleted here, and the next build_noti call creates it again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotiManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
		}
		stopForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		try {
			CsvLogger.logNoOp(TAG, "Service command start. intent:" + intent + " flags: " + flags + " startId: " + startId);
			// A null intent throws at this line, and the catch below swallows it, so nothing else
			// in this method runs.
			action = intent.getAction();
			if (mContext == null) {
				mContext = getApplicationContext();
			} else {
				CsvLogger.logCsvEntry(TAG, "mContext is not null");
			}
			String extraString = intent.getStringExtra("service");
			CsvLogger.logNoOp(TAG, "extraString : " + extraString);
			// Only the init extra starts the foreground notification; any other intent uses its
			// action string as the message, and only when a custom view is set.
			if (extraString != null && extraString.equals("SupremaAc_init")) {
				CsvLogger.logNoOp(TAG, "call showForegroundNoti");
				showForegroundNotification();
			} else if (views != null) {
				CsvLogger.logNoOp(TAG, "call updateNotificationMessage");
				updateNotificationMessage(action);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// a new start command arrives.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * startForeground needs a non-null notification; build_noti returns null while the icon is
	 * unset, and then only a log line is written.
	 */
	public final void showForegroundNotification() {
		try {
			mNoti = build_noti();
			if (mNoti != null) {
				startForeground(mNotiId, mNoti);
				CsvLogger.logNoOp(TAG, "start foreground noti");
			} else {
				CsvLogger.logCsvEntry(TAG, "falied show, get foreground noti " + mNoti);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CsvLogger.logCsvEntry(TAG, "catch, get foreground noti " + mNoti);
		}
	}
}
