/*
 * Holds the three fields of an image reference behind plain setters and writes them to and reads
 * them from a Parcel. The parcel constructor and writeToParcel must handle uri, name and id in the
 * same order, so a new field has to go into both at the same position, or the values read back
 * shift into the wrong fields.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved or picked image: its content Uri as a string, its display name and its MediaStore id.
 * Parcelable, so that it travels in intents to the share screens.
 */
public class ImageRef implements Parcelable {

    private String uri;
    private String name;
    private long id;

    public ImageRef() {
    }

    protected ImageRef(Parcel in) {
        uri = in.readString();
        name = in.readString();
        id = in.readLong();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
        dest.writeLong(id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    public static final Creator<ImageRef> CREATOR = new Creator<ImageRef>() {
        @Override
        public ImageRef createFromParcel(Parcel in) {
            return new ImageRef(in);
        }

        @Override
        public ImageRef[] newArray(int size) {
            return new ImageRef[size];
        }
    };
}
