package es.udc.psi1516.pickapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The English level of a user or a grammar item. It travels in JSON and is stored in the database
 * as its number (getValue).
 */
public enum EnglishLevel {

    @SerializedName("0")
    BEGINNER(0, "Beginner"),

    @SerializedName("1")
    ELEMENTARY(1, "Elementary"),

    @SerializedName("2")
    INTERMEDIATE(2, "Intermediate"),

    @SerializedName("3")
    UPPER_INTERMEDIATE(3, "Upper intermediate"),

    @SerializedName("4")
    ADVANCED(4, "Advanced"),

    @SerializedName("5")
    EXPERT(5, "Expert");

    private int value;
    private String name;

    EnglishLevel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Gets the level from its number.
     *
     * @param value The number of the level.
     * @return The level, or null when no level has this number.
     */
    public static EnglishLevel getLevel(int value) {
        for (EnglishLevel level : values()) {
            if (level.value == value) {
                return level;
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
