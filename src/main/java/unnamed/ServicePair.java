/*
 * Holds a service object together with its handler; the context argument is accepted but not kept.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvx;

public final class ServicePair {

    public final zzbvx service;

    public final ServiceHandler handler;

    public ServicePair(zzbvx service, ServiceHandler handler, ServiceContext context) {
        this.service = service;
        this.handler = handler;
    }
}
