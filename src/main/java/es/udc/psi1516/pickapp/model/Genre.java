package es.udc.psi1516.pickapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The genre of a user. It travels in JSON and is stored in the database as its number (getValue).
 */
public enum Genre {

    @SerializedName("0")
    MALE(0, "Male"),

    @SerializedName("1")
    FEMALE(1, "Female"),

    @SerializedName("2")
    OTHER(2, "Other");

    private int value;
    private String name;

    Genre(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Gets the genre from its number.
     *
     * @param value The number of the genre.
     * @return The genre, or null when no genre has this number.
     */
    public static Genre getGenre(int value) {
        for (Genre genre : values()) {
            if (genre.value == value) {
                return genre;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
