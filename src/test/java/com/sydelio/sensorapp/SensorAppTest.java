/*
 * Shared Robolectric base for the app's tests. Static helpers register sensors with the shadow
 * sensor manager and feed them events. Instance helpers start MainActivity, click, read the shown
 * list and tap rows. After each click or tap the main looper is drained, so committed fragment
 * transactions have run before a test looks.
 */
package com.sydelio.sensorapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Runs the app in Robolectric, whose ShadowSensorManager stands in for the device's sensors.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SensorAppTest {

    ActivityController<MainActivity> controller;
    /**
     * Reassigned after a recreate, because the controller then holds a new instance.
     */
    MainActivity activity;

    static Sensor addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // A sensor must be added before the list that should show it is built.
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    void start() {
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The names in the shown sensor list, footer left out. */
    List<String> names() {
        ListView list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // getCount includes footers, so they are subtracted to keep only the item rows.
        for (int n = 0; n < list.getCount() - list.getFooterViewsCount(); n++) {
            names.add((String) list.getItemAtPosition(n));
        }
        return names;
    }

    /** Taps the row of the named sensor in the given category's list, as a user would. */
    void open(int category, String name) {
        click(category);
        ListView list = activity.findViewById(R.id.list);
        // The position is the name's index in names(), so the sensor must be listed in that
        // category.
        list.performItemClick(null, names().indexOf(name), 0);
        idle();
    }

    static void send(Sensor sensor, float... values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
