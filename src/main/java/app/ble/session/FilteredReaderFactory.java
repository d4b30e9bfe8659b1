package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;

import kotlin.jvm.internal.Intrinsics;

public final class FilteredReaderFactory extends ReaderRegistry {
    private final SignalFilterCreator signalFilterCreator;


    public FilteredReaderFactory(ScanConfig scanConfig, LooperHandle looperHandle, AdvertiseStateListener advertiseStateListener, ReaderListener readerListener, SignalFilterCreator signalFilterCreator) {
        super(scanConfig, looperHandle, advertiseStateListener, readerListener);
        Intrinsics.checkParameterIsNotNull(scanConfig, TextCodec.decodeSimple("", 'Ó', '\u0003'));
        Intrinsics.checkParameterIsNotNull(looperHandle, TextCodec.decodeText("", 'f', 'ù', '\u0001'));
        Intrinsics.checkParameterIsNotNull(advertiseStateListener, TextCodec.decodeSimple("", 'þ', '\u0001'));
        Intrinsics.checkParameterIsNotNull(readerListener, TextCodec.decodeText("", '¿', 'Ý', '\u0002'));
        Intrinsics.checkParameterIsNotNull(signalFilterCreator, TextCodec.decodeSimple("", '\u0081', '\u0004'));
        this.signalFilterCreator = signalFilterCreator;
    }


    public ScannedReader createFilteredReader(String address, AdvertisingProfile advertData) {
        Intrinsics.checkParameterIsNotNull(address, TextCodec.decodeSimple("", ':', '\0'));
        Intrinsics.checkParameterIsNotNull(advertData, TextCodec.decodeSimple("", '½', '\u0004'));
        return new ScannedReader(address, advertData.getReaderInfo(), advertData, signalFilterCreator.createFilter(address));
    }


    public Reader extractReader(Reader reader) {
        Intrinsics.checkParameterIsNotNull(reader, TextCodec.decodeText("", '8', '\u0014', '\u0001'));
        Reader snapshot = ((ScannedReader) reader).toSnapshot();
        Intrinsics.checkExpressionValueIsNotNull(snapshot, TextCodec.decodeSimple("", '\u007f', '\0'));
        return snapshot;
    }


    @Override
    public ReaderDevice createReaderFor(String deviceAddress, AdvertisingProfile advertisingProfile) {
        return createFilteredReader(deviceAddress, advertisingProfile);
    }


    @Override
    public ReaderDevice unwrapReader(ReaderDevice readerDevice) {
        return extractReader((Reader) readerDevice);
    }
}
