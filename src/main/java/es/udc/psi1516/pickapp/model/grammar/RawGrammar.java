/*
 * Parcelable holder for a grammar question already split up for display: its id, its lesson, the
 * text fragments, the correct words and the wrong words. writeToParcel writes the id and then the
 * three arrays, and the Parcel constructor reads them back in the same order. The lesson is not
 * written to the parcel, so an instance rebuilt from a Parcel has a null lesson until setLesson is
 * called.
 */
package es.udc.psi1516.pickapp.model.grammar;

import android.os.Parcel;
import android.os.Parcelable;

import es.udc.psi1516.pickapp.model.lesson.Lesson;

public class RawGrammar implements Parcelable{
    private long id;
    /**
     * Text fragments in display order; in SqliteGrammarDao.getRandom each gap to fill is a "*"
     * entry.
     */
    private String[] textParts;
    private String[] wrongWords;
    /**
     * Answers for the "*" gaps, one for each gap, in the same order.
     */
    private String[] correctWords;
    private Lesson lesson;

    /**
     * Arguments take correctWords before wrongWords, which differs from the order of the fields.
     */
    public RawGrammar(long id, Lesson lesson, String[] textParts, String[] correctWords, String[] wrongWords) {
        this.id = id;
        this.textParts = textParts;
        this.correctWords = correctWords;
        this.wrongWords = wrongWords;
        this.lesson = lesson;
    }

    /**
     * The read order must match writeToParcel exactly (id, textParts, correctWords, wrongWords),
     * or the arrays end up in the wrong fields.
     */
    protected RawGrammar(Parcel in) {
        id = in.readLong();
        textParts = in.createStringArray();
        correctWords = in.createStringArray();
        wrongWords = in.createStringArray();
    }

    public static final Creator<RawGrammar> CREATOR = new Creator<RawGrammar>() {
        @Override
        public RawGrammar createFromParcel(Parcel in) {
            return new RawGrammar(in);
        }

        @Override
        public RawGrammar[] newArray(int size) {
            return new RawGrammar[size];
        }
    };

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so any change made by the caller also changes this object.
     */
    public String[] getWrongWords() {
        return wrongWords;
    }

    public void setWrongWords(String[] wrongWords) {
        this.wrongWords = wrongWords;
    }


    public String[] getTextParts() {
        return textParts;
    }

    public void setTextParts(String[] textParts) {
        this.textParts = textParts;
    }

    public String[] getCorrectWords() {
        return correctWords;
    }

    public void setCorrectWords(String[] correctWords) {
        this.correctWords = correctWords;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeStringArray(textParts);
        parcel.writeStringArray(correctWords);
        parcel.writeStringArray(wrongWords);
    }
}
