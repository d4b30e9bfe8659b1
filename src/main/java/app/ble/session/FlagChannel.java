/*
 * An on/off setting whose query takes one boolean argument.
 */
package app.ble.session;

public interface FlagChannel {

    public boolean isEnabled(boolean forIncoming);

    public void setEnabled(boolean isEnabled);
}
