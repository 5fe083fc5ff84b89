/*
 * Runs the sensor browser. Each of the four category buttons replaces the placeholder with a
 * SensorListFragment for its category. Sensor pages call showDonateFab and showMainFab, which set
 * a flag in the activity that decides which of two floating buttons is visible. The flag is
 * applied again once the layout exists, including after a recreation. The info menu item shows
 * text that a page stored in this activity's private preferences.
 */
package com.sydelio.sensorapp;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * True while the donate button should replace the main one; only updateFabs turns it into
     * visibility.
     */
    private boolean donateFabShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A SensorFragment restored here calls showDonateFab before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Applies a flag that a restored page may have set during super.onCreate, when updateFabs
        // found no fab and changed nothing.
        updateFabs();
        findViewById(R.id.motion).setOnClickListener(this);
        findViewById(R.id.position).setOnClickListener(this);
        findViewById(R.id.environment).setOnClickListener(this);
        findViewById(R.id.others).setOnClickListener(this);
        // On recreation the fragment manager restores the shown fragment, so a fresh motion list
        // is added only on first launch.
        if (savedInstanceState == null) showCategory("motion");
    }

    /**
     * The category buttons' ids are named after the categories that SensorListFragment reads.
     */
    @Override
    public void onClick(View view) {
        // R.id.motion yields the entry name "motion", which becomes the category.
        showCategory(getResources().getResourceEntryName(view.getId()));
    }

    private void showCategory(String category) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An open page tagged "view" is removed by popping the back stack entry named "view" and
        // everything above it.
        if (fragmentManager.findFragmentByTag("view") != null) {
            fragmentManager.popBackStack("view", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Bundle args = new Bundle();
        args.putString("art", category);
        SensorListFragment listFragment = new SensorListFragment();
        listFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.placeholder_fragment, listFragment).commit();
    }

    public void showDonateFab() {
        donateFabShown = true;
        updateFabs();
    }

    public void showMainFab() {
        donateFabShown = false;
        updateFabs();
    }

    private void updateFabs() {
        // The fab is null until setContentView has run, but the flag is still kept for the later
        // call in onCreate.
        View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setVisibility(donateFabShown ? View.GONE : View.VISIBLE);
            findViewById(R.id.fab_donate).setVisibility(donateFabShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the "info" text that the open SensorFragment stored in this activity's preferences.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.info) return super.onOptionsItemSelected(item);
        new AlertDialog.Builder(this)
                .setTitle(R.string.info)
                .setMessage(getPreferences(MODE_PRIVATE).getString("info", getString(R.string.noinfo)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
