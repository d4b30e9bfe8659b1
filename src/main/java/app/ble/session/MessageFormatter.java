package app.ble.session;

import com.shared.text.util.TextJoiner;

// Shared string formatting helpers.
public class MessageFormatter {
    private MessageFormatter() {}

    public static String formatThreeArgs(String a, String b, String c) {
        return String.format(
                TextCodec.decodeText("",
                        '@', '\u00dc', '\u0001'), a, b, c);
    }

    public static String formatTwoArgs(String a, String b) {
        return String.format(
                TextCodec.decodeText("",
                        '\u00e9', '\u00eb', '\0'), a, b);
    }

    public static String formatPairWithTag(String a, String b) {
        return String.format(
                TextCodec.decodeSimple("",
                        '@', '\0'), a, b);
    }

    public static String formatOptionalSuffix(String a, String b, String c, String d) {
        return String.format(
                TextCodec.decodeSimple("",
                        '\b', '\0'), a, b,
                (c != null) ? TextJoiner.join(
                        TextCodec.decodeText("",
                                '\u00cd', '\u009b', '\u0002'), c) : "", d);
    }

    public static String formatTripleWithSeparator(String a, String b, String c) {
        return String.format(
                TextCodec.decodeSimple("",
                        '\\', '\u0001'), a, b, c);
    }

    public static String formatTripleAlternate(String a, String b, String c) {
        return String.format(
                TextCodec.decodeText("",
                        '\u00ea', '6', '\u0001'), a, b, c);
    }

    public static String formatOptionalTag(String a, String b, String c, String d) {
        return String.format(
                TextCodec.decodeSimple("",
                        't', '\u0003'), a, b,
                (c != null) ? TextJoiner.join(
                        TextCodec.decodeText("",
                                '\u0004', '\u00d9', '\u0003'), c) : "", d);
    }
}
