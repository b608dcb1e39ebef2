package es.udc.psi1516.pickapp.model.lesson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A grammar lesson. A lesson with a link is a page; one without is a group of lessons. Root
 * lessons have a null parentId, which is stored as NULL.
 */
public class Lesson implements Parcelable {

    private long id;
    private String name;
    private String link;
    private Long parentId;
    private int position;

    public Lesson(long id, String name, long parentId, String link, int position) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.link = link;
        this.position = position;
    }

    public Lesson(long id, String name, long parentId, String link) {
        this(id, name, parentId, link, 0);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Lesson(Parcel in) {
        id = in.readLong();
        name = in.readString();
        link = in.readString();
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        position = in.readInt();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public Long getParentId() {
        return parentId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A page has its own content (the link); any other lesson groups its children.
     */
    public boolean isPage() {
        return link != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(link);
        parcel.writeValue(parentId);
        parcel.writeInt(position);
    }
}
