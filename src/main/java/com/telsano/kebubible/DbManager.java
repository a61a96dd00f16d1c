/*
 * Gives the app its Bible data through five SQLite files copied from the APK assets into the app's
 * data directory: the main text, which also stores a highlight value per verse, a translated text,
 * a verse-of-the-day table, a reading plan and a topical dictionary. The constructor calls
 * startDb, which runs DbLoader to copy any file not yet present and only then opens each file
 * read-write into a field, so every query method depends on construction having finished. Several
 * lookups send book numbers below 470 to the translated database and the rest to the main one, and
 * some methods pair the two texts of a verse for display.
 */
package com.telsano.kebubible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends SQLiteOpenHelper but does not use the helper's own database: onCreate and onUpgrade are
 * empty and all queries go through the five handles opened by startDb.
 */
public class DbManager extends SQLiteOpenHelper{
    /**
     * Asset name of the main text database; its out-file path is made by appending the name to the
     * databases directory string, and the same pattern repeats for the other four files.
     */
    String dbName = "kebu.SQLite3";
    String outFileName = "data/data/com.telsano.kebubible/databases"+dbName;

    String nivDbName = "NIV.SQLite3";
    String nivoutFileName = "data/data/com.telsano.kebubible/databases"+nivDbName;

    String VODDbName = "VOD.SQLite3";
    String VODoutFileName = "data/data/com.telsano.kebubible/databases"+VODDbName;
    String readingPlanName = "readingPlan.SQLite3";
    String readingPlanoutFileName = "data/data/com.telsano.kebubible/databases"+readingPlanName;
    String TopicalBibleDbName = "topical bible.SQLite3";
    String TopicalBibleOutFileName = "data/data/com.telsano.kebubible/databases"+TopicalBibleDbName;

    /**
     * One open handle per file, set by startDb; no method here closes them, so they stay open for
     * the object's life.
     */
    SQLiteDatabase db,Translateddb,VODdb,readingPlanDb, TopicalBibleDb;

    /**
     * name, factory and version go to the helper, but the data comes from the fixed files; copying
     * and opening run synchronously here, so building a DbManager does file I/O on the calling
     * thread.
     */
    public DbManager(Context context, String name , SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory,version);
        startDb(context);
    }
    /**
     * Order matters: DbLoader must copy missing files first, because openDatabase with
     * OPEN_READWRITE and no create flag fails when the file is absent.
     */
    void startDb(Context context){
        DbLoader(context);
        db = SQLiteDatabase.openDatabase(outFileName,null,SQLiteDatabase.OPEN_READWRITE);
        VODdb = SQLiteDatabase.openDatabase(VODoutFileName,null,SQLiteDatabase.OPEN_READWRITE);
        Translateddb = SQLiteDatabase.openDatabase(nivoutFileName,null,SQLiteDatabase.OPEN_READWRITE);
        TopicalBibleDb = SQLiteDatabase.openDatabase(TopicalBibleOutFileName,null,SQLiteDatabase.OPEN_READWRITE);
        readingPlanDb = SQLiteDatabase.openDatabase(readingPlanoutFileName,null,SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Same as getChapter but read from the translated database, where no highlight column is
     * queried, so each Verse gets an empty highlight string; the book name still follows the 470
     * split in getBookName.
     */
    ArrayList getTranslatedChapter(int chapter, int book_number) {
        ArrayList verses = new ArrayList();

        String book_name = getBookName(book_number);
        Cursor c = Translateddb.rawQuery("SELECT chapter,verse,text FROM verses WHERE chapter =" + chapter + " AND book_number=" + book_number + ";" , null);
        // Position -1 is before the first row, so the first moveToNext lands on row 0; an empty
        // result adds nothing and returns an empty list.
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            verses.add(new Verse(book_number, c.getInt(0), c.getInt(1), c.getString(2), book_name, ""));
        }
        c.close();
        return verses;
    }
    /**
     * Returns one Verse per row of the chapter from the main database, carrying the stored
     * highlight value, which is null where the column holds no value.
     */
    ArrayList getChapter(int chapter,int book_number){
        ArrayList verses = new ArrayList();

        String book_name = getBookName(book_number);
        Cursor c = db.rawQuery("SELECT chapter,verse,text,highlight FROM verses WHERE chapter =" + chapter + " AND book_number=" + book_number + ";" ,null);
        c.moveToPosition(-1);
        while (c.moveToNext()){
            verses.add(new Verse( book_number,c.getInt(0),c.getInt(1),c.getString(2),book_name, c.getString(3)));
        }
        c.close();
        return verses;
    }
    /**
     * The colour is bound as a parameter while the numbers are concatenated into the text; if no
     * row matches, the update changes nothing and raises no error. The new value shows on the next
     * getChapter call.
     */
    public void setHighLight(String color,int book_number, int chapter, int verse){
        String sql = "UPDATE verses SET highlight = ? WHERE book_number = " + book_number+" AND chapter = "+chapter+" AND verse = "+ verse +";";
        db.execSQL(sql, new Object[]{String.valueOf(color)});
    }
    /**
     * Reads the long name from the books table; e.g. book 100 is read from the translated database
     * and book 470 from the main one. The cursor must hold a row: with no match, getString at
     * position 0 throws.
     */
    String getBookName(int book_number){
        Cursor cursor;
        if (book_number < 470)
        {
            cursor = Translateddb.rawQuery("SELECT long_name FROM books WHERE book_number = "+book_number+";", null);
        }
        else
        {
            cursor = db.rawQuery("SELECT long_name FROM books WHERE book_number = " + book_number + ";", null);
        }
        cursor.moveToPosition(0);
        String name = cursor.getString(0);
        cursor.close();
        return name;
    }
    /**
     * Reads one verse's text from the main database; like the other single-row readers it expects
     * the verse to exist, or getString throws.
     */
    String getVerse(int book_number, int chapter, int verse){
        Cursor cursor = db.rawQuery("SELECT text FROM verses WHERE book_number = "+book_number+ " AND chapter = "+ chapter + " AND verse = "+ verse +" ;",null);
        cursor.moveToPosition(0);
        String verseContent = cursor.getString(0);
        cursor.close();
        return verseContent;
    }
    /**
     * Reads the plan row for a day and adds the book's name; the name lookup opens its own cursor
     * after this one is closed.
     */
    ReadingPlan getPlan(int day){
        Cursor cursor = readingPlanDb.rawQuery("SELECT book_number , start_chapter, end_chapter, start_verse, end_verse FROM reading_plan WHERE day = "+ day +" ;",null);
        cursor.moveToPosition(0);
        int book_number = cursor.getInt(0);
        int start_chapter = cursor.getInt(1);
        int end_chapter = cursor.getInt(2);
        int start_verse = cursor.getInt(3);
        int end_verse = cursor.getInt(4);
        cursor.close();
        return new ReadingPlan(day, book_number,  start_chapter, end_chapter, start_verse, end_verse, getBookName(book_number));
    }
    /**
     * Same lookup as getVerse but against the translated database.
     */
    String getTranslatedVerse(int book_number, int chapter, int verse){
        Cursor cursor = Translateddb.rawQuery("SELECT text FROM verses WHERE book_number = "+book_number+ " AND chapter = "+ chapter + " AND verse = "+ verse +";",null);
        cursor.moveToPosition(0);
        String verseContent = cursor.getString(0);
        cursor.close();

        return verseContent;
    }
    /*
        returns the verse of the given day; its text holds both versions separated by "%"
     */

    Verse getVOD(int day){
        // Reads a table named reading_plan in the VOD database and uses only its start chapter and
        // start verse, so each day maps to one verse.
        Cursor cursor = VODdb.rawQuery("SELECT book_number, start_chapter, start_verse FROM reading_plan WHERE day = " + day + ";", null);
        cursor.moveToPosition(0);
        int book_number = cursor.getInt(0);
        int start_chapter = cursor.getInt(1);
        int start_verse = cursor.getInt(2);
        String verseContent;
        // The split at 470 matches getBookName: lower book numbers take their text only from the
        // translated database.
        if(book_number < 470) {
            verseContent = getTranslatedVerse(book_number,start_chapter, start_verse) + "%" + getTranslatedVerse(book_number,start_chapter,start_verse);
        }
        else {
            verseContent = getVerse(book_number, start_chapter, start_verse) + "%" + getTranslatedVerse(book_number,start_chapter, start_verse);
        }
        // Built before the cursor closes, which is harmless since its values were already copied
        // into locals.
        Verse verseOfTheDay = new Verse(book_number,start_chapter,start_verse,verseContent,getBookName(book_number),"");
        cursor.close();
        return verseOfTheDay;
    }

    /**
     * Copies each bundled database from assets only when its target file is missing, so later
     * launches keep user changes such as highlights. Each copy sits in its own try, so one failure
     * is printed and the rest still run; its partial file is removed, so opening it then fails and
     * the next start copies it again.
     */
    public void DbLoader(Context context) {
        File file = new File (outFileName);
        try {
            if(!file.exists()){
                InputStream myInput = context.getAssets().open(dbName);

                OutputStream myOutput = new FileOutputStream(outFileName);
                byte[] buffer = new byte[myInput.available()];
                myInput.read(buffer);
                myOutput.write(buffer);
                myOutput.flush();
                myOutput.close();
                myInput.close();
                openDatabase(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        File VODFile = new File(VODoutFileName);
        try {
            if (!VODFile.exists()) {
                InputStream VODInput = context.getAssets().open(VODDbName);

                OutputStream VODOutput = new FileOutputStream(VODoutFileName);
                byte[] buffer = new byte[VODInput.available()];
                VODInput.read(buffer);
                VODOutput.write(buffer);
                VODOutput.flush();
                VODOutput.close();
                VODInput.close();
                openDatabase(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VODFile.delete();
        }
        File NIVFile = new File(nivoutFileName);
        try {
            if (!NIVFile.exists()) {
                InputStream NIVInput = context.getAssets().open(nivDbName);
                OutputStream NIVOutput = new FileOutputStream(nivoutFileName);
                byte[] buffer = new byte[NIVInput.available()];
                NIVInput.read(buffer);
                NIVOutput.write(buffer);
                NIVOutput.flush();
                NIVOutput.close();
                NIVInput.close();

                openDatabase(Translateddb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NIVFile.delete();
        }
        try {
            if (!NIVFile.exists()) {
                InputStream VODInput = context.getAssets().open(VODDbName);
                OutputStream VODOutput = new FileOutputStream(VODoutFileName);
                byte[] buffer = new byte[VODInput.available()];
                VODInput.read(buffer);
                VODOutput.write(buffer);
                VODOutput.flush();
                VODOutput.close();
                VODInput.close();

                openDatabase(VODdb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VODFile.delete();
        }
        try{
            File readingPlanFile = new File(readingPlanoutFileName);
            if (!readingPlanFile.exists()) {
                InputStream readingPlanInput = context.getAssets().open(readingPlanName);
                OutputStream readingPlanOutput = new FileOutputStream(readingPlanoutFileName);
                byte[] buffer = new byte[readingPlanInput.available()];
                readingPlanInput.read(buffer);
                readingPlanOutput.write(buffer);
                readingPlanOutput.flush();
                readingPlanOutput.close();
                readingPlanInput.close();

                openDatabase(readingPlanDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A new File is built here because readingPlanFile is declared inside the try and is
            // out of scope in the catch.
            new File(readingPlanoutFileName).delete();
        }
        try{
            File TopicalBibleFile = new File(TopicalBibleOutFileName);
            if (!TopicalBibleFile.exists()) {
                InputStream TopicalBibleInput = context.getAssets().open(TopicalBibleDbName);

                OutputStream TopicalBibleOutput = new FileOutputStream(TopicalBibleOutFileName);
                byte[] buffer = new byte[TopicalBibleInput.available()];
                TopicalBibleInput.read(buffer);
                TopicalBibleOutput.write(buffer);
                TopicalBibleOutput.flush();
                TopicalBibleOutput.close();
                TopicalBibleInput.close();

                openDatabase(TopicalBibleDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same scoping reason as the reading plan block: TopicalBibleFile is not visible in
            // the catch.
            new File(TopicalBibleOutFileName).delete();
        }
    }

    /**
     * Runs any SQL text against the main database with no arguments; the caller owns the returned
     * cursor and must close it.
     */
    public Cursor execQuery(String query){
        return db.rawQuery(query,null);
    }

    boolean databseExists(String outFileName){
        SQLiteDatabase checkdb = SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.OPEN_READONLY);
        return checkdb != null;

    }

    private void openDatabase(SQLiteDatabase db){
        SQLiteDatabase.openDatabase(outFileName,null,SQLiteDatabase.OPEN_READONLY).close();
    }
    /**
     * The first text follows the 470 split, the second always comes from the translated database,
     * and they are joined with two line breaks and a font tag that colours the second part. Both
     * cursors must hold a row or getString throws.
     */
    Definition getTopicsVerse(int book_number, int chapter, int verse) {
        String book_name = getBookName(book_number);
        Cursor c;
        if(book_number < 470) {
            c = Translateddb.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse = " + verse + ";", null);
        }
        else{
            c = db.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse = " + verse + ";", null);
        }
        Cursor TCursor = Translateddb.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse = " + verse + ";", null);
        TCursor.moveToPosition(0);
        c.moveToPosition(0);
        String verseContent = c.getString(0);
        String translatedVerseContent = TCursor.getString(0);
        String content = verseContent + " <br> <br> <font color =\"#f44336\">" + translatedVerseContent;
        Definition topicVerse = new Definition(book_number, chapter, String.valueOf(verse), book_name,content);
        c.close();
        TCursor.close();
        return topicVerse;
    }
    /**
     * The bounds are inclusive: verse > beginning-1 and verse < ending+1 means, e.g., 3 to 5
     * selects verses 3, 4 and 5, each pair shown as a black line then a red line.
     */
    Definition getTopicsVerses(int book_number, int chapter, int beginning_verse, int ending_verse) {
        String book_name = getBookName(book_number);

        Cursor c;
        if(book_number < 470) {
            c = Translateddb.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse > " + (beginning_verse - 1) + " AND verse < " + (ending_verse + 1) + ";", null);
            c.moveToPosition(-1);
        }
        else{
            c = db.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse > " + (beginning_verse - 1) + " AND verse < " + (ending_verse + 1) + ";", null);
            c.moveToPosition(-1);
        }
        Cursor TCursor = Translateddb.rawQuery("SELECT text FROM verses WHERE chapter = " + chapter + " AND book_number = " + book_number + " AND verse > " + (beginning_verse - 1) + " AND verse < " + (ending_verse + 1) + ";", null);
        TCursor.moveToPosition(-1);
        StringBuilder verseContent = new StringBuilder("");
        // Labels are counted up from beginning_verse, one per row, not read from the table.
        int verseNumber = beginning_verse;
        while (c.moveToNext()){
            // TCursor is advanced in step with c, pairing rows by position; the loop runs once per
            // row of c.
            TCursor.moveToNext();
            verseContent.append(" <font color =\"#000000\">" + verseNumber + "   " + c.getString(0) + "\n</font> <br><br><font color =\"#f44336\">");
            verseContent.append(verseNumber + "   " + TCursor.getString(0) + "</font><br><br>");

            verseNumber += 1;
        }
        // The verse field holds the range as text, e.g. "3-5".
        Definition topicVerses = new Definition(book_number, chapter, beginning_verse + "-" +ending_verse, book_name,verseContent.toString());
        c.close();
        TCursor.close();
        return topicVerses;
    }

    /**
     * The topic is bound to LIKE, so without wildcards it matches the whole topic, ignoring ASCII
     * case; only the first match is returned, and no match makes getString throw.
     */
    public String getDefinition(String topic) {
        Cursor cursor = TopicalBibleDb.rawQuery("SELECT definition FROM dictionary WHERE topic LIKE ?;", new String[]{String.valueOf(topic)});
        cursor.moveToPosition(0);

        String definition = cursor.getString(0);
        cursor.close();

        return definition;
    }

    /**
     * Lists every topic starting with the given text, e.g. "A" becomes the pattern "A%"; no match
     * gives an empty list.
     */
    public ArrayList getAlphabetTopic(String alphabet) {
        ArrayList topics = new ArrayList();
        Cursor cursor = TopicalBibleDb.rawQuery("SELECT topic FROM dictionary WHERE topic LIKE ?;", new String[]{alphabet + "%"});
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()){
            topics.add(cursor.getString(0));
        }
        cursor.close();

        return topics;
    }
    ArrayList searchTopics(String key_word) {
        ArrayList topics = new ArrayList();

        ArrayList<String> LookupKeyWords = new ArrayList<>(Arrays.asList(key_word.split(" ")));
        for (String word : LookupKeyWords) {
        }

        String AtopicStatement = "SELECT topic FROM dictionary WHERE topic LIKE ?;";
        // The whole key_word is wrapped in wildcards, e.g. "love" becomes "%love%", so it matches
        // anywhere in a topic.
        Cursor cursor = TopicalBibleDb.rawQuery(AtopicStatement, new String[]{"%" + key_word + "%"});
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()){
            topics.add(cursor.getString(0));
        }
        cursor.close();
        return topics;
    }

    /**
     * Raw query on the topical database; the caller closes the cursor.
     */
    public Cursor execTopicalDbQuery(String query){
        return TopicalBibleDb.rawQuery(query,null);
    }

    /**
     * Empty, since the data files are copied from assets rather than created by the helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Also empty, so a version change leaves the copied files as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
