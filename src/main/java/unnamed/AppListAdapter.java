/*
 * The app filter's list: one row per app with its icon, its name and a choice that keeps or drops
 * the app from the packages whose notifications show in the notch.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasavel.dynamic.notch.R;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final Context context;
    private final List<ApplicationInfo> apps;

    public AppListAdapter(Context context, List<ApplicationInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        Holder(View row) {
            super(row);
            icon = row.findViewById(R.id.icon);
            name = row.findViewById(R.id.name);
            check = row.findViewById(R.id.check);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ApplicationInfo app = apps.get(position);
        PackageManager pm = context.getPackageManager();
        holder.icon.setImageDrawable(app.loadIcon(pm));
        holder.name.setText(app.loadLabel(pm));
        // The listener is cleared before the stored choice is shown, so binding writes nothing.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(Prefs.get(context).filterPackages.contains(app.packageName));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                Prefs.get(context).filterPackages.add(app.packageName);
            } else {
                Prefs.get(context).filterPackages.remove(app.packageName);
            }
            Prefs.save(context);
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
