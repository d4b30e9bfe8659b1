package app.ble.session;

import com.common.text.util.StringConcat;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class Listing extends BaseEvent
{
    public static final String textOpen = TextCodec.decodeSimple("", '\u0094', '\u0002');
    public static final String textStatus = TextCodec.decodeSimple("", '\u008e', '\u0003');
    public static final String textCount = TextCodec.decodeSimple("", '\u00ed', '\u0005');
    public static final String textAmount = TextCodec.decodeSimple("", '\u0096', '\u0001');
    public static final String textLabel = TextCodec.decodeText("", '(', '\u001a', '\003');
    public static final String textSize = TextCodec.decodeSimple("", '\u00ee', '\u0005');
    public static final String textStart = TextCodec.decodeText("", 'G', '\u00d2', '\003');
    public static final String textEnd = TextCodec.decodeSimple("", 'C', '\001');
    public static final String textCode = TextCodec.decodeSimple("", '\u00cf', '\000');
    public static final String textMax = TextCodec.decodeSimple("", '\022', '\002');
    public static final String textLimit = TextCodec.decodeSimple("", 'M', '\000');
    public static final String textClose = TextCodec.decodeSimple("", '\u00e9', '\001');
    private final int count;
    private final long amount;
    private final String label;
    private final long size;
    private final long startTime;
    private final long endTime;
    private final String code;
    private final Level status;
    private final Integer maxCount;
    private final Integer limit;
    public static final Companion companion = new Companion(null);

    public Listing(Level status, int count, long amount, String label, long size, long startTime, long endTime, String code)
    {
        this(status, count, amount, label, size, startTime, endTime, code, (Integer) null, (Integer) null);
    }

    public Listing(Level status, int count, long amount, String label, long size, long startTime, long endTime, String code, Integer maxCount, Integer limit)
    {
        super(Event.Kind.LISTING, new Pair[]{TuplesKt.to(TextCodec.decodeSimple("", '\'', '\u0002'), status.name()),
                TuplesKt.to(TextCodec.decodeSimple("", '!', '\000'), Integer.valueOf(count)),
                TuplesKt.to(TextCodec.decodeSimple("", '\u00ec', '\u0001'), Long.valueOf(amount)),
                TuplesKt.to(TextCodec.decodeText("", '\u00b4', '\u00ac', '\000'), label),
                TuplesKt.to(TextCodec.decodeSimple("", '\u008b', '\u0005'), Long.valueOf(size)),
                TuplesKt.to(TextCodec.decodeText("", '~', '\u00b3', '\u0003'), Long.valueOf(startTime)),
                TuplesKt.to(TextCodec.decodeSimple("", 'g', '\u0001'), Long.valueOf(endTime)),
                TuplesKt.to(TextCodec.decodeText("", '\u00cd', '*', '\u0001'), code),
                TuplesKt.to(TextCodec.decodeText("", '\u00f7', '\u00f3', '\000'), Integer.valueOf(maxCount != null ? maxCount.intValue() : -1)),
                TuplesKt.to(TextCodec.decodeSimple("", '\u00a8', '\u0001'), Integer.valueOf(limit != null ? limit.intValue() : -1))});
        this.status = status;
        this.count = count;
        this.amount = amount;
        this.label = label;
        this.size = size;
        this.startTime = startTime;
        this.endTime = endTime;
        this.code = code;
        this.maxCount = maxCount;
        this.limit = limit;
    }

    private final Level getStatus()
    {
        return this.status;
    }

    private final int getCount()
    {
        return this.count;
    }

    private final long getAmount()
    {
        return this.amount;
    }

    private final String getLabel()
    {
        return this.label;
    }

    private final long getSize()
    {
        return this.size;
    }

    private final long getStartTime()
    {
        return this.startTime;
    }

    private final long getEndTime()
    {
        return this.endTime;
    }

    private final String getCode()
    {
        return this.code;
    }

    private final Integer getMaxCount()
    {
        return this.maxCount;
    }

    private final Integer getLimit()
    {
        return this.limit;
    }

    @Override
    public Map<String, Number> getNumberParams()
    {
        Integer one = 1;
        return Collections.singletonMap(TextCodec.decodeSimple("", '\u009a', '\u0004'), one);
    }

    public static Listing copy$default(Listing paramListing, Level paramLevel, int paramInt, long paramLong1, String paramString1, long paramLong2, long paramLong3, long paramLong4, String paramString2, Integer paramInteger1, Integer paramInteger2, int paramInt2, Object paramObject)
    {
        return paramListing.copy((paramInt2 & 0x1) != 0 ? paramListing.status : paramLevel, (paramInt2 & 0x2) != 0 ? paramListing.count : paramInt, (paramInt2 & 0x4) != 0 ? paramListing.amount : paramLong1, (paramInt2 & 0x8) != 0 ? paramListing.label : paramString1, (paramInt2 & 0x10) != 0 ? paramListing.size : paramLong2, (paramInt2 & 0x20) != 0 ? paramListing.startTime : paramLong3, (paramInt2 & 0x40) != 0 ? paramListing.endTime : paramLong4, (paramInt2 & 0x80) != 0 ? paramListing.code : paramString2, (paramInt2 & 0x100) != 0 ? paramListing.maxCount : paramInteger1, (paramInt2 & 0x200) != 0 ? paramListing.limit : paramInteger2);
    }

    public final Listing copy(Level status, int count, long amount, String label, long size, long startTime, long endTime, String code, Integer maxCount, Integer limit)
    {
        Intrinsics.checkParameterIsNotNull(status, TextCodec.decodeText("", '\u0098', '\u00ca', '\000'));
        Intrinsics.checkParameterIsNotNull(label, TextCodec.decodeSimple("", 'd', '\002'));
        Intrinsics.checkParameterIsNotNull(code, TextCodec.decodeText("", 'G', '\r', '\001'));
        return new Listing(status, count, amount, label, size, startTime, endTime, code, maxCount, limit);
    }

    @Override
    public boolean equals(Object paramObject)
    {
        if (this != paramObject)
        {
            if ((paramObject instanceof Listing))
            {
                Listing localListing = (Listing) paramObject;
                if ((Intrinsics.areEqual(this.status, localListing.status)) && (this.count == localListing.count) && (this.amount == localListing.amount) && (Intrinsics.areEqual(this.label, localListing.label)) && (this.size == localListing.size) && (this.startTime == localListing.startTime) && (this.endTime == localListing.endTime) && (Intrinsics.areEqual(this.code, localListing.code)) && (Intrinsics.areEqual(this.maxCount, localListing.maxCount)) && (Intrinsics.areEqual(this.limit, localListing.limit)))
                {
                    return true;
                }
            }
        }
        else return true;

        return false;
    }

    @Override
    public int hashCode()
    {
        Level localLevel = this.status;
        int i = localLevel != null ? localLevel.hashCode() : 0;
        int j = 31 * (i * 31 + this.count);
        long l1 = this.amount;
        int k = 31 * (j + (int) (l1 ^ l1 >>> 32));
        String localObject = this.label;
        int m = 31 * (k + (localObject != null ? localObject.hashCode() : 0));
        long l2 = this.size;
        int n = 31 * (m + (int) (l2 ^ l2 >>> 32));
        long l3 = this.startTime;
        int i1 = 31 * (n + (int) (l3 ^ l3 >>> 32));
        long l4 = this.endTime;
        int i2 = 31 * (i1 + (int) (l4 ^ l4 >>> 32));
        String localString = this.code;
        int i3 = 31 * (i2 + (localString != null ? localString.hashCode() : 0));
        Integer localInteger1 = this.maxCount;
        int i4 = 31 * (i3 + (localInteger1 != null ? localInteger1.hashCode() : 0));
        Integer localInteger2 = this.limit;
        return i4 + (localInteger2 != null ? localInteger2.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        StringBuilder localStringBuilder = StringConcat.newBuilder(TextCodec.decodeSimple("", '\u009e', '\003'));
        localStringBuilder.append(this.status);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u0091', '\005'));
        localStringBuilder.append(this.count);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u00b3', '\000'));
        localStringBuilder.append(this.amount);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u009e', '\003'));
        localStringBuilder.append(this.label);
        localStringBuilder.append(TextCodec.decodeText("", 'P', 'g', '\000'));
        localStringBuilder.append(this.size);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u00bc', '\005'));
        localStringBuilder.append(this.startTime);
        localStringBuilder.append(TextCodec.decodeText("", '\u007f', '\u008d', '\001'));
        localStringBuilder.append(this.endTime);
        localStringBuilder.append(TextCodec.decodeText("", '@', '!', '\003'));
        localStringBuilder.append(this.code);
        localStringBuilder.append(TextCodec.decodeSimple("", '\007', '\001'));
        localStringBuilder.append(this.maxCount);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u00e8', '\004'));
        localStringBuilder.append(this.limit);
        localStringBuilder.append(TextCodec.decodeSimple("", '\u00c4', '\005'));
        return localStringBuilder.toString();
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }
}
