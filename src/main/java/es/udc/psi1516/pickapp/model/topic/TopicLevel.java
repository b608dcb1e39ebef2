package es.udc.psi1516.pickapp.model.topic;

/**
 * The levels of a topic. EASY is always open; MEDIUM and HARD are unlocked with coins.
 */
public enum TopicLevel {

    EASY(0, 0),

    MEDIUM(1, 50),

    HARD(2, 100);

    private int value;

    /**
     * Coins it takes to unlock the level.
     */
    private int cost;

    TopicLevel(int value, int cost) {
        this.value = value;
        this.cost = cost;
    }

    /**
     * Gets the level from its number.
     *
     * @param value The number of the level (0, 1 or 2).
     * @return The level, or null when no level has this number.
     */
    public static TopicLevel getLevel(int value) {
        for (TopicLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public int getCost() {
        return cost;
    }
}
