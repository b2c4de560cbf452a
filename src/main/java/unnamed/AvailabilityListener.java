package unnamed;

import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;

/** Told whether alternative billing only is available: Play Billing's AlternativeBillingOnlyAvailabilityListener. */
public interface AvailabilityListener extends AlternativeBillingOnlyAvailabilityListener {
}
