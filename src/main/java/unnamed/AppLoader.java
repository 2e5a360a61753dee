/*
 * Loads the apps that have a launcher entry off the main thread, sorted by name, then shows them
 * in the app filter's list and hides the progress view.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brasavel.dynamic.notch.activities.NotifAppsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppLoader implements Runnable {
    public final NotifAppsActivity activity;
    public final PackageManager pm;

    public AppLoader(NotifAppsActivity activity, PackageManager pm) {
        this.activity = activity;
        this.pm = pm;
    }

    @Override
    public void run() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> found = new ArrayList<>();
        // Each app once, however many launcher entries it has; its label is read once for sorting.
        Map<String, String> labels = new HashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (!labels.containsKey(app.packageName)) {
                labels.put(app.packageName, String.valueOf(app.loadLabel(pm)));
                found.add(app);
            }
        }
        found.sort((a, b) -> labels.get(a.packageName).compareToIgnoreCase(labels.get(b.packageName)));
        activity.runOnUiThread(() -> {
            activity.apps.addAll(found);
            activity.adapter = new AppListAdapter(activity, activity.apps);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.recyclerView.setAdapter(activity.adapter);
            activity.progress.setVisibility(View.GONE);
        });
    }
}
