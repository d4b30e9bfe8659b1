package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.BleSessionReport;

/**
 * Where the peripheral side hands the report of each BLE opening: the SDK's result sink.
 */
public final class ReportSink {
    private final ResultSink sink;

    public ReportSink(ResultSink sink) {
        this.sink = sink;
    }

    public void startReport() {
    }

    public void finishReport(BleSessionReport report, long timeoutMillis) {
        sink.flush();
    }
}
