/*
 * Holds one game record as persisted by PartitaDatiDao, with its settings kept mostly as strings
 * and booleans, and lets it be passed between Android components as a Parcelable. When the DAO
 * attaches the record, __setDaoSession stores the session and the DAO. The convenience calls
 * delete, update and refresh, and the lazily loaded punteggi list, all need them, so a detached
 * instance throws DaoException from these calls. The SharedPreferences constructor builds a new
 * game from stored settings. The Parcel pair writes and reads the fields in one fixed order that
 * both sides must keep.
 */
package lannetix;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class PartitaDati implements Parcelable {

    /**
     * Null until a key is set or the entity is inserted; after an insert, the DAO's
     * updateKeyAfterInsert writes the generated row id back here.
     */
    private Long id;
    private Boolean attiva;
    private String totali;
    private String nomiGiocatori;
    private Long datapartita;
    private Boolean lannetix;
    private String puntiTurno;
    private Boolean autoComplete;
    private Boolean limitePuntiAtt;
    private String limitePuntiVal;
    private Boolean limiteTurniAtt;
    private String limiteTurniVal;
    private Boolean cappottoAtt;
    private String metti;
    private String togli;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PartitaDatiDao myDao;

    /**
     * Caches the result of the first getPunteggiList call; null means not loaded yet, and
     * resetPunteggiList sets it back to null.
     */
    private List<punteggi> punteggiList;

    public PartitaDati() {
    }

    public PartitaDati(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by PartitaDatiDao.readEntity; its parameter order matches column
     * ordinals 0 to 14 of the table.
     */
    public PartitaDati(Long id, Boolean attiva, String totali, String nomiGiocatori, Long datapartita, Boolean lannetix, String puntiTurno, Boolean autoComplete, Boolean limitePuntiAtt, String limitePuntiVal, Boolean limiteTurniAtt, String limiteTurniVal, Boolean cappottoAtt, String metti, String togli) {
        this.id = id;
        this.attiva = attiva;
        this.totali = totali;
        this.nomiGiocatori = nomiGiocatori;
        this.datapartita = datapartita;
        this.lannetix = lannetix;
        this.puntiTurno = puntiTurno;
        this.autoComplete = autoComplete;
        this.limitePuntiAtt = limitePuntiAtt;
        this.limitePuntiVal = limitePuntiVal;
        this.limiteTurniAtt = limiteTurniAtt;
        this.limiteTurniVal = limiteTurniVal;
        this.cappottoAtt = cappottoAtt;
        this.metti = metti;
        this.togli = togli;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Setting myDao alongside the session lets delete, update and refresh check a single
        // field; passing null detaches the entity again.
        myDao = daoSession != null ? daoSession.getPartitaDatiDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAttiva() {
        return attiva;
    }

    public void setAttiva(Boolean attiva) {
        this.attiva = attiva;
    }

    public String getTotali() {
        return totali;
    }

    public void setTotali(String totali) {
        this.totali = totali;
    }

    public String getNomiGiocatori() {
        return nomiGiocatori;
    }

    public void setNomiGiocatori(String nomiGiocatori) {
        this.nomiGiocatori = nomiGiocatori;
    }

    public Long getDatapartita() {
        return datapartita;
    }

    public void setDatapartita(Long datapartita) {
        this.datapartita = datapartita;
    }

    public Boolean getLannetix() {
        return lannetix;
    }

    public void setLannetix(Boolean lannetix) {
        this.lannetix = lannetix;
    }

    public String getPuntiTurno() {
        return puntiTurno;
    }

    public void setPuntiTurno(String puntiTurno) {
        this.puntiTurno = puntiTurno;
    }

    public Boolean getAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(Boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    public Boolean getLimitePuntiAtt() {
        return limitePuntiAtt;
    }

    public void setLimitePuntiAtt(Boolean limitePuntiAtt) {
        this.limitePuntiAtt = limitePuntiAtt;
    }

    public String getLimitePuntiVal() {
        return limitePuntiVal;
    }

    public void setLimitePuntiVal(String limitePuntiVal) {
        this.limitePuntiVal = limitePuntiVal;
    }

    public Boolean getLimiteTurniAtt() {
        return limiteTurniAtt;
    }

    public void setLimiteTurniAtt(Boolean limiteTurniAtt) {
        this.limiteTurniAtt = limiteTurniAtt;
    }

    public String getLimiteTurniVal() {
        return limiteTurniVal;
    }

    public void setLimiteTurniVal(String limiteTurniVal) {
        this.limiteTurniVal = limiteTurniVal;
    }

    public Boolean getCappottoAtt() {
        return cappottoAtt;
    }

    public void setCappottoAtt(Boolean cappottoAtt) {
        this.cappottoAtt = cappottoAtt;
    }

    public String getMetti() {
        return metti;
    }

    public void setMetti(String metti) {
        this.metti = metti;
    }

    public String getTogli() {
        return togli;
    }

    public void setTogli(String togli) {
        this.togli = togli;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<punteggi> getPunteggiList() {
        // Fast path without locking: once the list is cached, it is returned directly.
        if (punteggiList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            punteggiDao targetDao = daoSession.getPunteggiDao();
            // The query with this entity's id runs outside the lock, so two threads may both
            // query. The synchronized check below keeps whichever list is stored first, and every
            // later call returns that one.
            List<punteggi> punteggiListNew = targetDao._queryPartitaDati_PunteggiList(id);
            synchronized (this) {
                if(punteggiList == null) {
                    punteggiList = punteggiListNew;
                }
            }
        }
        return punteggiList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPunteggiList() {
        // Synchronized on the same monitor as the store in getPunteggiList, so a reset cannot
        // interleave with the check-and-set there.
        punteggiList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, which PartitaDatiDao.attachEntity calls. An
        // instance built with new or from a Parcel fails here until the DAO attaches it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every Boolean and Long field is unboxed here, so all of them, id included, must be
        // non-null before parcelling. daoSession, myDao and punteggiList are not written, so the
        // copy made from the Parcel comes back detached.
        dest.writeByte((byte) (this.attiva ? 1 : 0));
        dest.writeLong(this.datapartita);
        dest.writeByte((byte) (this.lannetix ? 1 : 0));
        dest.writeString(this.puntiTurno);
        dest.writeByte((byte) (this.autoComplete ? 1 : 0));
        dest.writeByte((byte) (this.limitePuntiAtt ? 1 : 0));
        dest.writeString(this.limitePuntiVal);
        dest.writeByte((byte) (this.limiteTurniAtt ? 1 : 0));
        dest.writeString(this.limiteTurniVal);
        dest.writeByte((byte) (this.cappottoAtt ? 1 : 0));
        dest.writeString(this.metti);
        dest.writeString(this.togli);
        dest.writeLong(this.id);
        dest.writeString(this.nomiGiocatori);
        dest.writeString(this.totali);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in at the same position
     * on both sides, or every later value is read from the wrong slot. Booleans come back
     * non-null, and any non-zero byte is read as true.
     */
    PartitaDati(Parcel in) {
        this.attiva = in.readByte() != 0;
        this.datapartita = in.readLong();
        this.lannetix = in.readByte() != 0;
        this.puntiTurno = in.readString();
        this.autoComplete = in.readByte() != 0;
        this.limitePuntiAtt = in.readByte() != 0;
        this.limitePuntiVal = in.readString();
        this.limiteTurniAtt = in.readByte() != 0;
        this.limiteTurniVal = in.readString();
        this.cappottoAtt = in.readByte() != 0;
        this.metti = in.readString();
        this.togli = in.readString();
        this.id = in.readLong();
        this.nomiGiocatori = in.readString();
        this.totali = in.readString();
    }

    public static final Creator<PartitaDati> CREATOR = new Creator<PartitaDati>() {
        @Override
        public PartitaDati createFromParcel(Parcel source) {
            return new PartitaDati(source);
        }

        @Override
        public PartitaDati[] newArray(int size) {
            return new PartitaDati[size];
        }
    };

    /**
     * Starts a new, active game from stored preferences, and each missing key falls back to its
     * default. With empty preferences, puntiTurno is "21", limitePuntiVal is "101", limiteTurniAtt
     * is false, and metti and togli are "11".
     */
    public PartitaDati(SharedPreferences pref){
        this.attiva = true;
        this.lannetix = true;
        this.datapartita = System.currentTimeMillis();
        this.puntiTurno = pref.getString("puntiTurnoVal", "21");
        this.autoComplete = pref.getBoolean("autocompleteAtt", true);
        this.limitePuntiAtt = pref.getBoolean("limitePuntiAtt", true);
        this.limitePuntiVal = pref.getString("limitePuntiVal", "101");
        this.limiteTurniAtt = pref.getBoolean("limiteTurniAtt", false);
        this.limiteTurniVal = pref.getString("limiteTurniVal", "");
        this.cappottoAtt = pref.getBoolean("cappottoAtt", true);
        this.metti = pref.getString("mettiVal", "11");
        this.togli = pref.getString("togliVal", "11");
        // Uses -1 rather than null as the id. Since bindValues binds any non-null id, an insert
        // would use this value as _id unless the id is changed first.
        this.id = -1L;
        this.nomiGiocatori = "";
        this.totali = "";
    }
}
