package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.domain.Adf;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.domain.WritableSeosObject;

import java.util.Map;

/**
 * Root container for Command factory methods.
 * 
 */
public final class Commands {

	/**
	 * Never instantiated.
	 */
	private Commands() {
		// Hidden, the class only holds static factory methods
	}

	/**
	 * Factory method creating a command for application configuration.
	 * 
	 * @param adf Application Definition File describing an application.
	 * @return {@link Command}
	 */
	public static Command<Void> applicationManagementRequest(Adf adf) {
		// The returned command is KEK protected and must have protect called before it is sent.
		return new AmrCommand(adf);
	}

	/**
	 * Factory method for commands performing AKE in TERMINAL auth mode.
	 * 
	 * @param terminalAkeParameters parameters needed by the command to
	 *                              perform AKE in TERMINAL auth mode.
	 * @return {@link Command}
	 */
	public static Command<Session> authenticatedKeyExchangeInTerminalMode(TerminalAkeParameters terminalAkeParameters) {
		return new AkeInTerminalModeCommand(terminalAkeParameters);
	}
	
	/**
	 * Factory method for commands activating or deactivating ADFs.
	 * 
	 * @param oid OID of an ADF.
	 * @param vaADFisActiveState
	 *            value determining whether to activate or deactivate the ADF:
	 *            <ul>
	 *            <li>true, activation</li>
	 *            <li>false, deactivation</li>
	 *            </ul>
	 * @return {@link Command}
	 */
	public static Command<Void> enableDisableAdf(Oid oid, boolean vaADFisActiveState) {
		return new EnableDisableADFCommand(oid, vaADFisActiveState);
	}

	/**
	 * Factory method for Generate Asymmetric Key Pair command.
	 * 
	 * @param keyNumber key number of the key pair to generate.
	 * @param x509CertificateTag certificate template of the generated certificate.
	 * @param rootPublicKeyTag root public key template.
	 * @param csrTag certificate signing request template.
	 * @return {@link Command}
	 */
	public static Command<byte[]> generateAsymmetricKeyPair(KeyNumber keyNumber, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag, SeosTag csrTag) {
		// All four tags are required here; the constructor throws if csrTag is null.
		return new GenerateAsymmetricKeyPairCommand(keyNumber, x509CertificateTag, rootPublicKeyTag, csrTag);
	}
	
	/**
	 * Factory method for Get Data command.
	 * 
	 * @param seosObjects instance of {@link SeosObjects}, which describes the requested {@link SeosObject} T.
	 * @param <T> type of the requested Seos object.
	 * @return {@link Command}
	 */
	public static <T extends SeosObject> Command<T> getSeosObject(SeosObjects<T> seosObjects) {
		return new GetSeosObjectCommand<>(seosObjects);
	}

	/**
	 * Factory method for global ADF selection activation commands.
	 * 
	 * @param seosObjectSelection requested global selection state.
	 * @return {@link Command}
	 */
	public static Command<Void> globalEnableDisableAdfSelection(Oid.State seosObjectSelection) {
		// Each selection state maps to a distinct command; ENABLED_ONE_USE uses its own one-shot
		// command rather than a flag.
		switch(seosObjectSelection) {
		case ENABLED_ONE_USE:
			return new GlobalEnableOnceCommand();
		case ENABLED:
			return new GlobalEnableDisableCommand(true);
		case DISABLED:
			return new GlobalEnableDisableCommand(false);
		default:
			// Reached only if a new Oid.State value is added without extending this switch.
			throw new IllegalArgumentException("Unknown Oid.State: " + seosObjectSelection);
		}
	}

	/**
	 * Factory method returning all ADF.
	 * 
	 * @param includeVaADFsMetadata
	 *            whether to return additional OID metadata:
	 *            <ul>
	 *            <li>true, additional OID metadata is returned</li>
	 *            <li>false, metadata is not returned</li>
	 *            </ul>
	 * @param onlyChangedAdfs whether to return only changed ADFs
	 * @return {@link Command}
	 */
	public static Command<Map<Oid, Metadata>> listAdf(boolean includeVaADFsMetadata, boolean onlyChangedAdfs) {
		// The empty OID selects every ADF instead of one branch.
		return new ListADFCommand(ListADFCommand.SELECT_ALL_OID, includeVaADFsMetadata, onlyChangedAdfs);
	}

	/**
	 * Factory method returning one ADF or ADFs belonging to one branch.
	 * 
	 * @param oidSelection
	 *            OID of an ADF to be selected or OID of last segment of a branch,
	 *            where all ADFs will be returned
	 * @param includeVaADFsMetadata
	 *            whether to return additional OID metadata:
	 *            <ul>
	 *            <li>true, additional OID metadata is returned</li>
	 *            <li>false, metadata is not returned</li>
	 *            </ul>
	 * @param onlyChangedAdfs
	 *            whether to return only changed ADFs
	 * @return {@link Command}
	 */
	public static Command<Map<Oid, Metadata>> listAdfSubset(Oid oidSelection, boolean includeVaADFsMetadata, boolean onlyChangedAdfs) {
		// Same command as listAdf, narrowed to the given OID or branch.
		return new ListADFCommand(oidSelection, includeVaADFsMetadata, onlyChangedAdfs);
	}

	/**
	 * Factory method for Put Data command.
	 * 
	 * @param writableSeosObject instance of {@link WritableSeosObject} to be written.
	 * @return {@link Command}
	 */
	public static Command<Void> putSeosObject(WritableSeosObject writableSeosObject) {
		return new PutData(writableSeosObject);
	}

	/**
	 * Factory method for commands removing ADFs using their OIDs.
	 * 
	 * @param oid ADF's OID
	 * @return {@link Command}
	 */
	public static Command<Void> removeApplication(Oid oid) {
		return new RemoveApplicationCommand(oid);
	}

	/**
	 * Factory method for ResetFilesystemCommand.
	 * 
	 * @return {@link Command}
	 */
	public static Command<Void> resetFilesystem() {
		return new ResetFilesystemCommand();
	}

}
