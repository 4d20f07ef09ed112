/*
 * Maps punteggi entities to rows of the PUNTEGGI table through greenDAO. Each row holds an id that
 * serves as the SQLite row key, a nullable text column and a required PARTITAID that groups rows
 * under one parent. bindValues writes an entity into a statement, and readKey and the readEntity
 * methods read it back from a cursor at a column offset. The to-many query returns every row that
 * shares one PARTITAID.
 */
package lannetix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "PUNTEGGI".
*/
public class punteggiDao extends AbstractDao<punteggi, Long> {

    public static final String TABLENAME = "PUNTEGGI";

    /**
     * Properties of entity punteggi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's first argument is its ordinal, which equals its column position in
         * createTable and the cursor offset used when reading, and is one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Punteggi = new Property(1, String.class, "punteggi", false, "PUNTEGGI");
        public final static Property Partitaid = new Property(2, long.class, "partitaid", false, "PARTITAID");
    };

    private Query<punteggi> partitaDati_PunteggiListQuery;

    public punteggiDao(DaoConfig config) {
        super(config);
    }
    
    public punteggiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PUNTEGGI' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PUNTEGGI' TEXT," + // 1: punteggi
                "'PARTITAID' INTEGER NOT NULL );"); // 2: partitaid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUNTEGGI'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, punteggi entity) {
        // Null fields are skipped rather than bound, so clearing first keeps an earlier entity's
        // values from staying bound. An unbound id is NULL, and SQLite then assigns a new row id
        // to the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String punteggi = entity.getPunteggi();
        if (punteggi != null) {
            stmt.bindString(2, punteggi);
        }
        stmt.bindLong(3, entity.getPartitaid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public punteggi readEntity(Cursor cursor, int offset) {
        punteggi entity = new punteggi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // punteggi
            cursor.getLong(offset + 2) // partitaid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, punteggi entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPunteggi(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartitaid(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(punteggi entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(punteggi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "punteggiList" to-many relationship of partitaDati. */
    public List<punteggi> _queryPartitaDati_PunteggiList(long partitaid) {
        synchronized (this) {
            if (partitaDati_PunteggiListQuery == null) {
                QueryBuilder<punteggi> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, which setParameter fills on each call,
                // so one built query serves every partitaid.
                queryBuilder.where(Properties.Partitaid.eq(null));
                partitaDati_PunteggiListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance, so setting the parameter
        // does not disturb other threads sharing the cached query. For example, partitaid 7 lists
        // every row whose PARTITAID is 7.
        Query<punteggi> query = partitaDati_PunteggiListQuery.forCurrentThread();
        query.setParameter(0, partitaid);
        return query.list();
    }

}
