package es.udc.psi1516.pickapp.model.game;

/**
 * The server's answer to a game result: the coins won (to add) and the topic's new exp and level
 * (totals, not increments).
 */
public class GameSummary {

    private long topicId;
    private int coins;
    private int exp;
    private int level;

    public long getTopicId() {
        return topicId;
    }

    public int getCoins() {
        return coins;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }
}
