/*
 * Holds the single value passed to the static factory c, and both b and a return the result of
 * that value's a().
 */
package com.google.android.gms.internal.ads;

public final class II implements uA0 {
    private final HI a;

    public static II c(HI a) {
        return new II(a);
    }

    @Override
    public final Object b() {
        return this.a.a();
    }

    public final q1.I_2 a() {
        return this.a.a();
    }

    private II(HI a) {
        this.a = a;
    }
}
