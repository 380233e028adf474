package co.ronash.pushe.device;

/**
 * The SIM's operator name and country code.
 */
public class SimInfo {
    public final String operatorName;
    /**
     * Lower-case ISO 3166-1 code, as TelephonyManager.getSimCountryIso gives it.
     */
    public final String countryIso;

    public SimInfo(String operatorName, String countryIso) {
        this.operatorName = operatorName;
        this.countryIso = countryIso;
    }
}
