/*
 * Runs MainActivity end to end in Robolectric. Each test registers fake sensors and starts the
 * activity. It then clicks category buttons, taps list rows, or recreates or backgrounds the
 * activity. It checks the shown fragment, the list names, footers, floating buttons, the info
 * dialog and toasts. The private helpers read the list footer, the fragment in the placeholder and
 * the info dialog's message.
 */
package com.sydelio.sensorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends SensorAppTest {

    private String footerText() {
        ListView list = activity.findViewById(R.id.list);
        // A list without footers gives null, so tests can assert that a category has none.
        if (list.getFooterViewsCount() == 0) return null;
        // Footers sit after the items, so the last adapter position is the footer, and its first
        // child is read as the text.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        return ((TextView) footer.getChildAt(0)).getText().toString();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_fragment);
    }

    private String info() {
        shadowOf(activity).clickMenuItem(R.id.info);
        // Reads the dialog that onOptionsItemSelected has just shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startShowsCategoriesMotionListAndMainFab() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A");
        addSensor(Sensor.TYPE_LIGHT, "Light L");
        start();

        for (int id : new int[]{R.id.motion, R.id.position, R.id.environment, R.id.others}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(shown() instanceof SensorListFragment);
        // Only the accelerometer appears, because the first list is motion and the light sensor
        // belongs elsewhere.
        assertEquals(Arrays.asList("Accel A"), names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_donate).getVisibility());
    }

    @Test
    public void categoriesListOneSensorPerTypeAndShowTheirFooters() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A");
        addSensor(35, "Accel U");
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyro 1");
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyro 2");
        addSensor(Sensor.TYPE_LIGHT, "Light L");
        Sensor vendor = addSensor(65559, "Motion M");
        addSensor(Sensor.TYPE_PICK_UP_GESTURE, "Pickup");
        start();

        // The stand-in lists sensors of one type in no fixed order.
        List<String> motion = names();
        // Gyro 1 and Gyro 2 share a type, so only one is listed and the count is 3 rather than 4.
        assertEquals(3, motion.size());
        assertEquals(Arrays.asList("Accel A", "Accel U"), motion.subList(0, 2));
        assertTrue(motion.get(2).startsWith("Gyro "));
        assertNull(footerText());
        click(R.id.environment);
        assertEquals(Arrays.asList("Light L"), names());
        assertEquals(activity.getString(R.string.footer), footerText());
        click(R.id.position);
        // An empty list still shows a footer, here the same text as environment's.
        assertEquals(Arrays.asList(), names());
        assertEquals(activity.getString(R.string.footer), footerText());
        click(R.id.others);
        assertEquals(Arrays.asList("Motion M"), names());
        assertNull(footerText());

        // Each click builds a new list from the current sensors. Removing the sensor that filled
        // the others list leaves that list empty, with the footer2 text.
        shadowOf(sensorManager()).removeSensor(vendor);
        click(R.id.others);
        assertEquals(Arrays.asList(), names());
        assertEquals(activity.getString(R.string.footer2), footerText());
    }

    @Test
    public void rowTapOpensSensorPageAndBackReturnsToList() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A");
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyro 1");
        start();

        open(R.id.motion, "Gyro 1");
        assertTrue(shown() instanceof SensorFragment);
        // Row taps add the page under the tag "view", the tag showCategory looks for.
        assertEquals("view", shown().getTag());
        assertEquals("Gyro 1", text(R.id.original_sensor_name));
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_donate).getVisibility());

        // A rotation restores the page before the layout is set.
        controller.recreate();
        // recreate builds a new activity instance, so the field must be refreshed.
        activity = controller.get();
        assertEquals("Gyro 1", text(R.id.original_sensor_name));
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_donate).getVisibility());

        activity.onBackPressed();
        // Runs the queued pop so the list is back in the placeholder before it is checked.
        idle();
        assertTrue(shown() instanceof SensorListFragment);
        assertEquals(Arrays.asList("Accel A", "Gyro 1"), names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_donate).getVisibility());
        // Leaving the page removes its stored info text.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("info"));
    }

    @Test
    public void infoShowsTheOpenSensorsTextOrTheFallback() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A");
        start();

        // With no page opened nothing is stored, so the dialog falls back to noinfo.
        assertEquals(activity.getString(R.string.noinfo), info());
        open(R.id.motion, "Accel A");
        assertEquals(activity.getString(R.string.infoaccelerometer), info());
    }

    @Test
    public void missingTypeAndFailingTapEndInToasts() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A");
        start();

        Bundle args = new Bundle();
        // Asks for a gyroscope page although only an accelerometer is registered.
        args.putInt("Sensor", Sensor.TYPE_GYROSCOPE);
        SensorFragment page = new SensorFragment();
        page.setArguments(args);
        // Uses the same container and tag that a row tap would use.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.placeholder_fragment, page, "view").commit();
        idle();
        assertEquals(activity.getString(R.string.permission), ShadowToast.getTextOfLatestToast());

        // A transaction after the state is saved throws inside the row tap.
        controller.pause().stop().saveInstanceState(new Bundle());
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The failed row tap ends in the error toast and does not reach the test as an exception.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
