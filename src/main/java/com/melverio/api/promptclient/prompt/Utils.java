/*
 * Checks installed packages, opens the recommendation dialog and posts a status bar notification
 * for a recommended entry. showNotification picks the first showable entry needing a notification
 * and clears its flag in the saved record. It posts only when the entry's notify id exceeds the
 * one stored for that package, so each id is shown at most once per package. Static fields carry
 * the entry handed to the dialog activity and a last-activity timestamp.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;

import com.melverio.api.promptclient.R;

import java.util.List;

public class Utils {

    /**
     * One fixed notification id, so each new post replaces the previous one.
     */
    private static final int SHOW_NOTIFICATION = 1;

    /**
     * Set just before RecommendActivity starts so the activity can pick up the entry.
     */
    public static RecommendOutputEntry cachedOutputEntry;

    /**
     * Wall-clock ms of the last delayNotifyPrompt call; 0 until then.
     */
    public static long lastActiveTime = 0;

    public static void delayNotifyPrompt() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Scans every installed package for an exact name match; the first match ends the scan.
     */
    public static boolean isTargetInstalled(Context context, String pack) {
        boolean ret = false;
        List<PackageInfo> packs = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (p.packageName.equals(pack)) {
                ret = true;
                break;
            }

        }
        return ret;
    }

    public static void showDialog(Context context, RecommendOutputEntry entry) {
        Utils.cachedOutputEntry = entry;
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    public static void showNotification(Context context) {
        try {
            // Runs only on mounted external storage, the same location where RecommendSaver keeps
            // its files.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Starts at entry 0 and requires the notify flag, so the result already has its
                // icon loaded.
                RecommendEntry entry = RecommendSaver.retriveEntry(context, 0,
                        true);
                if (entry == null) {
                    return;
                }

                if (!entry.isNeedNotify()) {
                    return;
                }

                int notifyId = entry.getNotifyId();

                int oldId = RecommendSaver.retriveNotifyId(context,
                        entry.getPackage());

                // The flag is cleared and saved before the ids are compared, so an entry is
                // offered once even when its id is not newer. For example, notifyId 5 against
                // stored 5 clears the flag and posts nothing, while 6 stores 6 and posts.
                entry.resetNotify();

                RecommendSaver.save(context, entry, false);

                if (notifyId > oldId) {
                    RecommendSaver.saveNotifyId(context, entry.getPackage(),
                            notifyId);
                    // Checks again right before posting, after the id has been recorded.
                    if (!isTargetInstalled(context, entry.getPackage())) {
                        showNotificationImpl(context, entry);
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a custom-layout notification from the entry's title, description and loaded icon. It
     * cancels itself when tapped and opens n_url through an ACTION_VIEW intent.
     */
    private static void showNotificationImpl(Context context,
            RecommendEntry entry) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notifi = new Notification();
        RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.r_statusbar);

        view.setTextViewText(R.id.title, entry.getTitle());
        view.setTextViewText(R.id.description, entry.getDescription());
        view.setImageViewBitmap(R.id.icon, entry.icon);
        notifi.flags |= Notification.FLAG_AUTO_CANCEL;
        notifi.contentView = view;
        notifi.icon = R.drawable.r_icon;
        notifi.contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, Uri.parse(entry.getNotifyUrl())),
                0);

        notificationManager.notify(SHOW_NOTIFICATION, notifi);

    }
}
