/*
 * Holds an ordered list of APDU commands, filled one at a time with add or in bulk from hex
 * strings. Callers read it through a read-only view, so add and clear are the only ways to change
 * it.
 */
package app.ble.session;

import com.assaabloy.seos.access.apdu.ApduCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandList {

    private final List<ApduCommand> commands = new ArrayList<>();

    /**
     * Parses the strings in list order; an exception from any parse leaves the loop, and no list
     * is returned.
     */
    public static CommandList fromHexStrings(List<String> hexStrings) {
        CommandList commands = new CommandList();
        for (String hex : hexStrings) {
            commands.add(ApduCommand.parseHexString(hex));
        }
        return commands;
    }

    public boolean isEmpty() {
        return commands.isEmpty();
    }

    public void add(ApduCommand command) {
        commands.add(command);
    }

    public void clear() {
        commands.clear();
    }

    /**
     * The view is live, so later add or clear calls show through it.
     */
    public List<ApduCommand> getCommands() {
        return Collections.unmodifiableList(commands);
    }

}
