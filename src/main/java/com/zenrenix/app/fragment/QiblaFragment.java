/*
 * Shows a needle pointing toward the qibla. The qibla's angle from true north is computed once
 * from the latitude and longitude in the fragment arguments, and the phone's heading is then
 * tracked from accelerometer and magnetometer readings. Listening starts in onResume and stops in
 * onPause, so sensors run only while the fragment is resumed. Each reading is smoothed and turned
 * into a compass azimuth corrected for magnetic declination. That azimuth is added to the qibla
 * angle, stored in the static bearingQibla, and the needle view is redrawn. Tapping the qibla icon
 * removes the fragment tagged "QiblaFragment".
 */
package com.zenrenix.app.fragment;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chutti.app.R;
import com.zenrenix.app.UIviews.CompassView;
import com.zenrenix.app.util.LowPassFilter;

import java.util.List;

import net.sourceforge.zaldaren.astro.Direction;
import net.sourceforge.zaldaren.astro.Dms;
import net.sourceforge.zaldaren.astro.Jitl;
import net.sourceforge.zaldaren.astro.Location;

public class QiblaFragment extends Fragment implements View.OnClickListener {

    private CompassView mQiblaNeedle;
    private ImageView mQiblaIcon;
    private SensorManager mSensorMgr;
    /**
     * Qibla direction in decimal degrees measured from north, set once in initialize and reused
     * for every sensor event.
     */
    private float qiblaAngle = 0;
    /**
     * Qibla angle plus corrected device azimuth, rewritten on every processed event; it is public
     * and static, so it can be read without a reference to this fragment.
     */
    public static float bearingQibla = 0;
    private Sensor mSensorGrav;
    private Sensor mSensorMag;
    /**
     * Smoothed sensor vectors: each event updates only the array for its own sensor type, but both
     * arrays feed the rotation matrix on every event.
     */
    private final float[] grav = new float[3];
    private final float[] mag = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private float[] smoothed = new float[3];
    /**
     * Set while an event is being processed, so an event that arrives before processing finishes
     * is dropped instead of handled.
     */
    private boolean computing = false;
    /**
     * Built at sea level for the argument coordinates and the creation time; its declination turns
     * a magnetic heading into a true one.
     */
    private GeomagneticField gmf = null;
    private boolean sensrorRegistred;
    private Location location=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qibla, container, false);
        initialize(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensors();

    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterSensors();


    }

    private void initialize(View v) {

        mSensorMgr = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = mSensorMgr
                .getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Takes the first sensor of each type; if either type is absent its field stays null and
        // registerSensors does nothing.
        if (sensors.size() > 0) {
            mSensorGrav = sensors.get(0);
        }

        sensors = mSensorMgr
                .getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensors.size() > 0) {
            mSensorMag = sensors.get(0);
        }
        mQiblaNeedle = (CompassView) v.findViewById(R.id.qibla_needle);
        mQiblaNeedle.setBitmap(R.drawable.qibla_needle);
        mQiblaIcon = (ImageView) v.findViewById(R.id.ic_qibla);
        mQiblaIcon.setOnClickListener(this);

        // Arguments must be set before the view is created; a missing key falls back to 0.
        double lat = getArguments().getDouble("latitude", 0);
        double lng = getArguments().getDouble("longitude", 0);
        gmf = new GeomagneticField((float) lat, (float) lng, 0, System.currentTimeMillis());
        location = new Location(lat, lng, 0, 0);

        Dms qibla = Jitl.getNorthQibla(location);
        qiblaAngle =(float) qibla.getDecimalValue(Direction.NORTH);


    }


    public void registerSensors() {

        // A rotation matrix needs both gravity and magnetic readings, so nothing is registered
        // unless both sensors exist.
        if (mSensorGrav == null || mSensorMag == null)
            return;
        mSensorMgr.registerListener(mSensorListner, mSensorGrav,
                SensorManager.SENSOR_DELAY_FASTEST);
        mSensorMgr.registerListener(mSensorListner, mSensorMag,
                SensorManager.SENSOR_DELAY_FASTEST);
        sensrorRegistred = true;
    }

    public void unRegisterSensors() {

        // Unregisters this listener from every sensor at once, so it need not know which sensors
        // were registered.
        mSensorMgr.unregisterListener(mSensorListner);

        sensrorRegistred = false;
    }

    private SensorEventListener mSensorListner = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (computing == true) {
                return;
            }
            computing = true;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // LowPassFilter gets 0.1 and the current grav contents; copying the result back
                // keeps grav, a final array, holding the value the next call starts from.
                smoothed = LowPassFilter.filter(.1f, event.values, grav);
                grav[0] = smoothed[0];
                grav[1] = smoothed[1];
                grav[2] = smoothed[2];
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                smoothed = LowPassFilter.filter(.1f, event.values, mag);
                mag[0] = smoothed[0];
                mag[1] = smoothed[1];
                mag[2] = smoothed[2];
            }

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                    || event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                SensorManager.getRotationMatrix(rotation, null, grav, mag);

                SensorManager.getOrientation(rotation, orientation);

                // orientation[0] is the azimuth in radians; it is converted to degrees before the
                // declination, which is in degrees, is added.
                double mAzimuth = Math.toDegrees(orientation[0]);

                // correct magnetic north to true north
                if (gmf != null) {
                    mAzimuth += gmf.getDeclination();
                }

                // Wraps a negative heading once, e.g. -30 becomes 330.
                if (mAzimuth < 0) {
                    mAzimuth += 360.0;
                }
                // Example: a qibla angle of 60 and an azimuth of 90 give 150; the sum is not
                // reduced modulo 360.
                bearingQibla = (float) (qiblaAngle + mAzimuth);
                mQiblaNeedle.invalidate();
                // Cleared only after the needle is invalidated, so events arriving during the
                // computation are skipped.
                computing = false;

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onClick(View v) {
        if (v == mQiblaIcon) {

            // Removal goes by tag, not by this, so it only happens if the fragment was added under
            // the tag "QiblaFragment".
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("QiblaFragment");
            if (fragment != null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }

    }
}
