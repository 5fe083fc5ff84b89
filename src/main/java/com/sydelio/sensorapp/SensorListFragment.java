/*
 * Lists the device's sensors for one category, read from the fragment arguments, and opens a
 * detail fragment for the one tapped. onCreate reads the category and calls loadSensors, which
 * fills the shared sensors list with at most one sensor per type. onViewCreated copies their names
 * into sensorNames in the same order, so list positions match sensors indices, and the click
 * handler relies on that to pick the sensor. A tap replaces the placeholder container with a
 * SensorFragment under the back-stack name "view", first popping any earlier one.
 */
package com.sydelio.sensorapp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SensorListFragment extends Fragment {

    /**
     * Sensor type codes sorted into categories by loadSensors; the uncalibrated accelerometer (type
     * 35) sits here, so the "others" branch leaves it out explicitly.
     */
    public static List<Integer> motionTypes = new ArrayList<>(Arrays.asList(Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_ROTATION_VECTOR,
            Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_SIGNIFICANT_MOTION, Sensor.TYPE_STEP_DETECTOR,
            Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_ACCELEROMETER_UNCALIBRATED));
    public static List<Integer> positionTypes = new ArrayList<>(Arrays.asList(Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_ORIENTATION, Sensor.TYPE_PROXIMITY, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
            Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR));
    public static List<Integer> environmentTypes = new ArrayList<>(Arrays.asList(Sensor.TYPE_LIGHT,
            Sensor.TYPE_PRESSURE, Sensor.TYPE_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY,
            Sensor.TYPE_AMBIENT_TEMPERATURE));

    /**
     * Also passed to getLayoutInflater when the footers are inflated in onViewCreated.
     */
    Bundle sensorArgs = new Bundle();
    /**
     * Filtered result of loadSensors. Its order defines list positions, so it must stay aligned
     * with sensorNames while the list is shown.
     */
    public List<Sensor> sensors = new ArrayList<>();
    private List<String> sensorNames = new ArrayList<>();
    /**
     * Must be non-null before loadSensors runs, since a switch on a null String throws
     * NullPointerException; onViewCreated also calls equals on it.
     */
    private String category = null;

    /**
     * Rebuilds sensors from sensorList, keeping a sensor only if its type appears in filterList
     * and no sensor of that type was kept earlier, in sensorList order. For example, two
     * accelerometers on one device give one entry, the first one reported. Null entries are
     * skipped.
     */
    private void filterSensors(List<Sensor> sensorList, List<Integer> filterList) {
        sensors.clear();
        for (int n = 0; n < sensorList.size(); n++) {
            Sensor sensor = sensorList.get(n);
            if (sensor != null && !isTypeAdded(sensor)) {
                for (int i = 0; i < filterList.size(); i++) {
                    if (sensor.getType() == filterList.get(i)) {
                        sensors.add(sensor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Linear scan that compares types only, so two different sensors of the same type count as
     * duplicates.
     */
    private boolean isTypeAdded(Sensor sensor) {
        for (Sensor s : sensors) {
            if (s.getType() == sensor.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills sensors for the current category but returns the unfiltered list from SensorManager,
     * so callers wanting the category's sensors must read the sensors field. Needs an attached
     * activity to reach the system service.
     */
    public List<Sensor> loadSensors() {
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (sensorList != null) {
            List<Integer> filterList = null;
            switch (category) {
                case "motion":
                    filterList = motionTypes;
                    break;
                case "position":
                    filterList = positionTypes;
                    break;
                case "environment":
                    filterList = environmentTypes;
                    break;
                case "others":
                    // Handled inline instead of through filterSensors, because this category
                    // selects by a type threshold and name exclusions rather than a type list.
                    sensors.clear();
                    for (int n = 0; n < sensorList.size(); n++) {
                        Sensor sensor = sensorList.get(n);

                        // Types from 21 up, skipping a set of vendor-specific sensors by name
                        if (sensor.getType() >= 21 &&
                                !isTypeAdded(sensor) &&
                                !sensor.getName().equals("mag bracket") &&
                                !sensor.getName().equals("fingerprint key sensor") &&
                                !sensor.getName().equals("Pocket Detect") &&
                                !sensor.getName().equals("Pickup") &&
                                !sensor.getName().equals("phonecall sensor") &&
                                !sensor.getName().equals("Sensors Sync") &&
                                !sensor.getName().equals("Double Twist") &&
                                !sensor.getName().equals("Double Tap") &&
                                !sensor.getName().equals("SContext") &&
                                sensor.getType() != Sensor.TYPE_ACCELEROMETER_UNCALIBRATED) {
                            sensors.add(sensor);
                        }
                    }
                    // Returning here keeps the filterSensors call below from being reached with a
                    // null filterList.
                    return sensorList;
                // An unrecognised category leaves sensors as it was, without clearing it.
                default:
                    return sensorList;
            }

            filterSensors(sensorList, filterList);
        }
        return sensorList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Throws if no arguments were set; a missing "art" key leaves category null, which makes
        // loadSensors throw next.
        category = args.getString("art");
        loadSensors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sensor_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cleared first because onViewCreated runs again whenever the view is recreated while this
        // instance and its sensors survive; without it the names would be appended twice.
        sensorNames.clear();
        for (int n = 0; n < sensors.size(); n++) {
            sensorNames.add(sensors.get(n).getName());
        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.sensor_list_textview, R.id.sensor_textview, sensorNames);
        ListView listView = (ListView) view.findViewById(R.id.list);

        // Inflated without a parent because addFooterView attaches them to the list.
        LinearLayout footer = (LinearLayout) getLayoutInflater(sensorArgs).inflate(R.layout.footer, null);
        LinearLayout footer2 = (LinearLayout) getLayoutInflater(sensorArgs).inflate(R.layout.footer2, null);

        // The non-short-circuit & evaluates both sides. A named category with zero or one sensor
        // gets footer, "others" with no sensors gets footer2, and motion with three sensors or
        // others with one gets none. Footers are added before setAdapter, which older ListView
        // versions require.
        if (sensorNames.size() < 2 & !category.equals("others")) {
            listView.addFooterView(footer, null, false);
        } else {
            if (sensorNames.size() < 1 & category.equals("others")) {
                listView.addFooterView(footer2, null, false);
            }
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes sensors directly because sensorNames was built in the same
                    // order. The footer is added as not selectable, and any failure in this block
                    // shows a toast instead of crashing.
                    Sensor sensor = sensors.get(position);
                    // sensorArgs is reused across clicks, so each new SensorFragment gets the
                    // same Bundle holding only the latest type.
                    sensorArgs.putInt("Sensor", sensor.getType());
                    SensorFragment sf = new SensorFragment();
                    sf.setArguments(sensorArgs);
                    // Pop an already shown sensor view before showing the new one
                    if (getActivity().getSupportFragmentManager().findFragmentByTag("view") != null) {
                        getActivity().getSupportFragmentManager().popBackStack("view", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Tagging and stacking the new fragment as "view" is what the lookup above
                    // finds on the next tap, so it is popped before another is added.
                    transaction.replace(R.id.placeholder_fragment, sf, "view");
                    transaction.addToBackStack("view");
                    transaction.commit();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
