/*
 * Translates an APDU status word into a flat enum of reader connection info values, one constant
 * per recognized status word plus INFO_NO_INFO as the fallback. Callers pass a StatusWord to
 * fromStatusWord and get back the matching constant; nothing is cached or shared between calls.
 */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * Reader connection info types derived from APDU status words.
 *
 */
public enum ReaderConnectionInfoType {
    /**
     * Returned by fromStatusWord for any status word that no branch below matches, including null.
     */
    INFO_NO_INFO,
    INFO_NO_ERROR,
    INFO_APPLET_SELECT_FAILED,
    INFO_BYTES_REMAINING,
    INFO_CLA_NOT_SUPPORTED,
    INFO_COMMAND_NOT_ALLOWED,
    INFO_CONDITIONS_NOT_SATISFIED,
    INFO_CORRECT_LENGTH,
    INFO_DATA_INVALID,
    INFO_SECURE_MESSAGING_DATA_INCORRECT,
    INFO_FILE_FULL,
    INFO_FILE_INVALID,
    INFO_FILE_NOT_FOUND,
    INFO_FUNCTION_NOT_SUPPORTED,
    INFO_INCORRECT_PARAMETERS_P1P2,
    INFO_INS_NOT_SUPPORTED,
    INFO_RECORD_NOT_FOUND,
    INFO_SECURITY_STATUS_NOT_SATISFIED,
    INFO_UNKNOWN,
    INFO_WRONG_DATA,
    INFO_WRONG_LENGTH,
    INFO_WRONG_PARAMETERS_P1P2;

    /**
     * Compares sw by identity (==) against each StatusWord constant in turn, and the first match
     * wins, so a null or unlisted value falls through every branch and keeps the INFO_NO_INFO
     * default. Example: StatusWord.WRONG_P1P2 passes all earlier branches and yields
     * INFO_WRONG_PARAMETERS_P1P2.
     */
    public static ReaderConnectionInfoType fromStatusWord(final StatusWord sw) {
       ReaderConnectionInfoType result = INFO_NO_INFO;

       if (sw == StatusWord.NO_ERROR) {
           result = INFO_NO_ERROR;
       } else if (sw == StatusWord.APPLET_SELECT_FAILED) {
           result = INFO_APPLET_SELECT_FAILED;
       } else if (sw == StatusWord.BYTES_REMAINING) {
           result = INFO_BYTES_REMAINING;
       } else if (sw == StatusWord.CLA_NOT_SUPPORTED) {
           result = INFO_CLA_NOT_SUPPORTED;
       } else if (sw == StatusWord.COMMAND_NOT_ALLOWED) {
           result = INFO_COMMAND_NOT_ALLOWED;
       } else if (sw == StatusWord.CONDITIONS_NOT_SATISFIED) {
           result = INFO_CONDITIONS_NOT_SATISFIED;
       } else if (sw == StatusWord.CORRECT_LENGTH) {
           result = INFO_CORRECT_LENGTH;
       } else if (sw == StatusWord.DATA_INVALID) {
           result = INFO_DATA_INVALID;
       } else if (sw == StatusWord.SECURE_MESSAGING_INCORRECT) {
           // The two names differ here, so it is this branch and not any name match that ties
           // SECURE_MESSAGING_INCORRECT to INFO_SECURE_MESSAGING_DATA_INCORRECT; renaming either
           // side means updating this line.
           result = INFO_SECURE_MESSAGING_DATA_INCORRECT;
       } else if (sw == StatusWord.FILE_FULL) {
           result = INFO_FILE_FULL;
       } else if (sw == StatusWord.FILE_INVALID) {
           result = INFO_FILE_INVALID;
       } else if (sw == StatusWord.FILE_NOT_FOUND) {
           result = INFO_FILE_NOT_FOUND;
       } else if (sw == StatusWord.FUNC_NOT_SUPPORTED) {
           result = INFO_FUNCTION_NOT_SUPPORTED;
       } else if (sw == StatusWord.INCORRECT_P1P2) {
           result = INFO_INCORRECT_PARAMETERS_P1P2;
       } else if (sw == StatusWord.INS_NOT_SUPPORTED) {
           result = INFO_INS_NOT_SUPPORTED;
       } else if (sw == StatusWord.RECORD_NOT_FOUND) {
           result = INFO_RECORD_NOT_FOUND;
       } else if (sw == StatusWord.SECURITY_STATUS_NOT_SATISFIED) {
           result = INFO_SECURITY_STATUS_NOT_SATISFIED;
       } else if (sw == StatusWord.UNKNOWN) {
           result = INFO_UNKNOWN;
       } else if (sw == StatusWord.WRONG_DATA) {
           result = INFO_WRONG_DATA;
       } else if (sw == StatusWord.WRONG_LENGTH) {
           result = INFO_WRONG_LENGTH;
       } else if (sw == StatusWord.WRONG_P1P2) {
           result = INFO_WRONG_PARAMETERS_P1P2;
       }
       // A status word only gets its own value if it has a branch above; a newly added constant
       // without one still maps to INFO_NO_INFO.
       return result;
    }

}
