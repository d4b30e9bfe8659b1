package com.assaabloy.mobilekeys.endpointApi.dto;

public class RunCdmSession extends SetupCommand {
    // Transaction ID, used for correlating multiple SNMP sessions during provisioning.
    // It is sent back so that endpoint may recognize the correct set of credentials.
    private String transactionId;

    /**
     * The command type is fixed to CDM; the transaction id starts as null until it is set.
     */
    public RunCdmSession() {
        super(SetupCommandType.CDM);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public RunCdmSession withTransactionId(String transactionId) {
        this.setTransactionId(transactionId);
        return this;
    }
}
