/*
 * Reports the battery level and charging state as a p00, built inside a Callable that b passes to
 * the em0 field's i0; b returns whatever i0 gives back. A flag read through q1.B_2 chooses between
 * the BatteryManager service and the battery-changed sticky intent fetched by d, and e decides
 * charging from that intent. a returns the constant 14.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.util.concurrent.Callable;

public final class o00 implements o30 {
    private final em0 a;
    private final Context b;

    private final Intent d() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        if (((Boolean) q1.B_2.c().b(Wf.wb)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            // With a null receiver the call returns the current sticky battery intent, or null,
            // and registers nothing. On API 33 and up, when Wf.wb is set, the overload with flags
            // 4 is used.
            return this.b.registerReceiver(null, intentFilter, 4);
        }
        return this.b.registerReceiver(null, intentFilter);
    }

    // Status 2 and 5 count as charging
    private static final boolean e(Intent batteryIntent) {
        if (batteryIntent != null) {
            int intExtra = batteryIntent.getIntExtra("status", -1);
            return intExtra == 2 || intExtra == 5;
        }
        return false;
    }

    @Override
    public final int a() {
        return 14;
    }

    @Override
    public final j2.d_2 b() {
        return this.a.i0(new Callable() {
            @Override
            public final Object call() {
                if (((Boolean) q1.B_2.c().b(Wf.wc)).booleanValue()) {
                    BatteryManager batteryManager = (BatteryManager) b.getSystemService("batterymanager");
                    double level = -1.0d;
                    // If the service is missing, level stays -1.0 and charging falls back to the
                    // sticky intent; otherwise a property value of 80 becomes 0.8.
                    if (batteryManager != null) {
                        level = batteryManager.getIntProperty(4) / 100.0d;
                    }
                    boolean charging;
                    if (batteryManager != null) {
                        charging = batteryManager.isCharging();
                    } else {
                        charging = e(d());
                    }
                    return new p00(level, charging);
                }
                Intent intent = d();
                boolean charging = e(intent);
                double level;
                if (intent != null) {
                    int rawLevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    // Both values are widened to double before dividing, so level 45 over scale
                    // 100 gives 0.45 instead of the integer result 0.
                    double levelValue = rawLevel;
                    double scaleValue = scale;
                    level = levelValue / scaleValue;
                } else {
                    level = -1.0d;
                }
                return new p00(level, charging);
            }
        });
    }

    o00(em0 a, Context b) {
        this.a = a;
        this.b = b;
    }
}
