package es.udc.psi1516.pickapp.grammar;

/**
 * A lesson page as Gson reads it from a JSON file in the assets' grammar folder: a title, Markdown
 * content and sections of the same shape.
 */
public class LessonContent {

    private String title;
    private String content;
    private LessonContent[] sections;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public LessonContent[] getSections() {
        return sections;
    }
}
