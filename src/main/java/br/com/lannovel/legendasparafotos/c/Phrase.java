/*
 * Holds one phrase's text, which PhraseAdapter shows and passes on.
 */
package br.com.lannovel.legendasparafotos.c;

public class Phrase {
    private String text;
    public Phrase() {
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
