/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.assaabloy.mobilekeys.api.ble;

public class ServiceNotInForegroundException extends RuntimeException
{

    public ServiceNotInForegroundException(String message)
    {
        super(message);
    }

}
