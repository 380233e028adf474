package co.ronash.pushe.log;

/**
 * Key/value pairs for a log line, given as key1, value1, key2, value2...
 */
public class LogData {

    private final String[] keyValuePairs;

    public LogData(String... keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // i + 1 < length drops a trailing key with no value: ("a", "1", "b") gives {a=1}; no
        // arguments give {}.
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            if (i > 0)
                sb.append(", ");
            sb.append(keyValuePairs[i]).append('=').append(keyValuePairs[i + 1]);
        }
        return sb.append('}').toString();
    }
}
