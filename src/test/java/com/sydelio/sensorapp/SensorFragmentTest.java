/*
 * Opens sensor pages one after another through the category lists and sends events through the
 * shadow sensor manager. It checks the formatted reading, the info block and the page's image. It
 * also checks the texts shown before any event arrives, and the notice texts for types without a
 * live reading.
 */
package com.sydelio.sensorapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.widget.ImageView;

import org.junit.Test;

public class SensorFragmentTest extends SensorAppTest {

    private int image() {
        // Returns the resource id the image's background was created from, for comparison with
        // mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.sensor_bild)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pagesTurnEventsIntoReadings() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER, "Acc");
        // Gives the info block a nonzero range; vendor, resolution and power keep the shadow's
        // defaults, shown as null and 0.0.
        shadowOf(accelerometer).setMaximumRange(19.6f);
        Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Mag");
        Sensor light = addSensor(Sensor.TYPE_LIGHT, "Light");
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE, "Temp");
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY, "Prox");
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR, "Rot");
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, "GyroU");
        Sensor steps = addSensor(Sensor.TYPE_STEP_COUNTER, "Steps");
        Sensor vendorSteps = addSensor(33171009, "Vendor steps");
        Sensor capacitive = addSensor(10005, "Cap prox");
        start();

        open(R.id.motion, "Acc");
        send(accelerometer, 1.23456f, -2f, 9.81f);
        assertEquals("Accelerometer", text(R.id.sensor_name));
        // Readings are rounded to three decimals and printed as plain numbers: 1.23456, -2 and
        // 9.81 become 1.235, -2.0 and 9.81.
        assertEquals("X:   1.235  m/s²\nY:   -2.0  m/s²\nZ:   9.81  m/s²", text(R.id.sensor_unit));
        assertEquals("Vendor:  null\nRange:  19.6\nResolution:  0.0\nPower:  0.0 mA", text(R.id.sensor_dat));
        assertEquals(R.mipmap.my_coord, image());

        open(R.id.position, "Mag");
        send(magnetic, 3f, 4f, 0f);
        // 3, 4 and 0 give the magnitude √(9 + 16 + 0) = 5.0 on the extra line.
        assertEquals("X:   3.0  µT\nY:   4.0  µT\nZ:   0.0  µT\n=   5.0 µT", text(R.id.sensor_unit));

        open(R.id.environment, "Light");
        float[] lux = {100f, 100.5f, 250.5f, 500.5f};
        int[] images = {R.mipmap.my_light, R.mipmap.my_light1, R.mipmap.my_light2, R.mipmap.my_light3};
        for (int n = 0; n < lux.length; n++) {
            send(light, lux[n]);
            // Each value just above 100, 250 and 500 moves to the next image, while exactly 100
            // still shows the first.
            assertEquals("lux " + lux[n], images[n], image());
        }
        // The last value, 500.5, is shown as whole lux, 500.
        assertEquals("500 lx", text(R.id.sensor_unit));

        open(R.id.environment, "Temp");
        send(temperature, 21.456f);
        // 70.63 comes from the rounded 21.46 (21.46 × 1.8 + 32 = 70.628); the raw 21.456 would
        // give 70.62.
        assertEquals("21.46 °C\n70.63 °F", text(R.id.sensor_unit));

        open(R.id.position, "Prox");
        send(proximity, 0f);
        assertEquals("Near", text(R.id.sensor_unit));
        send(proximity, 5f);
        // 0 reads as Near and 5 as Far, while the distance line keeps the raw value in cm.
        assertEquals("Far", text(R.id.sensor_unit));
        assertEquals("Distance:\t5.0 cm", text(R.id.sensor_text));

        open(R.id.motion, "Rot");
        send(rotation, 0.1f, 0.2f, 0.3f);
        // With only three values, the fourth line shows the "Rotation vector" text in place of
        // cos(θ/2).
        assertEquals("x*sin(θ/2):   0.1\ny*sin(θ/2):   0.2\nz*sin(θ/2):   0.3\ncos(θ/2):   Rotation vector", text(R.id.sensor_unit));
        send(rotation, 0.1f, 0.2f, 0.3f, 0.9f);
        assertEquals("x*sin(θ/2):   0.1\ny*sin(θ/2):   0.2\nz*sin(θ/2):   0.3\ncos(θ/2):   0.9", text(R.id.sensor_unit));

        open(R.id.motion, "GyroU");
        send(gyroscope, 1f, 2f, 3f, 0.4f, 0.5f, 0.6f);
        assertEquals("X:   1.0  rad/s\nY:   2.0  rad/s\nZ:   3.0  rad/s", text(R.id.sensor_unit));
        // The last three of six values go to the drift lines ahead of the info block, which here
        // has no space after each colon.
        assertEquals("X-Drift:   0.4  rad/s\nY-Drift:   0.5  rad/s\nZ-Drift:   0.6  rad/s\n\n"
                + "Vendor:null\nRange:0.0\nResolution:0.0\nPower:0.0", text(R.id.sensor_dat));

        open(R.id.motion, "Steps");
        send(steps, 42f);
        send(steps, 43f);
        // The second line, 1, is 43 minus 42, the first count this page received; a single event
        // gives 0, as below.
        assertEquals("43\n1", text(R.id.sensor_unit));

        // Vendor types that share a page register the type that was opened.
        open(R.id.others, "Vendor steps");
        send(vendorSteps, 7f);
        assertEquals("7\n0", text(R.id.sensor_unit));
        open(R.id.others, "Cap prox");
        send(capacitive, 1f, 0f, 7f);
        // The first value is the distance and the third appears after a blank line, and a first
        // value of 1 still reads as Near.
        assertEquals("Distance:\t1.0\n\n7.0", text(R.id.sensor_text));
        assertEquals("Near", text(R.id.sensor_unit));
    }

    @Test
    public void pagesWaitForTheirFirstEvent() {
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyro");
        addSensor(Sensor.TYPE_PROXIMITY, "Prox");
        addSensor(Sensor.TYPE_SIGNIFICANT_MOTION, "SigMo");
        addSensor(Sensor.TYPE_STEP_COUNTER, "Steps");
        start();

        open(R.id.motion, "Gyro");
        // Before any event each page shows its waiting texts and image, and the gyroscope page
        // leaves the name empty.
        assertEquals("", text(R.id.sensor_name));
        assertEquals(activity.getString(R.string.träge), text(R.id.sensor_text));
        assertEquals(activity.getString(R.string.träge2), text(R.id.sensor_unit));

        open(R.id.position, "Prox");
        assertEquals(activity.getString(R.string.prox), text(R.id.sensor_name));
        assertEquals(activity.getString(R.string.noprox), text(R.id.sensor_text));
        assertEquals(R.mipmap.my_prox, image());

        open(R.id.motion, "SigMo");
        assertEquals(activity.getString(R.string.sigm), text(R.id.sensor_name));
        assertEquals(activity.getString(R.string.sig2), text(R.id.sensor_text));
        assertEquals(R.mipmap.my_motiongreen, image());

        open(R.id.motion, "Steps");
        assertEquals(activity.getString(R.string.nostep), text(R.id.sensor_text));
        assertEquals(R.mipmap.my_walk, image());
    }

    @Test
    public void noticePagesExplainWhatIsNotShown() {
        // These types get pages with only notice texts; 99999 gets the generic sorry page, which
        // prints its raw type number.
        addSensor(21, "Heart");
        addSensor(10002, "Hall");
        addSensor(27, "Device orientation");
        addSensor(65578, "IR");
        addSensor(99999, "Odd");
        start();

        open(R.id.others, "Heart");
        assertEquals(activity.getString(R.string.sorry), text(R.id.sensor_text));
        assertEquals(activity.getString(R.string.construction), text(R.id.sensor_unit));
        open(R.id.others, "Hall");
        assertEquals(activity.getString(R.string.constructioninfo), text(R.id.sensor_unit));
        open(R.id.others, "Device orientation");
        assertEquals(activity.getString(R.string.problem), text(R.id.sensor_unit));
        open(R.id.others, "IR");
        assertEquals(activity.getString(R.string.samsung_ir_sensor2), text(R.id.sensor_text));
        open(R.id.others, "Odd");
        assertEquals(activity.getString(R.string.sorry), text(R.id.sensor_name));
        assertEquals("Type 99999", text(R.id.sensor_dat));
    }
}
