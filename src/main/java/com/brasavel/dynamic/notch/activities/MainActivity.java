/*
 * Hosts the main screen with three bottom navigation entries, each tied to one fragment class, and
 * sends permission grants on to the call configuration screen. showFragment keeps at most one
 * fragment per class, tagged by its simple class name, and reuses it on later visits. selectedNav
 * tracks the highlighted entry, and the back callback uses it to step from More to Modules, from
 * Modules to Home, and from Home out of the activity.
 */
package com.brasavel.dynamic.notch.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;

import unnamed.HomeClickListener;
import unnamed.ModulesClickListener;
import unnamed.ModulesFragment;
import unnamed.MoreClickListener;
import unnamed.MoreFragment;
import unnamed.NavHelper;
import unnamed.NotchSettingsFragment;
import unnamed.EdgeToEdgeHelper;
import unnamed.OverlayPermissions;
import unnamed.PermissionRequester;

public class MainActivity extends AppCompatActivity implements PermissionRequester.Callback {
    /**
     * Asks for phone state and contacts access; once both are granted, onPermissionsGranted opens
     * ConfigCallActivity.
     */
    public PermissionRequester permissionRequester;
    public final String phonePermission = Manifest.permission.READ_PHONE_STATE;


    public View navMore;
    public View navHome, navModules;
    public View selectedNav;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this, null, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        OverlayPermissions.configure(this);
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};
        permissionRequester = new PermissionRequester(this, permissions, this);

        navHome = findViewById(R.id.nav_home);
        navMore = findViewById(R.id.nav_more);
        navModules = findViewById(R.id.nav_modules);

        selectedNav = navHome;
        selectedNav.setSelected(true);

        isActive = true;

        // A restored id is compared with the fragment class names; null or any unknown value falls
        // back to the notch settings fragment.
        if (savedInstanceState != null) {
            String fragId = savedInstanceState.getString("CUR_FRAG");
            if (fragId == null) showFragment(new NotchSettingsFragment());
            else {
                if (fragId.equals(ModulesFragment.class.getSimpleName())) {
                    showFragment(new ModulesFragment());
                } else if (fragId.equals(MoreFragment.class.getSimpleName())) {
                    showFragment(new MoreFragment());
                } else {
                    showFragment(new NotchSettingsFragment());
                }
            }
        } else {
            showFragment(new NotchSettingsFragment());
        }

        navHome.setOnClickListener(new HomeClickListener(this));
        navModules.setOnClickListener(new ModulesClickListener(this));

        navMore.setOnClickListener(new MoreClickListener(this));


        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Identity comparison works because selectedNav always holds one of the three nav
                // views.
                if (selectedNav == navHome) {
                    // On Home the callback disables itself before calling the dispatcher, so it no
                    // longer intercepts back presses.
                    this.setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (selectedNav == navMore) {
                    selectModules();
                } else if (selectedNav == navModules) {
                    NavHelper.reset(MainActivity.this);
                    selectedNav.setSelected(false);
                    selectedNav = navHome;
                    selectedNav.setSelected(true);
                    showFragment(new NotchSettingsFragment());
                }
            }
        });


    }

    @Override
    public final void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    public final void onPermissionsGranted() {
        startActivity(new Intent(this, ConfigCallActivity.class));
    }

    /**
     * NavHelper.reset runs first, then the highlight moves so that exactly one nav view stays
     * selected.
     */
    public final void selectModules() {
        NavHelper.reset(this);
        selectedNav.setSelected(false);
        selectedNav = navModules;
        selectedNav.setSelected(true);
        showFragment(new ModulesFragment());
    }

    /**
     * Set true in onCreate and false in onDestroy; because it is static, all instances share it.
     */
    public static boolean isActive = false;

    public final void showFragment(Fragment newFragment) {

        // The simple class name serves as the tag, so a second instance of the same class is never
        // added and the existing one is reused.
        String newTag = newFragment.getClass().getSimpleName();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Hide current fragment
        Fragment currentFragment = getSupportFragmentManager()
                .getPrimaryNavigationFragment();
        Fragment existingFragment = getSupportFragmentManager()
                .findFragmentByTag(newTag);

        // The current fragment's onPause is called directly before it is handed to the
        // transaction.
        if (currentFragment != null) {
            currentFragment.onPause();
            transaction.hide(currentFragment);
        }

        // When a fragment with the same tag exists, the newly constructed one is discarded.
        // onResume is called on the existing one only if its view has been created.
        if (existingFragment == null) {
            // Add if not exists
            transaction.add(R.id.main_frame, newFragment, newTag);
        } else {
            // Show it
            transaction.show(existingFragment);
            if (existingFragment.getView() != null)
                existingFragment.onResume();
            newFragment = existingFragment;
        }

        transaction.setPrimaryNavigationFragment(newFragment);
        transaction.commit();
    }
}
