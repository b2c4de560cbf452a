/*
 * Gives static access to eleven boolean flags read from one shared zzro object. The singleton
 * instance wraps Suppliers.ofInstance around a single zzrn created at construction, so every get
 * returns that same object. Each flag method casts it to zzro and forwards to the matching zz
 * accessor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzrn;
import com.google.android.gms.internal.measurement.zzro;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FlagsProvider implements Supplier {
    /**
     * Not final, so replacing it changes what every static flag method reads.
     */
    public static FlagsProvider instance = new FlagsProvider();

    public final Supplier provider = Suppliers.ofInstance(new zzrn());

    public static boolean flagA() {
        return ((zzro) instance.get()).zza();
    }

    public static boolean flagB() {
        return ((zzro) instance.get()).zzb();
    }

    public static boolean flagC() {
        return ((zzro) instance.get()).zzc();
    }

    public static boolean flagD() {
        return ((zzro) instance.get()).zzd();
    }

    public static boolean flagE() {
        return ((zzro) instance.get()).zze();
    }

    public static boolean flagF() {
        return ((zzro) instance.get()).zzf();
    }

    public static boolean flagG() {
        return ((zzro) instance.get()).zzg();
    }

    public static boolean flagH() {
        return ((zzro) instance.get()).zzh();
    }

    public static boolean flagI() {
        return ((zzro) instance.get()).zzi();
    }

    public static boolean flagJ() {
        return ((zzro) instance.get()).zzj();
    }

    public static boolean flagK() {
        return ((zzro) instance.get()).zzk();
    }

    @Override
    public final Object get() {
        // Casts to zzro, so the supplier must hold a zzro or a ClassCastException results.
        return (zzro) this.provider.get();
    }
}
