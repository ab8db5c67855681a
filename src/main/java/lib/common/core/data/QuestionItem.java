/*
 * Holds a question's text, stored exactly as given, null included.
 */
package lib.common.core.data;

/**
 * One question of a list; empty text keeps an invisible row.
 */
public class QuestionItem {
    public String text;

    public QuestionItem(String text) {
        this.text = text;
    }
}
