package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.OtpCounter;
import com.assaabloy.seos.access.domain.OtpValue;

public class OtpReader {
    private final SeosSecureElement sessionFactory;
    private final MobileKey mobileKey;

    public OtpReader(SeosSecureElement sessionFactory, MobileKey mobileKey) {
        this.sessionFactory = sessionFactory;
        this.mobileKey = mobileKey;
    }

    public String getOtpValue() {
        Session session = null;
        String s;
        try {
            SessionParameters.Builder builder = new SessionParameters.Builder().setSelection(Select.extendedSelectAdf(this.mobileKey.getIdentifier().oid())).setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0));
            session = this.sessionFactory.establishSession(builder.build());
            CommandResult otpResult = session.execute(Commands.getSeosObject(SeosObjects.OTP_VALUE));
            ResultChecker.checkResult(otpResult, TextCodec.decodeSimple("", '\u0002', '\u0003'));
            if (!otpResult.hasResponseData()) {
                throw new SecureElementException(TextCodec.decodeSimple("", 'D', '\u0005') + this.mobileKey);
            } else {
                s = ((OtpValue)otpResult.responseData()).formatted();
            }
        } catch (Throwable e) {
            if (session != null) {
                session.close();
            }
            throw e;
        }

        session.close();
        return s;
    }

    public long getOtpCounter() {
        Session session = null;
        long counter;
        try {
            SessionParameters.Builder builder = new SessionParameters.Builder().setSelection(Select.extendedSelectAdf(this.mobileKey.getIdentifier().oid())).setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0));
            session = this.sessionFactory.establishSession(builder.build());
            CommandResult otpCounterResult = session.execute(Commands.getSeosObject(SeosObjects.OTP_COUNTER_VALUE));
            ResultChecker.checkResult(otpCounterResult, TextCodec.decodeText("", ')', '\u00bc', '\u0000'));
            if (!otpCounterResult.hasResponseData()) {
                throw new SecureElementException(TextCodec.decodeSimple("", '\u00bc', '\u0003') + this.mobileKey);
            } else {
                counter = ((OtpCounter)otpCounterResult.responseData()).counter();
            }
        } catch (Throwable e) {
            if (session != null) {
                session.close();
            }

            throw e;
        }

        session.close();
        return counter;
    }
}
