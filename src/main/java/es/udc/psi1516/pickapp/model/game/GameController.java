/*
 * Saves a downloaded game on the device through the three injected DAOs. saveGame empties the
 * stored questions and grammar items, then writes the game's questions, their media and its
 * grammar items. Media rows are kept from one save to the next. A question's media item is only
 * inserted when no row with its id exists yet, and the new row gets a local file name taken from
 * its URL and is marked as not downloaded.
 */
package es.udc.psi1516.pickapp.model.game;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.question.Media;
import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.network.FileManager;

import javax.inject.Inject;

public class GameController {

    private QuestionDao questionDao;
    private MediaDao mediaDao;
    private GrammarDao grammarDao;

    @Inject
    public GameController(QuestionDao questionDao, MediaDao mediaDao, GrammarDao grammarDao) {
        this.questionDao = questionDao;
        this.mediaDao = mediaDao;
        this.grammarDao = grammarDao;
    }

    /**
     * Save game and also register those media items not saved yet
     * @param game
     */
    public void saveGame(Game game) {
        // Delete previous game
        questionDao.clear();
        // Only questions and grammar are cleared, not media, so media rows saved by earlier games
        // keep their file names and downloaded flags.
        grammarDao.clear();

        for (Question question : game.getQuestions()) {
            questionDao.insert(question);
            if (question.getMedia() != null) {
                try {
                    // The lookup is used only as an existence test and its result is discarded; a
                    // missing row shows up as InstanceNotFoundException.
                    mediaDao.getById(question.getMedia().getId());
                } catch (InstanceNotFoundException e) {
                    // Register the media as pending download
                    Media media = question.getMedia();
                    // The local file name is derived from the media URL by FileManager, and false
                    // leaves the row waiting to be downloaded.
                    media.setFile(FileManager.getFileName(question.getMedia().getUrl()));
                    media.setDownloaded(false);
                    mediaDao.insert(media);
                }
            }
        }
        // Grammar items are written only after every question has been handled.
        for (Grammar grammarQuestion : game.getGrammars()) {
            grammarDao.insert(grammarQuestion);
        }
    }
}
