/*
 * Builds one database session that owns a DAO for PartitaDati entities and one for punteggi
 * entities. Each DAO gets its own copy of the shared configuration, with an identity scope of the
 * requested type. Both configs must be cloned and given their scopes before the DAOs that read
 * them are created. Each DAO is then registered under its entity class, and clear() empties both
 * identity scopes.
 */
package lannetix;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig partitaDatiDaoConfig;
    private final DaoConfig punteggiDaoConfig;

    private final PartitaDatiDao partitaDatiDao;
    private final punteggiDao punteggiDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays separate from the one held
        // in the shared map. If the map has no entry for this class, get() returns null and the
        // clone call throws.
        partitaDatiDaoConfig = daoConfigMap.get(PartitaDatiDao.class).clone();
        partitaDatiDaoConfig.initIdentityScope(type);

        punteggiDaoConfig = daoConfigMap.get(punteggiDao.class).clone();
        punteggiDaoConfig.initIdentityScope(type);

        partitaDatiDao = new PartitaDatiDao(partitaDatiDaoConfig, this);
        punteggiDao = new punteggiDao(punteggiDaoConfig, this);

        registerDao(PartitaDati.class, partitaDatiDao);
        registerDao(punteggi.class, punteggiDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read rows from the database instead of
     * returning cached entity instances.
     */
    public void clear() {
        partitaDatiDaoConfig.getIdentityScope().clear();
        punteggiDaoConfig.getIdentityScope().clear();
    }

    public PartitaDatiDao getPartitaDatiDao() {
        return partitaDatiDao;
    }

    public punteggiDao getPunteggiDao() {
        return punteggiDao;
    }

}
