// Stand-in for an internal class of the face SDK's liveness module (outside code, a face recogniser
// that is not rebuilt here): only the members that com.mitefen.lib.safex names.
package com.megvii.lv5;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The sensor recorder: the accelerometer's and the gyroscope's readings queue up (o, p) and, at the
 * set rate, become records in the buffer (a), of which the last j are kept.
 */
public class a9_2 {

    /** The marker that stops the recording loop. */
    public static final float[] x = new float[0];
    public static a9_2 w;

    public final List<String> a = new ArrayList<>();
    public long b;
    public boolean c;
    public HandlerThread d;
    public Handler e;
    public final SensorManager f;
    public final Sensor g;
    public final Sensor h;
    public final int[] i = new int[4];
    public int j = 50;
    public boolean k = true;
    public boolean l = true;
    public int m = SensorManager.SENSOR_DELAY_GAME;
    public long n = 20;
    public final LinkedBlockingDeque<float[]> o = new LinkedBlockingDeque<>();
    public final LinkedBlockingDeque<float[]> p = new LinkedBlockingDeque<>();
    public volatile boolean q;
    public final SensorEventListener s = new Queue(o);
    public final SensorEventListener u = new Queue(p);
    public final Runnable v = new Runnable() {
        @Override
        public void run() {
            float[] accel = o.pollLast();
            float[] gyro = p.pollLast();
            if (!q || accel == x || gyro == x) {
                return;
            }
            synchronized (a9_2.this) {
                if (accel != null || gyro != null) {
                    a.add(b + ";" + join(accel) + ";" + join(gyro));
                }
                while (a.size() > j) {
                    a.remove(0);
                }
            }
            b++;
            Handler handler = e;
            if (handler != null) {
                handler.postDelayed(this, n);
            }
        }
    };

    private a9_2(Context context) {
        f = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        g = f.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        h = f.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        d = new HandlerThread("SensorRecorder");
        d.start();
        e = new Handler(d.getLooper());
    }

    public static synchronized a9_2 a(Context context) {
        if (w == null) {
            w = new a9_2(context.getApplicationContext());
        }
        return w;
    }

    /** Records are made rateHz times a second. */
    public void a(int rateHz) {
        n = 1000L / rateHz;
    }

    private static String join(float[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (float value : values) {
            text.append(text.length() == 0 ? "" : ",").append(value);
        }
        return text.toString();
    }

    private static class Queue implements SensorEventListener {
        private final LinkedBlockingDeque<float[]> queue;

        Queue(LinkedBlockingDeque<float[]> queue) {
            this.queue = queue;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            queue.offer(event.values.clone());
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
