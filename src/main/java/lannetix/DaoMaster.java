package lannetix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry point to the match database: registers both DAOs over one database handle and hands out
 * sessions that share their configs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /** A change of this number makes DevOpenHelper rebuild both tables. */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates both tables on a new database. On a schema change it drops them and creates them
     * again, so the stored matches are lost.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PartitaDatiDao.createTable(db, false);
            punteggiDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            PartitaDatiDao.dropTable(db, true);
            punteggiDao.dropTable(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoConfig reads each DAO's TABLENAME and Properties here.
        registerDaoClass(PartitaDatiDao.class);
        registerDaoClass(punteggiDao.class);
    }

    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    /** AbstractDaoMaster declares this overload abstract, so it stays beside newSession(). */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
