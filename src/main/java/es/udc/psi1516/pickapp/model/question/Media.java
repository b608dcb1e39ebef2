package es.udc.psi1516.pickapp.model.question;

import com.google.gson.annotations.SerializedName;

/**
 * An image or audio file of a question. The server sends id, url, type and license; file (the
 * local file name) and downloaded are set on the device.
 */
public class Media {

    private long id;
    private String url;
    private Type type;
    private String file;
    private boolean downloaded;
    private String license;

    public Media(long id, String url, Type type, String file, boolean downloaded, String license) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.file = file;
        this.downloaded = downloaded;
        this.license = license;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Type getType() {
        return type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getLicense() {
        return license;
    }

    /**
     * The kind of media. It travels in JSON and is stored in the database as its number
     * (getValue).
     */
    public enum Type {

        @SerializedName("0")
        IMAGE(0),

        @SerializedName("1")
        AUDIO(1);

        private int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Gets the type from its number.
         *
         * @param value The number of the type.
         * @return The type, or null when no type has this number.
         */
        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
