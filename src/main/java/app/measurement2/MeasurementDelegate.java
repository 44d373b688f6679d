package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzir;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

/**
 * This is a pure pass-through. Every zzkk call goes to the zzdq delegate with its arguments
 * unchanged, and this class keeps no other state.
 */
public final class MeasurementDelegate implements zzkk {
    public final zzdq delegate;

    public MeasurementDelegate(zzdq delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final Object zza(int index) {
        return delegate.zza(index);
    }

    @Override
    public final List<Bundle> zza(String origin, String name) {
        return delegate.zza(origin, name);
    }

    @Override
    public final Map<String, Object> zza(String origin, String name, boolean includeInternal) {
        return delegate.zza(origin, name, includeInternal);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zza(String origin, String name, Bundle params) {
        delegate.zza(origin, name, params);
    }

    @Override
    public final void zza(String origin, String name, Bundle params, long timestamp) {
        delegate.zza(origin, name, params, timestamp);
    }

    @Override
    public final void zza(zzir handler) {
        delegate.zza(handler);
    }

    @Override
    public final void zza(zziu listener) {
        delegate.zza(listener);
    }

    /**
     * The zzf to zzj getters map to differently named delegate methods: zzf to zza, zzg to zzf,
     * zzh to zzg, zzi to zzh, and zzj to zzi. Keep this shifted mapping when editing.
     */
    @Override
    public final long zzf() {
        return delegate.zza();
    }

    @Override
    public final String zzg() {
        return delegate.zzf();
    }

    @Override
    public final String zzh() {
        return delegate.zzg();
    }

    @Override
    public final String zzi() {
        return delegate.zzh();
    }

    @Override
    public final String zzj() {
        return delegate.zzi();
    }

    @Override
    public final void zzb(String name) {
        delegate.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        delegate.zzc(name);
    }

    @Override
    public final void zzb(String origin, String name, Bundle params) {
        delegate.zzb(origin, name, params);
    }

    @Override
    public final void zzb(zziu listener) {
        delegate.zzb(listener);
    }
}
