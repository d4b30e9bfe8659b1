package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * Result representation returned by a command.
 * 
 */
public class CommandResult<T> {
	private final StatusWord statusWord;
	private final Status status;
	/**
	 * Null when the card returned no data; hasResponseData relies on this.
	 */
	private T responseData;
	/**
	 * Set only by the three-argument constructor; otherwise toHex returns null.
	 */
	private String resultHex;

	/**
	 * Creates CommandResult without a response data.
	 * 
	 * @param statusWord    the response of the card to a command
	 */
	public CommandResult(StatusWord statusWord) {
		this(statusWord, null);
	}

	/**
	 * Creates CommandResult with a response data.
	 * 
	 * @param statusWord       the response of the card to a command
	 * @param responseData     an expected data, if a command has been correctly executed, else null
	 */
	public CommandResult(StatusWord statusWord, T responseData) {
		this.statusWord = statusWord;
		// Derived once at construction, so status always matches the stored status word.
		this.status = statusFromStatusWord(statusWord);
		this.responseData = responseData;
	}
	
	/**
	 * Creates CommandResult with response data in HEX representation
	 * 
	 * @param statusWord  the response of the card to a command
	 * @param responseData an expected data, if a command has been correctly executed, else null
	 * @param resultHex a hex representation of an expected data
	 */
	public CommandResult(StatusWord statusWord, T responseData, String resultHex) {
		this(statusWord, responseData);
		this.resultHex = resultHex;
	}

	private static Status statusFromStatusWord(StatusWord statusWord) {
		// Any status word other than NO_ERROR, including warnings and null, counts as FAILED.
		return StatusWord.NO_ERROR.equals(statusWord) ? Status.SUCCESS : Status.FAILED;
	}

	/**
	 * Whether CommandResult holds any response data:
	 * <ul>
	 * <li>true, Command holds a response data</li>
	 * <li>false, Command did not return a response data</li>
	 * </ul>
	 * 
	 * @return if CommandResult holds any response data
	 */
	public boolean hasResponseData() {
		return responseData != null;
	}

	/**
	 * Returns response data.
	 * 
	 * @return response data, null if no data available
	 */
	public T responseData() {
		return responseData;
	}

	/**
	 * Status of the CommandResult:
	 * <ul>
	 * <li>{@link Status#SUCCESS}, card responded with status word {@link StatusWord#NO_ERROR}</li>
	 * <li>{@link Status#FAILED}, card responded with any other status word</li>
	 * </ul>
	 * 
	 * @return status of the command
	 */
	public Status status() {
		return status;
	}

	/**
	 * Returns a Status word.
	 * 
	 * @return a Status word
	 */
	public StatusWord statusWord() {
		return statusWord;
	}
	
	/**
	 * Returns hex representation of the result.
	 * @return hex representation of the result.
	 */
	public String toHex() {
		return resultHex;
	}

	/**
	 * Status enumeration defines possible states of a command execution.
	 * 
	 */
	public enum Status {
		/**
		 * Status word of the command is equal to StatusWord.NO_ERROR
		 */
		SUCCESS,
		/**
		 * Status word of the command is not equal to StatusWord.NO_ERROR
		 */
		FAILED
	}
}
