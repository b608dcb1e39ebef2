package es.udc.psi1516.pickapp.game;

import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.utils.images.ImageFetcher;

/**
 * Game App view interface
 * Send events and data to your listener {@link GameActivity}
 */
public interface ImageQuestionFragmentInteraction {
    /**
     * Navigate to lesson
     * @param lesson lesson data
     */
    void onNavigateLesson(final Lesson lesson);

    /**
     * Getter for the shared ImageFetcher instance
     * @return ImageFetcher instance
     */
    ImageFetcher getImageFetcher();
}
