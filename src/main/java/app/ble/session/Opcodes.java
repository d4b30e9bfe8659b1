/*
 * Shared constants: twenty-three two-byte short values and nine single-byte values, all named only
 * by number. Fields of an interface are implicitly public, static and final, so implementing
 * classes can use them unqualified.
 */
package app.ble.session;

public interface Opcodes {
    short CONST_1 = (short) 0x9000;
    short CONST_2 = (short) 0x6D00;
    byte CONST_3 = 0x01;
    short CONST_4 = (short) 0x6999;
    byte CONST_5 = 0x05;
    short CONST_6 = (short) 0x6A83;
    short CONST_7 = (short) 0x6881;
    short CONST_8 = (short) 0x6983;
    byte CONST_9 = (byte) 0xA4;
    short CONST_10 = (short) 0x6B00;
    short CONST_11 = (short) 0x6200;
    short CONST_12 = (short) 0x6985;
    byte CONST_13 = 0x03;
    short CONST_14 = (short) 0x6A81;
    short CONST_15 = (short) 0x6F00;
    short CONST_16 = (short) 0x6700;
    short CONST_17 = (short) 0x6100;
    byte CONST_18 = (byte) 0x82;
    short CONST_19 = (short) 0x6C00;
    byte CONST_20 = 0x00;
    short CONST_21 = (short) 0x6986;
    byte CONST_22 = 0x04;
    short CONST_23 = (short) 0x6A82;
    short CONST_24 = (short) 0x6A84;
    short CONST_25 = (short) 0x6982;
    /**
     * Has the same value as CONST_20, so one switch cannot use both as case labels.
     */
    byte CONST_26 = 0x00;
    short CONST_27 = (short) 0x6A86;
    short CONST_28 = (short) 0x6882;
    short CONST_29 = (short) 0x6984;
    byte CONST_30 = 0x02;
    short CONST_31 = (short) 0x6A80;
    short CONST_32 = (short) 0x6E00;
}
