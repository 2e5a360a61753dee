/*
 * Hosts the main screen, where three tab views choose which fragment fills the single container
 * and the back key walks the tabs toward home. showFragment keeps one fragment per class, tagged
 * with its simple class name. It hides the current primary navigation fragment, then shows or adds
 * the requested one and makes it primary. selectedTab records the highlighted tab, and every
 * switch clears the old highlight before setting the new one. On the home tab, the back key checks
 * premium helper settings before leaving.
 */
package com.brasavel.dynamic.notch.activities

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity
import com.google.life.activity
import com.zipoapps.premiumhelper.ui.rate.h_2
import app.settings.ActionsFragment
import app.settings.NotchSettingsFragment
import app.settings.PremiumBannerFragment
import helpers.LockScreenHelper
import helpers.PermissionManager
import items.ItemClickListener
import p6.w_2
import panel.PanelClickListener
import views.ViewClickAction

class MainActivity : AppCompatActivity(), PermissionManager.Callback {


    /**
     * isAlive is shared by all instances: onCreate sets it and onDestroy clears it, so destroying
     * any instance clears it for all.
     */
    companion object {
        @JvmField
        var isAlive: Boolean = false
    }

    @JvmField
    val PHONE_STATE_PERMISSION: String = Manifest.permission.READ_PHONE_STATE
    @JvmField
    var homeTab: View? = null
    @JvmField
    var contactsTab: View? = null
    @JvmField
    var settingsTab: View? = null
    /**
     * Starts as homeTab and must be non-null before any switch; the back handler compares it by
     * identity to choose the next step.
     */
    @JvmField
    var selectedTab: View? = null
    @JvmField
    var permissionManager: PermissionManager? = null

    override fun openConfigCallActivity(){
        startActivity(Intent(this@MainActivity, ConfigCallActivity::class.java))
    }

    /**
     * If a fragment of the same class was already added, the tagged one is reused and the argument
     * is dropped, so a second ActionsFragment() just shows the existing one.
     */
    fun showFragment(fragment: Fragment) {
        val name: String = fragment.javaClass.getSimpleName()
        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        // Before the first call there is no primary fragment, so nothing is hidden.
        val backStackTopFragment: Fragment? = getSupportFragmentManager().getPrimaryNavigationFragment()
        val savedInstanceFragment: Fragment? = fm.findFragmentByTag(name)

        if (backStackTopFragment != null) {
            backStackTopFragment.onPause()
            transaction.hide(backStackTopFragment)
        }

        var newFragment: Fragment?

        if (savedInstanceFragment == null) {
            newFragment = fragment

            transaction.add(R.id.fragment_container_view, newFragment, name)
        } else {
            newFragment = savedInstanceFragment
            transaction.show(newFragment)

            // A reused fragment whose view does not exist yet is shown without the onResume call.
            if (newFragment.getView() != null) {
                newFragment.onResume()
            }
        }

        // Marking the new fragment primary lets the next call find it and hide it.
        transaction.setPrimaryNavigationFragment(newFragment)
        transaction.commit()
    }

    /**
     * Moves the highlight from the current tab to contactsTab and shows ActionsFragment.
     */
    fun selectContactsTab() {
        LockScreenHelper.onTabSwitch(this@MainActivity)
        this.selectedTab!!.setSelected(false)
        this.selectedTab = this.contactsTab
        this.selectedTab!!.setSelected(true)
        this.showFragment(ActionsFragment())
    }

    /**
     * Sends the back press through the dispatcher so that the callback registered in onCreate
     * handles it.
     */
    override fun onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity.api(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both the phone state and contacts permissions go to the manager, with this activity as
        // its callback.
        this.permissionManager = PermissionManager(this, arrayOf<String>(this.PHONE_STATE_PERMISSION, Manifest.permission.READ_CONTACTS), this)
        this.homeTab = findViewById<View>(R.id.tab_settings)
        this.settingsTab = findViewById<View>(R.id.tab_scenarios)
        this.contactsTab = findViewById<View>(R.id.tab_contacts)
        this.selectedTab = this.homeTab
        this.selectedTab!!.setSelected(true)
        isAlive = true

        // On recreation the saved CUR_FRAG name picks the fragment. A missing or unknown name, or
        // a fresh start, falls back to NotchSettingsFragment.
        if (savedInstanceState != null) {
            val lastCaller: String? = savedInstanceState.getString("CUR_FRAG")
            if (lastCaller == null) {
                this.showFragment(NotchSettingsFragment())
            } else if (lastCaller.equals(ActionsFragment::class.java.getSimpleName())) {
                this.showFragment(ActionsFragment())
            } else if (lastCaller.equals(PremiumBannerFragment::class.java.getSimpleName())) {
                this.showFragment(PremiumBannerFragment())
            } else {
                this.showFragment(NotchSettingsFragment())
            }
        } else {
            this.showFragment(NotchSettingsFragment())
        }

        this.homeTab!!.setOnClickListener(ItemClickListener(this, 2))
        this.contactsTab!!.setOnClickListener(ViewClickAction(this, 2))
        this.settingsTab!!.setOnClickListener(PanelClickListener(this, 3))

        // The back order is settingsTab to contactsTab, then contactsTab to homeTab; on homeTab
        // the press either stays or leaves.
        this.getOnBackPressedDispatcher().addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectedTab == homeTab) {
                    // On the home tab, back either shows the rate dialog or lets the app close
                    val premiumHelper: com.zipoapps.premiumhelper.e_2 = com.zipoapps.premiumhelper.e_2.a_2.a()
                    val rateHelper: h_2 = premiumHelper.o
                    val configuration: r6.b_2 = rateHelper.a
                    // The mode matters only when configuration.g(C) is true: VALIDATE_INTENT needs
                    // the stored rate_intent to equal positive, ALL always shows and NONE never
                    // shows.
                    val showRateDialog: Boolean = if (configuration.g(r6.b_2.C)) {
                        when (configuration.f(r6.b_2.w)) {
                            h_2.b_2.VALIDATE_INTENT -> r6.a_2.a_3.a(rateHelper.b, "rate_intent", "") == "positive"
                            h_2.b_2.ALL -> true
                            h_2.b_2.NONE -> false
                        }
                    } else {
                        false
                    }
                    val canExit: Boolean
                    if (showRateDialog) {
                        h_2.d(this@MainActivity, w_2(this@MainActivity, premiumHelper))
                        canExit = false
                    } else {
                        canExit = premiumHelper.z.i(this@MainActivity)
                    }
                    if (canExit) {
                        // Disabling this callback before dispatching again makes the dispatcher
                        // fall through to the next handler or to the default finish; the callback
                        // stays disabled afterwards.
                        isEnabled = false
                        this@MainActivity.getOnBackPressedDispatcher().onBackPressed()
                        return
                    }
                }

                // When homeTab did not exit, neither branch matches, so the press has no further
                // effect.
                if (selectedTab == settingsTab) {
                    selectContactsTab()
                } else if (selectedTab == contactsTab) {
                    LockScreenHelper.onTabSwitch(this@MainActivity)
                    selectedTab!!.setSelected(false)
                    selectedTab = homeTab
                    selectedTab!!.setSelected(true)
                    showFragment(NotchSettingsFragment())
                }
            }
        })
    }

    override fun onDestroy() {
        isAlive = false
        super.onDestroy()
    }
}
