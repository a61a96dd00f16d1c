/*
 * Holds one topical verse entry; verse is text so it can carry a range such as "3-5", and text
 * carries HTML markup.
 */
package com.telsano.kebubible;

public class Definition {
    int chapter, book_number;
    String  verse ,text, book_name;
    public Definition(int book_number,int chapter, String verse, String book_name, String text){
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.book_name = book_name;
        this.book_number = book_number;
    }
}
