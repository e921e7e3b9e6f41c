package app.adapters;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

/** An accessibility service (serviceInfo) or a device-admin receiver (resolveInfo), and whether it is on. */
public final class ServiceItem {
    public AccessibilityServiceInfo serviceInfo;
    public ResolveInfo resolveInfo;
    public boolean enabled;

    public ServiceItem(AccessibilityServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceItem(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
