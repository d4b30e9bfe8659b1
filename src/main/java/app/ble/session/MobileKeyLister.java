package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MobileKeyLister
{
    private final SeosSecureElement sessionFactory;

    public MobileKeyLister(SeosSecureElement sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Map<Oid, Metadata> listAdfs(Session session, boolean ignoreStatus) {
        try {
            CommandResult listAdfResult = session.execute(Commands.listAdf(true, ignoreStatus));
            ResultChecker.check(listAdfResult, TextCodec.decodeSimple("", '\u0018', '\u0005'));
            return (Map)listAdfResult.responseData();
        } catch (SeosException e) {
            throw new SecureElementException(TextCodec.decodeSimple("", 'Ñ', '\u0004'), e);
        } catch (Exception e) {
            throw new ApiException(InternalErrorCode.UNKNOWN_ERROR, e);
        }
    }

    private List<MobileKey> fetchKeys(boolean ignoreStatus) {
        Session session;
        session = null;
        try {
                session = sessionFactory.establishSession(MobileKeys.ADMIN_SESSION_PARAMS);
                return toMobileKeys(listAdfs(session, ignoreStatus));
        } finally {
            if (session != null) {
                session.close();
            }

        }
    }


    private List<MobileKey> toMobileKeys(Map<Oid, Metadata> adfMetadatas) {
        List<MobileKey> mobileKeys = new LinkedList<MobileKey>();
        Iterator<Map.Entry<Oid, Metadata>> entries = adfMetadatas.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry<Oid, Metadata> entry = entries.next();
            mobileKeys.add(new MobileKey(entry.getKey(), entry.getValue()));
        }

        return mobileKeys;
    }

    public List<MobileKey> getMobileKeys() {
        return fetchKeys(false);
    }

    public List<MobileKey> getAllMobileKeys() {
        return fetchKeys(true);
    }
}
