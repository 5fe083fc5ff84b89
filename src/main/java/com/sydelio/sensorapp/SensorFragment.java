/*
 * Shows live readings of one hardware sensor, chosen by the integer type passed under the "Sensor"
 * argument. onViewCreated first stores a descriptive text for that type in the host activity's
 * private preferences under "info". It then binds the views and hands control to one show method
 * per type. Most show methods look up the default sensor, keep it in the static sensor field, and
 * register a SensorEventListener that rounds each event's values and rewrites the views; two types
 * use a one-shot TriggerEventListener instead, and some only show a fixed message. onPause and
 * onResume unregister and re-register whatever the listener field holds, and onDestroy clears the
 * stored preferences and cancels any trigger request.
 */
package com.sydelio.sensorapp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every listener callback below writes straight into the view fields, so those fields must be
 * bound in onViewCreated before any show method registers a listener, and all display work runs
 * inside onViewCreated's single try block.
 */
public class SensorFragment extends Fragment {

    /**
     * Obtained at the start of onViewCreated and then used by every show method and by onPause,
     * onResume and onDestroy, so those lifecycle callbacks depend on onViewCreated having got at
     * least past its first statement.
     */
    SensorManager sensorManager;
    /**
     * The picture area; show methods and listeners swap its background resource to reflect the
     * current reading, and showOrientation also animates it.
     */
    ImageView image;
    /**
     * Bound in onViewCreated: sensorName holds the title, sensorText the description, sensorUnit
     * the formatted reading, sensorData the sensor's properties (or bias lines), and
     * originalSensorName the sensor's own reported name.
     */
    TextView sensorName,
            sensorText,
            sensorUnit,
            sensorData,
            originalSensorName;
    /**
     * Static, so one value is shared by every instance of this fragment; whichever show method ran
     * last decides which sensor updateSensorInfo, onResume and onDestroy refer to. Listener
     * callbacks read this field, not a local copy.
     */
    private static Sensor sensor;
    /**
     * Listener built by the latest show method. It stays null on the trigger, fixed-message and
     * exception paths, and onPause and onResume still pass it to the sensor manager whatever it
     * holds.
     */
    private SensorEventListener listener;
    /**
     * Set only by showSignificantMotion and showPickupGesture; onDestroy cancels it when it is not
     * null, and onPause/onResume never touch it.
     */
    private TriggerEventListener triggerEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself; attaching here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_sensor_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All setup sits in one try block, so any exception, such as a null argument bundle or a
        // type with no default sensor, abandons the remaining steps and ends in the toast of the
        // catch below.
        try {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // Bundle.getInt returns 0 when the key is absent, and 0 matches no case of either
            // switch, so a missing argument falls to both default branches unless something
            // earlier throws.
            int sensorType = getArguments().getInt("Sensor");
            // Used only for the name line below; each show method looks the sensor up again by its
            // own type code.
            Sensor defaultSensor = sensorManager.getDefaultSensor(sensorType);
            // Edits are buffered in this Editor and become visible only when apply runs after the
            // switch.
            SharedPreferences.Editor preferences = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            // The first switch only chooses the "info" text; display is chosen by a second switch
            // further down whose case set differs, so a type can have a specific text here yet a
            // generic display there, or the reverse.
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    preferences.putString("info", getString(R.string.infoaccelerometer));
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    preferences.putString("info", getString(R.string.infomagneticfield));
                    break;
                case Sensor.TYPE_ORIENTATION:
                    preferences.putString("info", getString(R.string.infoorientation));
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    preferences.putString("info", getString(R.string.infogyroscope));
                    break;
                case Sensor.TYPE_LIGHT:
                    preferences.putString("info", getString(R.string.infolight));
                    break;
                case Sensor.TYPE_PRESSURE:
                    preferences.putString("info", getString(R.string.infopressure));
                    break;
                case Sensor.TYPE_TEMPERATURE:
                    preferences.putString("info", getString(R.string.infotemperature));
                    break;
                case Sensor.TYPE_PROXIMITY:
                    preferences.putString("info", getString(R.string.infoproximity));
                    break;
                case Sensor.TYPE_GRAVITY:
                    preferences.putString("info", getString(R.string.infogravity));
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    preferences.putString("info", getString(R.string.infolinearacceleration));
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    preferences.putString("info", getString(R.string.inforotationvector));
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    preferences.putString("info", getString(R.string.inforelativehumidity));
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    preferences.putString("info", getString(R.string.infoambienttemperature));
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                    preferences.putString("info", getString(R.string.infomagneticfielduncalibrated));
                    break;
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    preferences.putString("info", getString(R.string.infogamerotationvector));
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    preferences.putString("info", getString(R.string.infogyroskopuncalibrated));
                    break;
                case Sensor.TYPE_SIGNIFICANT_MOTION:
                    preferences.putString("info", getString(R.string.infosignificantmotion));
                    break;
                case Sensor.TYPE_STEP_DETECTOR:
                    preferences.putString("info", getString(R.string.infostepdetector));
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    preferences.putString("info", getString(R.string.infostepcounter));
                    break;
                case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                    preferences.putString("info", getString(R.string.infogeomagneticrotationvector));
                    break;
                // Types 22 and 25 have no public constant, so their codes are matched directly.
                case 22:
                    preferences.putString("info", getString(R.string.infotiltdetector));
                    break;
                case 25:
                    preferences.putString("info", getString(R.string.infopickupgesture));
                    break;
                // The uncalibrated accelerometer reuses the plain accelerometer text and appends a
                // second string to it, rather than having a text of its own.
                case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:
                    preferences.putString("info", getString(R.string.infoaccelerometer) + getString(R.string.infoaccuncal));
                    break;
                // vendor-specific sensor types
                case 10002:
                case 65538:
                    preferences.putString("info", getString(R.string.huaweihall));
                    break;
                case 10005:
                case 65541:
                    preferences.putString("info", getString(R.string.huaweicapprox));
                    break;
                case 10010:
                case 65552:
                    preferences.putString("info", getString(R.string.huaweirpc));
                    break;
                case 65558:
                    preferences.putString("info", getString(R.string.infoscreenorientation));
                    break;
                case 65559:
                    preferences.putString("info", getString(R.string.infomotionsensor));
                    break;
                case 65560:
                    preferences.putString("info", getString(R.string.infogripsensor));
                    break;
                // These seven codes get the construction text, a blank line, then a second text;
                // code 65578 below gets that second text alone, matching how the second switch
                // gives it the shorter display.
                case 65562:
                case 65571:
                case 65572:
                case 65577:
                case 65580:
                case 65582:
                case 65587:
                    preferences.putString("info", getString(R.string.construction) + "\n\n" + getString(R.string.infohrmsensor));
                    break;
                case 65578:
                    preferences.putString("info", getString(R.string.infohrmsensor));
                    break;
                case 65579:
                    preferences.putString("info", getString(R.string.infointerruptgyroscope));
                    break;
                // Each of these codes prefixes the same leading string to a type-specific text;
                // 33171009 reuses the step counter text, in line with the display switch reusing
                // showStepCounter for it.
                case 33171000:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.infobasicgestures));
                    break;
                case 33171002:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.infofacingsensor));
                    break;
                case 33171006:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.infoamd));
                    break;
                case 33171007:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.informd));
                    break;
                case 33171009:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.infostepcounter));
                    break;
                case 33171011:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.infointerruptacc));
                    break;
                case 33171012:
                    preferences.putString("info", getString(R.string.qti) + getString(R.string.construction));
                    break;
                // Any type not listed, including heart rate and code 27 which do have a display
                // case below, is stored with the generic construction text.
                default:
                    preferences.putString("info", getString(R.string.construction));
                    break;
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the "info" value can be read immediately after this call.
            preferences.apply();
            image = (ImageView) view.findViewById(R.id.sensor_bild);
            sensorName = (TextView) view.findViewById(R.id.sensor_name);
            sensorText = (TextView) view.findViewById(R.id.sensor_text);
            sensorUnit = (TextView) view.findViewById(R.id.sensor_unit);
            sensorData = (TextView) view.findViewById(R.id.sensor_dat);
            originalSensorName = (TextView) view.findViewById(R.id.original_sensor_name);
            // If the device has no default sensor for the type, defaultSensor is null and this
            // call throws, so control jumps to the catch and neither the name nor any display
            // method runs.
            originalSensorName.setText(defaultSensor.getName());
            // The second switch picks how to display the type. Code 22 has its own text above but
            // is shown here as unavailable, while code 27, heart rate, 65536 and several 33171xxx
            // codes appear only in this switch.
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    showAccelerometer();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    showMagneticField();
                    break;
                case Sensor.TYPE_ORIENTATION:
                    showOrientation();
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    showGyroscope();
                    break;
                case Sensor.TYPE_LIGHT:
                    showLight();
                    break;
                case Sensor.TYPE_PRESSURE:
                    showPressure();
                    break;
                case Sensor.TYPE_TEMPERATURE:
                    showTemperature();
                    break;
                case Sensor.TYPE_PROXIMITY:
                    showProximity();
                    break;
                case Sensor.TYPE_GRAVITY:
                    showGravity();
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    showLinearAcceleration();
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    showRotationVector();
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    showHumidity();
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    showAmbientTemperature();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                    showUncalibratedMagneticField();
                    break;
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    showGameRotation();
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    showUncalibratedGyroscope();
                    break;
                case Sensor.TYPE_SIGNIFICANT_MOTION:
                    showSignificantMotion();
                    break;
                case Sensor.TYPE_STEP_DETECTOR:
                    showStepDetector();
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    showStepCounter();
                    break;
                case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                    showGeomagneticRotation();
                    break;
                // Code 25 is handled like significant motion, with a one-shot trigger request
                // rather than a continuous listener.
                case 25:
                    showPickupGesture();
                    break;
                // Code 27 gets a fixed problem message and no listener.
                case 27:
                    showProblem();
                    break;
                case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:
                    showUncalibratedAccelerometer();
                    break;
                // These two codes show only a fixed construction message and register nothing,
                // although the first switch gives them their own text.
                case 10002:
                case 65538:
                    showConstructionInfo();
                    break;
                case 10005:
                case 65541:
                    showHuaweiProximity();
                    break;
                case 10010:
                case 65552:
                    showHuaweiRpc();
                    break;
                case 65558:
                    showScreenOrientation();
                    break;
                case 65559:
                    showMotionSensor();
                    break;
                case 65560:
                    showGripSensor();
                    break;
                case 65562:
                case 65571:
                case 65572:
                case 65577:
                case 65580:
                case 65582:
                case 65587:
                    showSamsungIrExtended();
                    break;
                case 65578:
                    showSamsungIr();
                    break;
                case 65579:
                    showInterruptGyroscope();
                    break;
                case 33171000:
                    showBasicGestures();
                    break;
                case 33171002:
                    showFacingSensor();
                    break;
                case 33171006:
                    showAmdSensor();
                    break;
                case 33171007:
                    showMdSensor();
                    break;
                case 33171009:
                    // The step-counter display is reused here, and registers this code.
                    showStepCounter();
                    break;
                case 33171011:
                    showInterruptAccelerometer();
                    break;
                // All of these types register nothing and show the same fixed unavailable message,
                // so listener stays null and onPause/onResume pass null for them.
                case Sensor.TYPE_HEART_RATE:
                case 22:
                case 65536:
                case 65561:
                case 33171012:
                case 33171016:
                case 33171025:
                case 33171026:
                case 33171029:
                case 33171030:
                    showUnavailable();
                    break;
                // Types matched by no case show a generic notice with the raw code; for example
                // type 12345 ends the data line with a space and 12345.
                default:
                    sensorName.setText(getString(R.string.sorry));
                    sensorText.setText(getString(R.string.not_implemented));
                    image.setBackgroundResource(R.mipmap.my_construction);
                    sensorUnit.setText(getString(R.string.not_implemented2));
                    sensorData.setText(getString(R.string.type) + " " + sensorType);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.permission, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers a listener for the geomagnetic rotation vector that shows its components rounded
     * to three decimals; if the name view still reads the literal text SensorName after
     * registering, showIdle fills in a placeholder until the first event overwrites it.
     */
    private void showGeomagneticRotation() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // Rounding to three decimals multiplies by 1000, rounds to an int and
                        // divides back; for example 0.12345 becomes 123.45, then 123, then 0.123.
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        // Reading index 2 requires at least three values; a shorter event throws
                        // here and the empty catch drops it without touching the views.
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        float v4;
                        // The fourth component is optional, so -1 marks its absence; in that case
                        // the cos line shows a fixed string instead of a number.
                        if (event.values.length > 3) v4 = (Math.round(event.values[3] * 1000f)) / 1000f;
                        else v4 = -1F;
                        String v4s = Float.toString(v4);
                        sensorName.setText(getString(R.string.georotv));
                        image.setBackgroundResource(R.mipmap.my_rotate);
                        sensorText.setText(getString(R.string.rotv1) + "\n" + getString(R.string.rotv2));
                        sensorUnit.setText("x*sin(θ/2):   " + v1 + "\ny*sin(θ/2):   " + v2 + "\nz*sin(θ/2):   " + v3 + "\ncos(θ/2):   " + (v4 == -1F ? getString(R.string.rotv) : v4s));
                        // Refreshes the property lines on every event, so the static sensor must
                        // already be set before the listener is registered, which the assignment
                        // at the top of this method ensures.
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The comparison is against the literal SensorName; when it matches, no reading has
        // replaced the name yet and the idle placeholder texts are shown until the first event
        // arrives.
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Same display as the geomagnetic rotation vector, with three-decimal rounding and the -1
     * marker for a missing fourth value, but bound to the game rotation vector and titled with its
     * own string.
     */
    private void showGameRotation() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        float v4;
                        if (event.values.length > 3) v4 = (Math.round(event.values[3] * 1000f)) / 1000f;
                        else v4 = -1F;
                        String v4s = Float.toString(v4);
                        sensorName.setText(getString(R.string.gamerotv));
                        image.setBackgroundResource(R.mipmap.my_rotate);
                        sensorText.setText(getString(R.string.rotv1) + "\n" + getString(R.string.rotv2));
                        sensorUnit.setText("x*sin(θ/2):   " + v1 + "\ny*sin(θ/2):   " + v2 + "\nz*sin(θ/2):   " + v3 + "\ncos(θ/2):   " + (v4 == -1F ? getString(R.string.rotv) : v4s));
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void showSignificantMotion() {
        try {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
            triggerEventListener = new TriggerEventListener() {
                @Override
                public void onTrigger(TriggerEvent event) {
                    // A trigger fires with a red image and the first description; the green image
                    // and second description set below are the waiting state shown until then.
                    if (event != null && event.values != null && event.values.length > 0) {
                        try {
                            float v1 = event.values[0];
                            sensorName.setText(getString(R.string.sigm));
                            image.setBackgroundResource(R.mipmap.my_motionred);
                            sensorText.setText(getString(R.string.sig1));
                            // The detected text is set only for a nonzero value; a zero value
                            // leaves the unit line as the waiting state left it, which is empty.
                            if (v1 != 0) sensorUnit.setText(getString(R.string.detected));
                            updateSensorInfo();
                        } catch (Exception e) {
                        }
                    }
                }
            };
            // This trigger listener is kept in its own field, which onDestroy cancels. The listener
            // field is not updated for this type.
            sensorManager.requestTriggerSensor(triggerEventListener, sensor);
            // Sets the waiting state once the request is made; updateSensorInfo here reads the
            // static sensor, so a null lookup makes it throw and sends control to the catch below.
            if (sensorName.getText().equals("SensorName")) {
                sensorName.setText(getString(R.string.sigm));
                image.setBackgroundResource(R.mipmap.my_motiongreen);
                sensorText.setText(getString(R.string.sig2));
                sensorUnit.setText("");
                updateSensorInfo();
            }
        } catch (Exception e) {
            // If the lookup, the request or the waiting display throws, only the second
            // description is set and no trigger is armed.
            sensorText.setText(getString(R.string.sig2));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void showPickupGesture() {
        try {
            sensor = sensorManager.getDefaultSensor(25);
            triggerEventListener = new TriggerEventListener() {
                @Override
                public void onTrigger(TriggerEvent event) {
                    if (event != null && event.values != null && event.values.length > 0) {
                        try {
                            float v1 = event.values[0];
                            sensorName.setText(getString(R.string.sigm));
                            image.setBackgroundResource(R.mipmap.my_motionred);
                            sensorText.setText(getString(R.string.sig1));
                            if (v1 != 0) sensorUnit.setText(getString(R.string.detected));
                            updateSensorInfo();
                        } catch (Exception e) {
                        }
                    }
                }
            };
            sensorManager.requestTriggerSensor(triggerEventListener, sensor);
            if (sensorName.getText().equals("SensorName")) {
                sensorName.setText(getString(R.string.sigm));
                image.setBackgroundResource(R.mipmap.my_motiongreen);
                sensorText.setText(getString(R.string.sig2));
                sensorUnit.setText("");
                updateSensorInfo();
            }
        } catch (Exception e) {
            sensorText.setText(getString(R.string.sig2));
        }
    }

    /**
     * Continuous listener for code 65560: any value above zero selects the prox2 text and grip2
     * image, zero or below selects prox3 and the other grip image.
     */
    private void showGripSensor() {
        sensor = sensorManager.getDefaultSensor(65560);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        String vd;
                        if (v1 > 0) {
                            vd = getString(R.string.prox2);
                            image.setBackgroundResource(R.mipmap.my_grip2);
                        } else {
                            vd = getString(R.string.prox3);
                            image.setBackgroundResource(R.mipmap.my_grip);
                        }
                        // Math.round returns an int that is widened back to float, so 3.7 is shown
                        // as 4.0 and 0.2 as 0.0.
                        float v2 = Math.round(v1);

                        sensorName.setText(getString(R.string.prox));
                        sensorText.setText(getString(R.string.prox1) + "\t" + v2);
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Before the first event only the title and image are set; the description and unit lines
        // keep their layout text.
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.prox));
            image.setBackgroundResource(R.mipmap.my_grip2);
        }
    }

    /**
     * Shows code 65579 with the gyroscope layout in rad/s. Unlike the other gyroscope display it
     * always sets the title, a second description and the property lines right after registering,
     * before any event.
     */
    private void showInterruptGyroscope() {
        sensor = sensorManager.getDefaultSensor(65579);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.gyr));
                        image.setBackgroundResource(R.mipmap.my_gyro);
                        sensorText.setText(getString(R.string.gyr1));
                        sensorUnit.setText("X:   " + v1 + "  rad/s\nY:   " + v2 + "  rad/s\nZ:   " + v3 + "  rad/s");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorName.setText(getString(R.string.gyr));
        sensorText.setText(getString(R.string.gyr2));
        updateSensorInfo();
    }

    /**
     * Reads the first value truncated to an int and compares it with the Surface rotation
     * constants 0 to 3: 0 and 180 degrees show the vertical text, 90 and 270 the horizontal one,
     * each with its own image.
     */
    private void showScreenOrientation() {
        sensor = sensorManager.getDefaultSensor(65558);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // The cast truncates toward zero, so 2.9 becomes 2 and is shown as
                        // ROTATION_180, while -0.5 becomes 0.
                        int v1 = (int) event.values[0];
                        String vd;
                        switch (v1) {
                            case Surface.ROTATION_0:
                                vd = getString(R.string.vertikal);
                                image.setBackgroundResource(R.mipmap.my_u);
                                break;
                            case Surface.ROTATION_90:
                                vd = getString(R.string.horizontal);
                                image.setBackgroundResource(R.mipmap.my_l);
                                break;
                            case Surface.ROTATION_180:
                                vd = getString(R.string.vertikal);
                                image.setBackgroundResource(R.mipmap.my_o);
                                break;
                            case Surface.ROTATION_270:
                                vd = getString(R.string.horizontal);
                                image.setBackgroundResource(R.mipmap.my_r);
                                break;
                            // Any other whole value, such as 4 or -1, shows the undefined text and
                            // image.
                            default:
                                vd = getString(R.string.ndef);
                                image.setBackgroundResource(R.mipmap.my_ndef);
                                break;
                        }
                        sensorName.setText(getString(R.string.screen));
                        sensorText.setText(getString(R.string.screeno));
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Code 65559 is shown as a two-state motion display; the threshold is strictly greater than
     * 10, so a value of 10 shows the green state and 10.5 the red one.
     */
    private void showMotionSensor() {
        sensor = sensorManager.getDefaultSensor(65559);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        String vd;
                        if (v1 > 10) {
                            vd = getString(R.string.smoto);
                            image.setBackgroundResource(R.mipmap.my_motionred);
                        } else {
                            vd = getString(R.string.smotu);
                            image.setBackgroundResource(R.mipmap.my_motiongreen);
                        }
                        sensorName.setText(getString(R.string.sigm));
                        sensorText.setText(getString(R.string.smot1));
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Until the first event, a waiting description and an empty unit line are shown with the
        // green image.
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sigm));
            image.setBackgroundResource(R.mipmap.my_motiongreen);
            sensorText.setText(getString(R.string.smotd));
            sensorUnit.setText("");
            updateSensorInfo();
        }
    }

    /**
     * Code 33171002 reports a state number: 1 shows the red motion image and the smoto text, 2 the
     * green image and the smotu text.
     */
    private void showFacingSensor() {
        sensor = sensorManager.getDefaultSensor(33171002);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        int v1 = (int) event.values[0];
                        String vd = null;
                        switch (v1) {
                            case 1:
                                vd = getString(R.string.smoto);
                                image.setBackgroundResource(R.mipmap.my_motionred);
                                break;
                            case 2:
                                vd = getString(R.string.smotu);
                                image.setBackgroundResource(R.mipmap.my_motiongreen);
                                break;
                        }
                        sensorName.setText(getString(R.string.sigm));
                        sensorText.setText(getString(R.string.smot1));
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sigm));
            image.setBackgroundResource(R.mipmap.my_motiongreen);
            sensorText.setText(getString(R.string.smotd));
            sensorUnit.setText("");
            updateSensorInfo();
        }
    }

    /**
     * Code 33171006 is treated as a two-state flag: a value of exactly 1 shows the motionless text
     * with the green image, and any other value, including 0 or 2, shows the motion text with the
     * red image.
     */
    private void showAmdSensor() {
        sensor = sensorManager.getDefaultSensor(33171006);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        if (v1 == 1) {
                            sensorUnit.setText(getString(R.string.motionless));
                            image.setBackgroundResource(R.mipmap.my_motiongreen);
                        } else {
                            sensorUnit.setText(getString(R.string.motion2));
                            image.setBackgroundResource(R.mipmap.my_motionred);
                        }
                        sensorName.setText(getString(R.string.sigm));
                        sensorText.setText(getString(R.string.sig1));
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sigm));
            image.setBackgroundResource(R.mipmap.my_motiongreen);
            sensorText.setText(getString(R.string.träge2));
            sensorUnit.setText("");
            updateSensorInfo();
        }
    }

    /**
     * Same two-state display as showAmdSensor, with identical strings and images, bound to code
     * 33171007.
     */
    private void showMdSensor() {
        sensor = sensorManager.getDefaultSensor(33171007);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        if (v1 == 1) {
                            sensorUnit.setText(getString(R.string.motionless));
                            image.setBackgroundResource(R.mipmap.my_motiongreen);
                        } else {
                            sensorUnit.setText(getString(R.string.motion2));
                            image.setBackgroundResource(R.mipmap.my_motionred);
                        }
                        sensorName.setText(getString(R.string.sigm));
                        sensorText.setText(getString(R.string.sig1));
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sigm));
            image.setBackgroundResource(R.mipmap.my_motiongreen);
            sensorText.setText(getString(R.string.träge2));
            sensorUnit.setText("");
            updateSensorInfo();
        }
    }

    /**
     * Shows code 33171011 with the accelerometer layout in m/s²; there is no waiting state, so the
     * views keep their layout text until the first event.
     */
    private void showInterruptAccelerometer() {
        sensor = sensorManager.getDefaultSensor(33171011);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        image.setBackgroundResource(R.mipmap.my_coord);
                        sensorName.setText(getString(R.string.acc));
                        sensorText.setText(getString(R.string.acc1) + "\n" + getString(R.string.acc2));
                        sensorUnit.setText("X:   " + v1 + "  m/s\u00B2\nY:   " + v2 + "  m/s\u00B2\nZ:   " + v3 + "  m/s\u00B2");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Code 33171000 reports a gesture number from 1 to 6: 1 and 2 use the grip image with the two
     * motion texts, 3 and 4 the horizontal text with the left and right images, and 5 and 6 the
     * vertical text with the top and bottom images.
     */
    private void showBasicGestures() {
        sensor = sensorManager.getDefaultSensor(33171000);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        int v1 = (int) event.values[0];
                        String vd = null;
                        switch (v1) {
                            case 1:
                                vd = getString(R.string.smoto);
                                image.setBackgroundResource(R.mipmap.my_grip2);
                                break;
                            case 2:
                                vd = getString(R.string.smotu);
                                image.setBackgroundResource(R.mipmap.my_grip2);
                                break;
                            case 3:
                                vd = getString(R.string.horizontal);
                                image.setBackgroundResource(R.mipmap.my_l);
                                break;
                            case 4:
                                vd = getString(R.string.horizontal);
                                image.setBackgroundResource(R.mipmap.my_r);
                                break;
                            case 5:
                                vd = getString(R.string.vertikal);
                                image.setBackgroundResource(R.mipmap.my_o);
                                break;
                            case 6:
                                vd = getString(R.string.vertikal);
                                image.setBackgroundResource(R.mipmap.my_u);
                                break;
                        }
                        sensorName.setText(getString(R.string.screen));
                        sensorText.setText(getString(R.string.screeno));
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * The value test is the reverse of showGripSensor's: a value above zero selects prox3 and the
     * grip image here, and zero or below selects prox2 and grip2.
     */
    private void showHuaweiProximity() {
        // Registers the opened type, 10005 or 65541.
        sensor = sensorManager.getDefaultSensor(getArguments().getInt("Sensor"));
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        String vd;
                        if (v1 > 0) {
                            vd = getString(R.string.prox3);
                            image.setBackgroundResource(R.mipmap.my_grip);
                        } else {
                            vd = getString(R.string.prox2);
                            image.setBackgroundResource(R.mipmap.my_grip2);
                        }
                        // Reading index 2 means an event with fewer than three values throws and
                        // is dropped by the empty catch; the third value is printed raw, after a
                        // blank line below the rounded first one.
                        float v3 = event.values[2];
                        float v2 = Math.round(v1);
                        sensorName.setText(getString(R.string.prox));
                        sensorText.setText(getString(R.string.prox1) + "\t" + v2 + "\n\n" + v3);
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.prox));
            image.setBackgroundResource(R.mipmap.my_grip2);
        }
    }

    /**
     * Identical display logic to the method above, including the reversed value test and the third
     * value shown raw, for the other code pair.
     */
    private void showHuaweiRpc() {
        // Registers the opened type, 10010 or 65552.
        sensor = sensorManager.getDefaultSensor(getArguments().getInt("Sensor"));
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        String vd;
                        if (v1 > 0) {
                            vd = getString(R.string.prox3);
                            image.setBackgroundResource(R.mipmap.my_grip);
                        } else {
                            vd = getString(R.string.prox2);
                            image.setBackgroundResource(R.mipmap.my_grip2);
                        }
                        float v3 = event.values[2];
                        float v2 = Math.round(v1);
                        sensorName.setText(getString(R.string.prox));
                        sensorText.setText(getString(R.string.prox1) + "\t" + v2 + "\n\n" + v3);
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.prox));
            image.setBackgroundResource(R.mipmap.my_grip2);
        }
    }

    /**
     * Fixed message with no lookup or listener; the data line gets the no_string text instead of
     * sensor properties.
     */
    private void showUnavailable() {
        sensorName.setText(getString(R.string.no_string));
        sensorText.setText(getString(R.string.sorry));
        image.setBackgroundResource(R.mipmap.my_construction);
        sensorUnit.setText(getString(R.string.construction));
        sensorData.setText(getString(R.string.no_string));
    }

    /**
     * Same fixed layout as showUnavailable but with the constructioninfo text in the unit line.
     */
    private void showConstructionInfo() {
        sensorName.setText(getString(R.string.no_string));
        sensorText.setText(getString(R.string.sorry));
        image.setBackgroundResource(R.mipmap.my_construction);
        sensorUnit.setText(getString(R.string.constructioninfo));
        sensorData.setText(getString(R.string.no_string));
    }

    /**
     * Same fixed layout again, with the problem text in the unit line; used only for code 27.
     */
    private void showProblem() {
        sensorName.setText(getString(R.string.no_string));
        sensorText.setText(getString(R.string.sorry));
        image.setBackgroundResource(R.mipmap.my_construction);
        sensorUnit.setText(getString(R.string.problem));
        sensorData.setText(getString(R.string.no_string));
    }

    /**
     * Sets only the title and description and registers nothing, so the image, unit and data views
     * keep their layout content and listener stays null.
     */
    private void showSamsungIr() {
        sensorName.setText(getString(R.string.samsung_ir_sensor));
        sensorText.setText(getString(R.string.samsung_ir_sensor2));
    }

    /**
     * Same as showSamsungIr except that a third string is appended to the description.
     */
    private void showSamsungIrExtended() {
        sensorName.setText(getString(R.string.samsung_ir_sensor));
        sensorText.setText(getString(R.string.samsung_ir_sensor2) + getString(R.string.samsung_ir_sensor3));
    }

    /**
     * Light level in lux. There is no waiting state, so the views keep their layout text until the
     * first reading arrives.
     */
    private void showLight() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        // The cast truncates, so 99.9 lx is shown as 99; the image choice uses the
                        // unrounded value.
                        int v2 = (int) v1;
                        // The thresholds choose one of four images: up to 100, up to 250, up to
                        // 500, and everything else.
                        if (v1 <= 100) image.setBackgroundResource(R.mipmap.my_light);
                        else if (v1 <= 250)
                            image.setBackgroundResource(R.mipmap.my_light1);
                        else if (v1 <= 500)
                            image.setBackgroundResource(R.mipmap.my_light2);
                        else image.setBackgroundResource(R.mipmap.my_light3);
                        // As an example, a reading of 100.5 lx picks the second image because it
                        // exceeds 100, while the text shows 100 lx.
                        sensorName.setText(getString(R.string.light));
                        sensorText.setText(getString(R.string.light1));
                        sensorUnit.setText(v2 + " lx");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void showAmbientTemperature() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // Two-decimal rounding: 23.456 becomes 2345.6, rounds to 2346 and is
                        // divided back to 23.46.
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        // Fahrenheit is computed from the already rounded Celsius value and
                        // rounded again to two places; 23.46 gives 42.228 plus 32, which is
                        // 74.228, so 74.23 is shown.
                        double v2 = (Math.round((v1 * 1.8 + 32) * 100.0)) / 100.0;
                        sensorName.setText(getString(R.string.temp));
                        image.setBackgroundResource(R.mipmap.my_temp);
                        sensorText.setText(getString(R.string.temp1));
                        sensorUnit.setText(v1 + " \u00B0C\n" + v2 + " \u00B0F");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void showPressure() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // Rounded to two decimals the same way as temperature; 1013.256 is shown
                        // as 1013.26 mbar.
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        sensorName.setText(getString(R.string.press));
                        image.setBackgroundResource(R.mipmap.my_gauge);
                        sensorText.setText(getString(R.string.press1));
                        sensorUnit.setText(v1 + " mbar");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void showProximity() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        String vd;
                        // Any positive distance shows the prox2 text with the my_prox2 image;
                        // exactly 0 or below shows prox3 with my_prox.
                        if (v1 > 0) {
                            vd = getString(R.string.prox2);
                            image.setBackgroundResource(R.mipmap.my_prox2);
                        } else {
                            vd = getString(R.string.prox3);
                            image.setBackgroundResource(R.mipmap.my_prox);
                        }
                        // Rounded to a whole number but kept as float, so 4.6 cm prints as 5.0 cm.
                        float v2 = Math.round(v1);
                        sensorName.setText(getString(R.string.prox));
                        sensorText.setText(getString(R.string.prox1) + "\t" + v2 + " cm");
                        sensorUnit.setText(vd);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Before any reading, the title, the default proximity image and the noprox text are
        // shown.
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.prox));
            image.setBackgroundResource(R.mipmap.my_prox);
            sensorText.setText(getString(R.string.noprox));
        }
    }

    /**
     * Same Celsius/Fahrenheit conversion and rounding as showAmbientTemperature, but for the older
     * temperature type and with a two-part description.
     */
    private void showTemperature() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        double v2 = (Math.round((v1 * 1.8 + 32) * 100.0)) / 100.0;
                        sensorName.setText(getString(R.string.temp));
                        image.setBackgroundResource(R.mipmap.my_temp);
                        sensorText.setText(getString(R.string.temp21) + "\n" + getString(R.string.temp22));
                        sensorUnit.setText(v1 + " \u00B0C\n" + v2 + " \u00B0F");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void showHumidity() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // Rounded to two decimals; the unit line ends with a trailing newline
                        // after the percent sign.
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        sensorName.setText(getString(R.string.humi));
                        image.setBackgroundResource(R.mipmap.my_humi);
                        sensorText.setText(getString(R.string.humi1));
                        sensorUnit.setText(v1 + " %\n");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Looks the sensor up by the type passed in the arguments rather than by a constant, so the
     * same display serves both the platform step counter and code 33171009.
     */
    private void showStepCounter() {
        sensor = sensorManager.getDefaultSensor(getArguments().getInt("Sensor"));
        listener = new SensorEventListener() {
            // Belongs to this listener instance and starts at 0 whenever showStepCounter builds a
            // new listener.
            int stepCount = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        int v1 = (int) event.values[0];
                        sensorName.setText(getString(R.string.sc));
                        image.setBackgroundResource(R.mipmap.my_walk1);
                        sensorText.setText(getString(R.string.sc1));
                        // First line is the sensor's value truncated to an int; the second is the
                        // number of events this listener received before the current one, because
                        // of the post-increment, so the first event shows 0 and the third shows 2.
                        sensorUnit.setText(v1 + "\n" + stepCount++);
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Until a step arrives, the idle walking image and the nostep text are shown.
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sc));
            image.setBackgroundResource(R.mipmap.my_walk);
            sensorText.setText(getString(R.string.nostep));
            sensorUnit.setText("");
            updateSensorInfo();
        }
    }

    /**
     * Each event switches to the walking image; the detected text is written only when the value
     * is nonzero and then stays, since nothing clears it.
     */
    private void showStepDetector() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = event.values[0];
                        sensorName.setText(getString(R.string.sd));
                        image.setBackgroundResource(R.mipmap.my_walk1);
                        sensorText.setText(getString(R.string.sd1));
                        if (v1 != 0.0) sensorUnit.setText(getString(R.string.detected));
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) {
            sensorName.setText(getString(R.string.sd));
            sensorUnit.setText("");
            image.setBackgroundResource(R.mipmap.my_walk);
            sensorText.setText(getString(R.string.nostep));
            updateSensorInfo();
        }
    }

    /**
     * Three axes rounded to three decimals in m/s²; no waiting state is set, so the layout text
     * remains until the first event.
     */
    private void showAccelerometer() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        image.setBackgroundResource(R.mipmap.my_coord);
                        sensorName.setText(getString(R.string.acc));
                        sensorText.setText(getString(R.string.acc1) + "\n" + getString(R.string.acc2));
                        sensorUnit.setText("X:   " + v1 + "  m/s\u00B2\nY:   " + v2 + "  m/s\u00B2\nZ:   " + v3 + "  m/s\u00B2");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Needs six values, three readings and three bias values; an event with fewer throws at the
     * first missing index and is dropped by the empty catch.
     */
    private void showUncalibratedAccelerometer() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        float v4 = (Math.round(event.values[3] * 1000f)) / 1000f;
                        float v5 = (Math.round(event.values[4] * 1000f)) / 1000f;
                        float v6 = (Math.round(event.values[5] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.accuncal));
                        image.setBackgroundResource(R.mipmap.my_coord);
                        sensorText.setText(getString(R.string.acc1) + "\n" + getString(R.string.acc2));
                        sensorUnit.setText("X:   " + v1 + "  m/s\u00B2\nY:   " + v2 + "  m/s\u00B2\nZ:   " + v3 + "  m/s\u00B2");
                        // Writes the data line itself instead of calling updateSensorInfo, so the
                        // bias lines come first, and the property labels here have no extra
                        // spacing and no unit after the power value. The sensor read here is the
                        // static field.
                        sensorData.setText("X-Bias:   " + v4 + "  m/s\u00B2\nY-Bias:   " + v5 + "  m/s\u00B2\nZ-Bias:   " + v6 + "  m/s\u00B2\n\n" + getString(R.string.vendor) + sensor.getVendor() + "\n" + getString(R.string.range) + sensor.getMaximumRange() + "\n" + getString(R.string.res) + sensor.getResolution() + "\n" + getString(R.string.power) + sensor.getPower());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Gravity vector on three axes in m/s², rounded to three decimals; falls back to the idle
     * placeholder while no event has arrived.
     */
    private void showGravity() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.grav));
                        image.setBackgroundResource(R.mipmap.my_coord);
                        sensorText.setText(getString(R.string.grav1));
                        sensorUnit.setText("X:   " + v1 + "  m/s\u00B2\nY:   " + v2 + "  m/s\u00B2\nZ:   " + v3 + "  m/s\u00B2");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Same axis layout as gravity, for linear acceleration, with its own two-part description.
     */
    private void showLinearAcceleration() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.linacc));
                        image.setBackgroundResource(R.mipmap.my_coord);
                        sensorText.setText(getString(R.string.lina) + "\n" + getString(R.string.linac));
                        sensorUnit.setText("X:   " + v1 + "  m/s\u00B2\nY:   " + v2 + "  m/s\u00B2\nZ:   " + v3 + "  m/s\u00B2");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Angular speed on three axes in rad/s, rounded to three decimals, with the idle placeholder
     * until the first event.
     */
    private void showGyroscope() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.gyr));
                        image.setBackgroundResource(R.mipmap.my_gyro);
                        sensorText.setText(getString(R.string.gyr1));
                        sensorUnit.setText("X:   " + v1 + "  rad/s\nY:   " + v2 + "  rad/s\nZ:   " + v3 + "  rad/s");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    private void showMagneticField() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        float v2 = (Math.round(event.values[1] * 100)) / 100f;
                        float v3 = (Math.round(event.values[2] * 100)) / 100f;
                        // The magnitude is computed from the unrounded values and rounded to two
                        // decimals afterwards; for example x = 30, y = 40, z = 0 gives sqrt(2500)
                        // = 50.0.
                        double v4 = Math.round((Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]) * 100.0)) / 100.0;
                        sensorName.setText(getString(R.string.magn));
                        image.setBackgroundResource(R.mipmap.my_magnet);
                        sensorText.setText(getString(R.string.mag));
                        sensorUnit.setText("X:   " + v1 + "  \u00B5T\nY:   " + v2 + "  \u00B5T\nZ:   " + v3 + "  \u00B5T\n=   " + v4 + " \u00B5T");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Needs six values: three field readings and three bias values, all rounded to two decimals;
     * like the uncalibrated accelerometer it writes the data line itself rather than calling
     * updateSensorInfo.
     */
    private void showUncalibratedMagneticField() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 100)) / 100f;
                        float v2 = (Math.round(event.values[1] * 100)) / 100f;
                        float v3 = (Math.round(event.values[2] * 100)) / 100f;
                        float v4 = (Math.round(event.values[3] * 100)) / 100f;
                        float v5 = (Math.round(event.values[4] * 100)) / 100f;
                        float v6 = (Math.round(event.values[5] * 100)) / 100f;
                        sensorName.setText(getString(R.string.maguncal));
                        image.setBackgroundResource(R.mipmap.my_magnet);
                        sensorText.setText(getString(R.string.magu));
                        sensorUnit.setText("X:   " + v1 + "  \u00B5T\nY:   " + v2 + "  \u00B5T\nZ:   " + v3 + "  \u00B5T");
                        sensorData.setText("X-Bias:   " + v4 + "  \u00B5T\nY-Bias:   " + v5 + "  \u00B5T\nZ-Bias:   " + v6 + "  \u00B5T\n\n" + getString(R.string.vendor) + sensor.getVendor() + "\n" + getString(R.string.range) + sensor.getMaximumRange() + "\n" + getString(R.string.res) + sensor.getResolution() + "\n" + getString(R.string.power) + sensor.getPower());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void showOrientation() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        listener = new SensorEventListener() {
            // Angle the image was last rotated to; it belongs to this listener, so the first event
            // animates from 0.
            private float lastDirection = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        // Each angle is rounded to a whole degree, and the int copies drop the .0
                        // in the printed lines.
                        float v1 = Math.round(event.values[0]);
                        float v2 = Math.round(event.values[1]);
                        float v3 = Math.round(event.values[2]);
                        int v1i = (int) v1;
                        int v2i = (int) v2;
                        int v3i = (int) v3;
                        // The image is turned by the negative azimuth, so an azimuth of 90 rotates
                        // it to -90 degrees.
                        float direction = -v1;
                        // The rotation runs from the last angle to the new one, pivoting on the
                        // image's centre (0.5 of its own width and height).
                        RotateAnimation rotateAnimation = new RotateAnimation(lastDirection, direction,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        // Near north the animation lasts 10 ms instead of 210; a move across
                        // north, say from 359 to 1 degrees, turns the image from -359 to -1, a
                        // 358-degree sweep, which then passes almost at once.
                        if (v1 <= 5 || v1 >= 355) rotateAnimation.setDuration(10);
                        else rotateAnimation.setDuration(210);
                        // fillAfter keeps the image at the end angle after the animation, and
                        // saving that angle next lets the following animation start where this one
                        // stopped.
                        rotateAnimation.setFillAfter(true);
                        image.setBackgroundResource(R.mipmap.my_compass);
                        image.startAnimation(rotateAnimation);
                        lastDirection = direction;
                        sensorName.setText(getString(R.string.ori));
                        sensorText.setText(getString(R.string.ori1));
                        sensorUnit.setText("Azimuth:   " + v1i + " \u00B0\nPitch:   " + v2i + " \u00B0\nRoll:   " + v3i + " \u00B0");
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Needs six values: three angular speeds and three drift values, rounded to three decimals;
     * writes the drift lines and the sensor properties into the data view itself.
     */
    private void showUncalibratedGyroscope() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        float v4 = (Math.round(event.values[3] * 1000f)) / 1000f;
                        float v5 = (Math.round(event.values[4] * 1000f)) / 1000f;
                        float v6 = (Math.round(event.values[5] * 1000f)) / 1000f;
                        sensorName.setText(getString(R.string.gyruncal));
                        image.setBackgroundResource(R.mipmap.my_gyro);
                        sensorText.setText(getString(R.string.gyr1));
                        sensorUnit.setText("X:   " + v1 + "  rad/s\nY:   " + v2 + "  rad/s\nZ:   " + v3 + "  rad/s");
                        sensorData.setText("X-Drift:   " + v4 + "  rad/s\nY-Drift:   " + v5 + "  rad/s\nZ-Drift:   " + v6 + "  rad/s\n\n" + getString(R.string.vendor) + sensor.getVendor() + "\n" + getString(R.string.range) + sensor.getMaximumRange() + "\n" + getString(R.string.res) + sensor.getResolution() + "\n" + getString(R.string.power) + sensor.getPower());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Standard rotation vector, shown exactly like the geomagnetic and game variants, including
     * the -1 marker when the fourth component is absent.
     */
    private void showRotationVector() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.values != null && event.values.length > 0) {
                    try {
                        float v1 = (Math.round(event.values[0] * 1000f)) / 1000f;
                        float v2 = (Math.round(event.values[1] * 1000f)) / 1000f;
                        float v3 = (Math.round(event.values[2] * 1000f)) / 1000f;
                        float v4;
                        if (event.values.length > 3) v4 = (Math.round(event.values[3] * 1000f)) / 1000f;
                        else v4 = -1F;
                        String v4s = Float.toString(v4);

                        sensorName.setText(getString(R.string.rotv));
                        image.setBackgroundResource(R.mipmap.my_rotate);
                        sensorText.setText(getString(R.string.rotv1) + "\n" + getString(R.string.rotv2));
                        sensorUnit.setText("x*sin(θ/2):   " + v1 + "\ny*sin(θ/2):   " + v2 + "\nz*sin(θ/2):   " + v3 + "\ncos(θ/2):   " + (v4 == -1F ? getString(R.string.rotv) : v4s));
                        updateSensorInfo();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensorName.getText().equals("SensorName")) showIdle();
    }

    /**
     * Formats vendor, maximum range, resolution and power (with mA appended) from the static
     * sensor. A null sensor makes this throw, which the listeners' empty catches swallow and
     * which, inside show methods, reaches onViewCreated's catch.
     */
    public void updateSensorInfo() {
        sensorData.setText(getString(R.string.vendor) + "  " + sensor.getVendor() + "\n" + getString(R.string.range) + "  " + sensor.getMaximumRange() + "\n" + getString(R.string.res) + "  " + sensor.getResolution() + "\n" + getString(R.string.power) + "  " + sensor.getPower() + " mA");
    }

    /**
     * Placeholder used while a continuous sensor has not yet delivered an event; the image and
     * data lines are left as they are.
     */
    public void showIdle() {
        sensorName.setText(getString(R.string.no_string));
        sensorText.setText(getString(R.string.träge));
        sensorUnit.setText(getString(R.string.träge2));
    }

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).showDonateFab();
    }

    /**
     * Stops updates while the fragment is paused; the trigger listener is not affected, so an
     * armed one-shot request stays armed.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(listener);
    }

    /**
     * Re-registers the same listener and sensor at normal delay. On first start this follows the
     * registration already made in onViewCreated, and the trigger request is never renewed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Adds nothing to the default behaviour; listener removal happens in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears every key in the activity's private preference file, not only "info", cancels a
     * pending trigger request using the static sensor, and then asks MainActivity to switch its
     * floating button back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getPreferences(Context.MODE_PRIVATE).edit().clear().apply();
        if (triggerEventListener != null) sensorManager.cancelTriggerSensor(triggerEventListener, sensor);
        ((MainActivity) getActivity()).showMainFab();
    }
}
