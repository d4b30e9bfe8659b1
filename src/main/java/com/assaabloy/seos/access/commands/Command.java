package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * The interface allows communication between a terminal and a card. It creates the APDU command and parses the card response.
 * 
 * @param    <T> type of the result parsed from the card response
 */
public interface Command<T> {
	/**
	 * Creates the APDU command.
	 * 
	 * @param selectionResult    a result of the application selection
	 * @return the APDU command
	 */
	ApduCommand createCommand(SelectionResult selectionResult);

	/**
	 * Parses the card response of the command.
	 * 
	 * @param response                                   a card result of the command
	 * @return the target content returned by the command
	 */
	T parseResponse(byte[] response);

	/**
	 * When false, the command is sent without secure messaging, as needed before a session exists
	 * or for plain management commands.
	 */
	boolean supportsSecureMessaging();

}
