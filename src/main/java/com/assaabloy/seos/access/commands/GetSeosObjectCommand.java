/*
 * Reads one data object from the card. The descriptor's tag bytes form the Get Data request, and
 * the same descriptor's tag tells the input stream which object to decode from the reply. The
 * decoded object is cast to the descriptor's type, decoding failures become SeosException, and
 * secure messaging is used.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;

/**
 * This class is responsible to handle Get Data command.
 * 
 */
class GetSeosObjectCommand<T extends SeosObject> implements Command<T> {
	/**
	 * Supplies both the request tag bytes and the tag expected while parsing, so request and
	 * decode always use the same descriptor.
	 */
	private final SeosObjects<T> objectDescription;

	/**
	 * SEOS object retrieval command.
	 * 
	 * @param objectDescription descriptor of requested SEOS object.
	 */
	GetSeosObjectCommand(SeosObjects<T> objectDescription) {
		this.objectDescription = objectDescription;
	}

	@Override
	public ApduCommand createCommand(SelectionResult selectionResult) {
		return SeosApduFactory.getDataCommand(objectDescription.tagDescriptor().asBytes());
	}

	@Override
	@SuppressWarnings("unchecked")
	public T parseResponse(byte[] response) {
		try {
			SeosObject object = new SeosInputStream(response).readObject(objectDescription.tagDescriptor().tag());
			// A null from readObject is returned as null, so callers must handle a missing object.
			return object == null ? null : (T)object;
		} catch (ClassCastException cce) {
			throw new SeosException("Invalid Seos object class", cce);
		} catch (IOException e) {
			// I/O failures while decoding are wrapped as SeosException, so callers only see that
			// unchecked type.
			throw new SeosException("Failed to read command result", e);
		}
	}

	@Override
	public boolean supportsSecureMessaging() {
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("Get Data {tag=").append(objectDescription.tagDescriptor().tag().toHexString())
				.append('}')
				.toString();
	}
}
