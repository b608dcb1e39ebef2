package es.udc.psi1516.pickapp.model.game;

import java.util.List;

/**
 * The result of a game, sent to the server at its end. grammarResults is null, and so left out
 * of the JSON, for a game without grammar.
 */
public class GameResult {

    private long gameId;
    private int correct;
    private int time;
    private boolean hasGrammar;
    private List<GrammarResult> grammarResults;

    public GameResult(long gameId, int correct, int time, boolean hasGrammar,
                      List<GrammarResult> grammarResults) {
        this.gameId = gameId;
        this.correct = correct;
        this.time = time;
        this.hasGrammar = hasGrammar;
        this.grammarResults = grammarResults;
    }

    /**
     * Whether the grammar item of a lesson was answered correctly.
     */
    public static class GrammarResult {

        private long lessonId;
        private boolean correct;

        public GrammarResult(long lessonId, boolean correct) {
            this.lessonId = lessonId;
            this.correct = correct;
        }
    }
}
