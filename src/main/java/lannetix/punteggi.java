/*
 * Holds one score entry: a nullable id, a punteggi string and the id of the game it belongs to. It
 * can be passed between Android components as a Parcelable.
 */
package lannetix;

import android.os.Parcel;
import android.os.Parcelable;

public class punteggi implements Parcelable {
    private Long id;
    private String punteggi;
    /**
     * A primitive, so an entry built without it refers to game 0 rather than to no game.
     */
    private long partitaid;

    public punteggi() {
    }

    public punteggi(Long id) {
        this.id = id;
    }

    public punteggi(Long id, String punteggi, long partitaid) {
        this.id = id;
        this.punteggi = punteggi;
        this.partitaid = partitaid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPunteggi() {
        return punteggi;
    }

    public void setPunteggi(String punteggi) {
        this.punteggi = punteggi;
    }

    public long getPartitaid() {
        return partitaid;
    }

    public void setPartitaid(long partitaid) {
        this.partitaid = partitaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as a value, so an entity not yet inserted keeps its null id.
        out.writeValue(this.id);
        out.writeString(this.punteggi);
        out.writeLong(this.partitaid);
    }

    /**
     * Reads id, punteggi and partitaid in the same order writeToParcel writes them; readValue
     * returns null for a null id, and the cast keeps it null.
     */
    punteggi(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.punteggi = in.readString();
        this.partitaid = in.readLong();
    }

    public static final Creator<punteggi> CREATOR = new Creator<punteggi>() {
        @Override
        public punteggi createFromParcel(Parcel source) {
            return new punteggi(source);
        }

        @Override
        public punteggi[] newArray(int size) {
            return new punteggi[size];
        }
    };
}
