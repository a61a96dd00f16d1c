package com.telsano.kebubible;

/**
 * One day of the reading plan: a passage of one book, from start chapter and verse to end chapter
 * and verse.
 */
public class ReadingPlan {
    /**
     * Both chapters come before both verses; the test's day 2 reads book 470, chapter 5, verses 1
     * to 6.
     */
    int day, book_number, start_chapter, end_chapter, start_verse, end_verse;
    String book_name;
    public ReadingPlan(int day, int book_number, int start_chapter, int end_chapter, int start_verse, int end_verse, String book_name){
        this.day = day;
        this.book_number = book_number;
        this.start_chapter = start_chapter;
        this.end_chapter = end_chapter;
        this.start_verse = start_verse;
        this.end_verse = end_verse;
        this.book_name = book_name;
    }
}
