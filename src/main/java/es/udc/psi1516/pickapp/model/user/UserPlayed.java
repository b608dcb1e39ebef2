package es.udc.psi1516.pickapp.model.user;

/**
 * The user's stats in a topic: games played, answers right and wrong, and the exp within the
 * current level.
 */
public class UserPlayed {

    private UserTopicId id;
    private int playedGames;
    private int correct;
    private int wrong;
    private int exp;
    private int level;

    public UserPlayed(UserTopicId id, int playedGames, int correct, int wrong, int exp, int level) {
        this.id = id;
        this.playedGames = playedGames;
        this.correct = correct;
        this.wrong = wrong;
        this.exp = exp;
        this.level = level;
    }

    public UserTopicId getId() {
        return id;
    }

    public int getPlayedGames() {
        return playedGames;
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }
}
