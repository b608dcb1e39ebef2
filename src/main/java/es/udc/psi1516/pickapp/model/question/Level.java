package es.udc.psi1516.pickapp.model.question;

import com.google.gson.annotations.SerializedName;

/**
 * The difficulty of a question, numbered as the topic levels (0 easy, 1 medium, 2 hard). It travels
 * in JSON and is stored in the database as its number (getValue).
 */
public enum Level {

    @SerializedName("0")
    EASY(0),

    @SerializedName("1")
    MEDIUM(1),

    @SerializedName("2")
    HARD(2);

    private int value;

    Level(int value) {
        this.value = value;
    }

    /**
     * Gets the level from its number.
     *
     * @param value The number of the level.
     * @return The level, or null when no level has this number.
     */
    public static Level getLevel(int value) {
        for (Level level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
