package com.dornelio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dornelio.DorneLio;
import com.dornelio.R;
import com.dornelio.command.Command;
import com.dornelio.model.PayAdvertiser;
import com.dornelio.util.Base64;
import com.dornelio.util.IOUtil;
import com.dornelio.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows at most one app-promotion notification per day, persisting which packages were already
 * shown in a Base64 JSON file on external storage.
 */
public class NotificationAd {

	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long NOTIFICATION_GAP = 24 * 60 * 60 * 1000;
	private static final String NOTIFY_DIRECTORY = "melverio";
	private static final String NOTIFY_FILE = "rndata";
	private static final String NOTIFY_TIME = "notify.time";
	private static final int SHOW_NOTIFICATION = 1;

	private static Bitmap bitmap;
	private static Context context;
	private static PayAdvertiser payAdvertiser;
	private static List<PayAdvertiser> payAdvertisers = new ArrayList<PayAdvertiser>();
	private static List<String> fromPackages = new ArrayList<String>();
	private static List<String> toPackages = new ArrayList<String>();
	/**
	 * Created on the class-loading thread, so its messages are handled on that thread's looper
	 * rather than on the worker started by initNotificationAd.
	 */
	private static  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NOTIFICATION:
				JSONObject json = retriveJSONObject();
				// The file is re-read here because the gap may have elapsed or a notification may
				// have been shown since the request was sent.
				if (isEnoughTimePast(json)) {
					List<String> installedPackageNames = Util.getInstalledPackageNames(context);
					payAdvertiser = null;
					for (PayAdvertiser pa : payAdvertisers) {
						// Picks the first advertiser that is neither installed nor recorded as
						// notified; payAdvertiser stays null when none matches.
						if (!installedPackageNames.contains(pa.getPackageName()) && isNeedNotify(pa.getPackageName(), json)) {
								payAdvertiser = pa;
								break;
						}
					}
					if (payAdvertiser != null) {
						if (payAdvertiser.getAppIcon().isIconDownload()) {
							popupNotification(payAdvertiser);
						} else {
							// When the icon is missing, the notification is deferred until the
							// download reports back with message 4097.
							payAdvertiser.getAppIcon().downloadIcon(handler);
						}
					}
				}
				break;
			// sent once the advertiser's icon has finished downloading
			case 4097:
				JSONObject json2 = retriveJSONObject();
				if (isEnoughTimePast(json2)) {
					if (payAdvertiser != null) {
						String packageName = payAdvertiser.getPackageName();
						// Checked again because the app could have been installed, or notified,
						// while the icon was downloading.
						if (isNeedNotify(packageName, json2) && !Util.isTargetAppInstalled(packageName)) {
							popupNotification(payAdvertiser);
						}
					}
				}
				break;
			}
		}
	};
	
	private static byte[] getBytes(String text) {
        byte[] bytes = null;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = text.getBytes();
        }
        return bytes;
    }
	
	public static void initNotificationAd() {
		context = DorneLio.getContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				showNotification();
			}
		}).start();
	}
	
	/**
	 * A null json, meaning no file or an unreadable one, counts as enough time passed.
	 */
	private static boolean isEnoughTimePast(JSONObject json) {
		long now = System.currentTimeMillis();
		if (json != null) {
			long oldTime = json.optLong(NOTIFY_TIME);
			// Exactly 24 hours after the last notification still counts as too soon.
			if (now - oldTime <= NOTIFICATION_GAP) {
				return false;
			}
		}
		return true;
	}
	
	private static boolean isNeedNotify(String packageName, JSONObject json) {
		// A package absent from the file reads as 0, so it still needs notifying.
		return json == null || json.optInt(packageName) == 0;
	}
	
	public static void popupNotification(PayAdvertiser payAdvertiser) {
		Notification notification = new Notification();
    	RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.r_statusbar);
    	remoteViews.setTextViewText(R.id.title, payAdvertiser.getAppName());
    	remoteViews.setTextViewText(R.id.description, payAdvertiser.getDescription());
    	bitmap = payAdvertiser.getAppIcon().getBitmapFromFile();
 		if (bitmap != null) {
 			remoteViews.setImageViewBitmap(R.id.icon, bitmap);
 		} else {
 			// Without an icon nothing is shown and nothing is recorded, so the same advertiser can
 			// be tried again later.
 			return;
 		}
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentView = remoteViews;
        notification.icon = R.drawable.r_icon;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(payAdvertiser.getAppUrl()));
     	notification.contentIntent = PendingIntent.getActivity(context, 0, i, 0);
    	try {
			NotificationManager services = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			services.notify(1, notification);
		} catch (Throwable t) {
			System.err.println(t);
		}
    	// Recorded even when notify threw, so a failed post still starts the 24-hour gap.
    	saveNotify(payAdvertiser.getPackageName(), SHOW_NOTIFICATION);
		fromPackages.add(context.getPackageName());
		toPackages.add(payAdvertiser.getPackageName());
		try {
			Command.shownAd(fromPackages, toPackages, Command.AdType.NOTIFICATION);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The lists are cleared after reporting so that each report carries only this single pair.
		fromPackages.clear();
		toPackages.clear();
	}
	
	private static JSONObject retriveJSONObject() {
		JSONObject data = null;
		BufferedReader in = null;
		File sdCardDir = Environment.getExternalStorageDirectory();
		if (sdCardDir != null) {
			StringBuilder filePath = new StringBuilder(sdCardDir.getAbsolutePath()).append("/").append(NOTIFY_DIRECTORY).append("/").append(NOTIFY_FILE);
			File file = new File(filePath.toString());
			if (file.exists()) {
				try {
					in = new BufferedReader(new FileReader(file));
					String load = in.readLine();
					// Any failure, including a missing or empty first line or invalid JSON, falls
					// through to the catch and yields null.
					String loadAscii = new String(Base64.decode(load));
					data = new JSONObject(loadAscii);
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					IOUtil.closeQuiet(in);
				}
			}
		}
		return data;
	}
	
	private static void save(JSONObject json) {
		BufferedWriter out = null;
		try {
			String dataBase64 = Base64.encode(getBytes(json.toString()));
			File sdCardDir = Environment.getExternalStorageDirectory();
			if (sdCardDir != null) {
				StringBuilder filePath = new StringBuilder(sdCardDir.getAbsolutePath());
				filePath.append("/").append(NOTIFY_DIRECTORY);
				File file = new File(filePath.toString());
				if (!file.exists()) {
					boolean mkdir = file.mkdirs();
					// The save is abandoned if the directory cannot be created.
					if (!mkdir) return;
				}
				if (file.exists()) {
					File dataFile = new File(filePath.append("/").append(NOTIFY_FILE).toString());
					if (!dataFile.exists()) {
						dataFile.createNewFile();
					}
					out = new BufferedWriter(new FileWriter(dataFile));
					out.write(dataBase64);
					out.newLine();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		IOUtil.closeQuiet(out);
	}
	
	private static void saveNotify(String packageName, int notify) {
		JSONObject json = retriveJSONObject();
		int oldNotify = 0;
		if (json == null)
			json = new JSONObject();
		else
			oldNotify = json.optInt(packageName);
		// The stored value only ever increases, so the timestamp is refreshed only on the first
		// notification for a package.
		if (notify > oldNotify) {
			try {
				json.put(packageName, notify);
				json.put(NOTIFY_TIME, System.currentTimeMillis());
				save(json);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	private static void showNotification() {
		// Only runs with mounted external storage, because the timing state lives there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			JSONObject json = retriveJSONObject();
			if (isEnoughTimePast(json)) {
				Command.getNotificationAd(SHOW_NOTIFICATION, payAdvertisers, handler);
			}
		}
	}
}
