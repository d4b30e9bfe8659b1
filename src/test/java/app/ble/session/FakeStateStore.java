package app.ble.session;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory SecureElementStateStore for tests: keeps what the server loops store (seos id, completion time) and
 * answers every other member with the type's default.
 */
final class FakeStateStore {
    final Map<String, Object> saved = new HashMap<>();
    final SecureElementStateStore store = (SecureElementStateStore) Proxy.newProxyInstance(
            SecureElementStateStore.class.getClassLoader(), new Class<?>[]{SecureElementStateStore.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "initSeosId":
                        saved.put("getSeosId", "0");
                        return "0";
                    case "saveSeosIdAt":
                        saved.put("getSeosId", args[0]);
                        return null;
                    case "currentStateToken":
                        return "STATE-TOKEN";
                    default:
                        if (method.getReturnType() == void.class && args != null && args.length > 0) {
                            saved.put(method.getName(), args[0]);
                        }
                        if (saved.containsKey(method.getName())) {
                            return saved.get(method.getName());
                        }
                        return defaultOf(method.getReturnType());
                }
            });

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == int.class) {
            return 0;
        }
        return null;
    }
}
