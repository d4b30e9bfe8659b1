/*
 * Ends the app's own process through Android's Process API by passing it its own pid; the private
 * constructor keeps the class from being created.
 */
package app.ble.session;

public final class ProcessKiller {
    private ProcessKiller() {
    }


    public static int SEED_ONE=1;
    public static int SEED_TWO=2;
    public static int SEED_THREE=23;

    public static void killProcess(){
        android.os.Process.killProcess(android.os.Process.myPid());

        int seedThree = SEED_THREE;
        if(seedThree * (SEED_ONE + seedThree) % SEED_TWO != 0){
            SEED_THREE = 62;
            SEED_ONE = 4;
        }


    }
}
