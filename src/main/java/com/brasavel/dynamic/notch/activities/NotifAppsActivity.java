/*
 * Shows the app list screen: onCreate prepares the list, shows the progress view and starts
 * loading on a separate thread, then wires up the mode toggle and the close controls.
 */
package com.brasavel.dynamic.notch.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;

import java.util.ArrayList;

import unnamed.AppListAdapter;
import unnamed.AppLoader;
import unnamed.EdgeToEdgeHelper;
import unnamed.ModeClickListener;
import unnamed.OverlayPermissions;

public class NotifAppsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    public TextView modeView;

    public ArrayList apps;
    public AppListAdapter adapter;

    public View progress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_apps);
        OverlayPermissions.configure(this);

        modeView = findViewById(R.id.mode);
        progress = findViewById(R.id.pr);

        recyclerView = findViewById(R.id.rv);

        // The list is created and the progress view shown before the loader thread starts, so both
        // exist by the time the runnable, which holds this activity, runs.
        apps = new ArrayList();
        PackageManager pm = getPackageManager();
        progress.setVisibility(View.VISIBLE);


        new Thread(new AppLoader(this, pm)).start();

        modeView.setOnClickListener(new ModeClickListener(this));

        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 3));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public final void handleOnBackPressed() {
                // The callback disables itself before finishing so a second back press is not
                // routed to it.
                setEnabled(false);
                finish();
            }
        });
    }
}
