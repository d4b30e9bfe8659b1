package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.List;

/**
 * Interface for commands consisting of multiple APDUs.
 * 
 */
public interface MultiApduCommand<T> extends Command<T> {

	/**
	 * Creates the additional APDU commands of the command.
	 * 
	 * @param selectionResult    the result of application selection
	 * @return additional commands
	 */
	List<ApduCommand> createAdditionalCommands(SelectionResult selectionResult);
}
