// Stands in for Google's ads SDK (no ad network here; nothing loads).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
