package com.telsano.kebubible;

/**
 * One verse with its book name and highlight colour ("" when none).
 */
public class Verse {
    int book_number, chapter, verse;
    /**
     * highlight holds a colour such as "#ffeb3b"; the tests read "" for an unhighlighted verse.
     */
    String text, book_name, highlight;
    public Verse(int book_number, int chapter, int verse, String text, String book_name, String highlight){
        this.book_number = book_number;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.book_name = book_name;
        this.highlight = highlight;
    }
}
