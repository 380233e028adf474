package co.ronash.pushe.util;

/**
 * A pack could not be read from JSON or carried in a Bundle.
 */
public class PackException extends Exception {

    /**
     * Thrown by the fromJson methods of Pack and ListPack on bad JSON, and by
     * BundleConverter.toBundle.
     */
    public PackException(String message) {
        super(message);
    }
}
