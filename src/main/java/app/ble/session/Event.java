/*
 * Defines what each reported event exposes: its kind and its parameters, split into numeric ones
 * and all of them. The nested Kind enum names every event kind. Each kind's value, label and
 * description are its constant name.
 */
package app.ble.session;

import java.util.Collections;
import java.util.Map;

/**
 * An event that the SDK reports to its result sinks (analytics, logging).
 */
public interface Event {
    Kind getType();

    Map<String, Number> getNumberParams();

    Map<String, Object> getParams();

    enum Kind {
        KEY, KEYS_CHANGED, STATE_CHANGED, ERROR, ISSUE, UPDATE, REVOKE, DEFAULTS, DEFAULT_LISTING, LIST, LISTING,
        RANGE, OVERFLOW, READBACK, ENCRYPTION_FAILED, DECRYPTION_FAILED, EMPTY, SDK, TAGGED, KIND_1, KIND_2;

        /**
         * Matching is exact and case-sensitive. "RANGE" gives RANGE, while "range" throws
         * IllegalArgumentException.
         */
        public static Kind named(String value) {
            for (Kind kind : values()) {
                if (kind.getValue().equals(value)) {
                    return kind;
                }
            }
            throw new IllegalArgumentException(value);
        }

        public String getValue() {
            return name();
        }

        public String getLabel() {
            return name();
        }

        public String describe() {
            return name();
        }

        public Map<String, Object> getParams() {
            // A single entry mapping the kind's name to TRUE.
            return Collections.singletonMap(getValue(), (Object) Boolean.TRUE);
        }
    }
}
