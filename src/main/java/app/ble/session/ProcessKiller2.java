package app.ble.session;

import java.lang.reflect.InvocationTargetException;

public final class ProcessKiller2 {
    public static int guardA = 70;
    public static int guardB = 1;
    public static int guardC = 2;
    public static int guardD = 0;

    public static void killProcess() throws Throwable {

        if ((guardA + guardB) * guardA % guardC != guardD) {
            guardA = 20;
            Class<?> clazz = Class.forName(CipherDispatcher.decodeName("", '8', '\u0003'));
            try {
                Object result = clazz.getMethod(CipherDispatcher.decodeName("", '\u00de', '\u0003')).invoke(null, new Object[0]);
                guardD = ((Integer) result).intValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    } 

    public static int guardValue() {
        return 17;
    }

    private ProcessKiller2() {
    }
}
