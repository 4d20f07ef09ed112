/*
 * Maps PartitaDati objects to rows of the PARTITA_DATI SQLite table for greenDAO, which calls
 * these overrides when inserting, loading and updating. Each field has a fixed ordinal in
 * Properties. That ordinal is also its column position in createTable and its cursor offset in
 * both readEntity methods, and one less than its bind index in bindValues, so all four must change
 * together. Booleans are stored as INTEGER 1 or 0, and null fields as SQL NULL. The session given
 * to the second constructor is handed to every attached entity, so the entity can run its own
 * delete, update, refresh and relation queries.
 */
package lannetix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PartitaDatiDao extends AbstractDao<PartitaDati, Long> {

    public static final String TABLENAME = "PARTITA_DATI";

    /**
     * Properties of entity PartitaDati.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and its column is _id; every other column is its field
         * name in upper case with underscores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Attiva = new Property(1, Boolean.class, "attiva", false, "ATTIVA");
        public final static Property Totali = new Property(2, String.class, "totali", false, "TOTALI");
        public final static Property NomiGiocatori = new Property(3, String.class, "nomiGiocatori", false, "NOMI_GIOCATORI");
        public final static Property Datapartita = new Property(4, Long.class, "datapartita", false, "DATAPARTITA");
        public final static Property Lannetix = new Property(5, Boolean.class, "lannetix", false, "LANNETIX");
        public final static Property PuntiTurno = new Property(6, String.class, "puntiTurno", false, "PUNTI_TURNO");
        public final static Property AutoComplete = new Property(7, Boolean.class, "autoComplete", false, "AUTO_COMPLETE");
        public final static Property LimitePuntiAtt = new Property(8, Boolean.class, "limitePuntiAtt", false, "LIMITE_PUNTI_ATT");
        public final static Property LimitePuntiVal = new Property(9, String.class, "limitePuntiVal", false, "LIMITE_PUNTI_VAL");
        public final static Property LimiteTurniAtt = new Property(10, Boolean.class, "limiteTurniAtt", false, "LIMITE_TURNI_ATT");
        public final static Property LimiteTurniVal = new Property(11, String.class, "limiteTurniVal", false, "LIMITE_TURNI_VAL");
        public final static Property CappottoAtt = new Property(12, Boolean.class, "cappottoAtt", false, "CAPPOTTO_ATT");
        public final static Property Metti = new Property(13, String.class, "metti", false, "METTI");
        public final static Property Togli = new Property(14, String.class, "togli", false, "TOGLI");
    }

    /**
     * Stays null when the DAO is built with the config-only constructor, and attached entities
     * then get no session.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attachEntity passes null to the entity, so its delete, update, refresh
     * and getPunteggiList throw DaoException.
     */
    public PartitaDatiDao(DaoConfig config) {
        super(config);
    }
    
    public PartitaDatiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'PARTITA_DATI'
        // (...), so repeating it on an existing database has no effect. With false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert
        // that leaves _id NULL lets the database choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'PARTITA_DATI' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ATTIVA' INTEGER," + // 1: attiva
                "'TOTALI' TEXT," + // 2: totali
                "'NOMI_GIOCATORI' TEXT," + // 3: nomiGiocatori
                "'DATAPARTITA' INTEGER," + // 4: datapartita
                "'LANNETIX' INTEGER," + // 5: lannetix
                "'PUNTI_TURNO' TEXT," + // 6: puntiTurno
                "'AUTO_COMPLETE' INTEGER," + // 7: autoComplete
                "'LIMITE_PUNTI_ATT' INTEGER," + // 8: limitePuntiAtt
                "'LIMITE_PUNTI_VAL' TEXT," + // 9: limitePuntiVal
                "'LIMITE_TURNI_ATT' INTEGER," + // 10: limiteTurniAtt
                "'LIMITE_TURNI_VAL' TEXT," + // 11: limiteTurniVal
                "'CAPPOTTO_ATT' INTEGER," + // 12: cappottoAtt
                "'METTI' TEXT," + // 13: metti
                "'TOGLI' TEXT);"); // 14: togli
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PARTITA_DATI'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PartitaDati entity) {
        // Clearing first means a field skipped for being null is bound as NULL, rather than
        // keeping a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one more than the Properties ordinal: id (ordinal 0) binds
            // at 1, and togli (ordinal 14) binds at 15.
            stmt.bindLong(1, id);
        }
 
        Boolean attiva = entity.getAttiva();
        if (attiva != null) {
            // Booleans become 1 or 0; a null Boolean is left unbound and stored as NULL, which
            // stays distinct from false.
            stmt.bindLong(2, attiva ? 1L: 0L);
        }
 
        String totali = entity.getTotali();
        if (totali != null) {
            stmt.bindString(3, totali);
        }
 
        String nomiGiocatori = entity.getNomiGiocatori();
        if (nomiGiocatori != null) {
            stmt.bindString(4, nomiGiocatori);
        }
 
        Long datapartita = entity.getDatapartita();
        if (datapartita != null) {
            stmt.bindLong(5, datapartita);
        }
 
        Boolean lannetix = entity.getLannetix();
        if (lannetix != null) {
            stmt.bindLong(6, lannetix ? 1L: 0L);
        }
 
        String puntiTurno = entity.getPuntiTurno();
        if (puntiTurno != null) {
            stmt.bindString(7, puntiTurno);
        }
 
        Boolean autoComplete = entity.getAutoComplete();
        if (autoComplete != null) {
            stmt.bindLong(8, autoComplete ? 1L: 0L);
        }
 
        Boolean limitePuntiAtt = entity.getLimitePuntiAtt();
        if (limitePuntiAtt != null) {
            stmt.bindLong(9, limitePuntiAtt ? 1L: 0L);
        }
 
        String limitePuntiVal = entity.getLimitePuntiVal();
        if (limitePuntiVal != null) {
            stmt.bindString(10, limitePuntiVal);
        }
 
        Boolean limiteTurniAtt = entity.getLimiteTurniAtt();
        if (limiteTurniAtt != null) {
            stmt.bindLong(11, limiteTurniAtt ? 1L: 0L);
        }
 
        String limiteTurniVal = entity.getLimiteTurniVal();
        if (limiteTurniVal != null) {
            stmt.bindString(12, limiteTurniVal);
        }
 
        Boolean cappottoAtt = entity.getCappottoAtt();
        if (cappottoAtt != null) {
            stmt.bindLong(13, cappottoAtt ? 1L: 0L);
        }
 
        String metti = entity.getMetti();
        if (metti != null) {
            stmt.bindString(14, metti);
        }
 
        String togli = entity.getTogli();
        if (togli != null) {
            stmt.bindString(15, togli);
        }
    }

    @Override
    public void attachEntity(PartitaDati entity) {
        super.attachEntity(entity);
        // Runs after the framework's own attach and gives the entity this DAO's session, so it can
        // reach this DAO and the punteggi DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PartitaDati readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so nulls come back as null rather than 0, false
        // or an empty value. Booleans are read as short and compared with zero, so a stored 1
        // gives true and a 0 gives false.
        PartitaDati entity = new PartitaDati( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // attiva
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // totali
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nomiGiocatori
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // datapartita
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // lannetix
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // puntiTurno
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // autoComplete
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // limitePuntiAtt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // limitePuntiVal
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // limiteTurniAtt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // limiteTurniVal
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // cappottoAtt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // metti
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // togli
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PartitaDati entity, int offset) {
        // Fills an existing instance in place from the same columns as the other readEntity
        // method. Its session link and cached punteggi list are left untouched while all fifteen
        // mapped fields are replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttiva(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setTotali(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNomiGiocatori(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDatapartita(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLannetix(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPuntiTurno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAutoComplete(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLimitePuntiAtt(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLimitePuntiVal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLimiteTurniAtt(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setLimiteTurniVal(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCappottoAtt(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setMetti(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTogli(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PartitaDati entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getId returns it after the insert.
        // For example, an insert with a null id that lands in row 7 leaves id set to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PartitaDati entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls run on these entities.
        return true;
    }
    
}
