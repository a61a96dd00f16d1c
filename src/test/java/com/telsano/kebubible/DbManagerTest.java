/*
 * Checks DbManager under Robolectric against its bundled databases. Each test starts from an
 * emptied data folder and a newly built DbManager, so copied files and highlights never carry over
 * from one test to the next. The tests cover chapter, verse and book-name lookups, highlights, the
 * reading plan, the verse of the day, topical-bible lookups and raw queries. Book numbers from 470
 * up give the Kebu text and book name, and numbers below 470 give the English ones. Every expected
 * count and string comes from the contents of those bundled databases.
 */
package com.telsano.kebubible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    /**
     * A relative path, so it resolves against the working directory, which is where DbManager's
     * relative paths also land.
     */
    private static final File DATA_FOLDER = new File("data/data/com.telsano.kebubible");
    private DbManager dbManager;

    @Before
    public void installApp() {
        // A fresh app data folder, as Android makes at install; DbManager's relative paths land in it.
        deleteAll(new File("data"));
        // mkdirs returns true only when it creates the folder, so this also proves that deleteAll
        // removed the old tree.
        assertTrue(DATA_FOLDER.mkdirs());
        dbManager = start();
    }

    private static DbManager start() {
        // Arguments are the database name, a null cursor factory and version 1. Each call builds a
        // new manager over the same files, so a second call acts as a later app start.
        return new DbManager(RuntimeEnvironment.getApplication(), "kebu.SQLite3", null, 1);
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. listFiles returns
     * null for a plain file or a missing path, which ends the recursion.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * The cast is needed because DbManager hands back raw ArrayLists.
     */
    private static Verse verse(ArrayList verses, int index) {
        return (Verse) verses.get(index);
    }

    @Test
    public void setupCopiesAndOpensAllFiveDatabases() {
        for (String name : new String[]{"kebu.SQLite3", "NIV.SQLite3", "VOD.SQLite3", "readingPlan.SQLite3", "topical bible.SQLite3"}) {
            // The copy is checked at "databases" joined straight onto the database name with no
            // separator, for example databaseskebu.SQLite3, and it must be non-empty.
            assertTrue(name, new File(DATA_FOLDER, "databases" + name).length() > 0);
        }
        assertTrue(dbManager.db.isOpen() && dbManager.Translateddb.isOpen() && dbManager.VODdb.isOpen()
                && dbManager.readingPlanDb.isOpen() && dbManager.TopicalBibleDb.isOpen());
    }

    @Test
    public void readsChaptersVersesAndBookNamesOnBothSidesOf470() {
        // Arguments are the chapter and then the book number, so this reads Matthew 5 at book 470,
        // which holds six verses. A verse with no highlight carries an empty string, not null.
        ArrayList chapter = dbManager.getChapter(5, 470);
        assertEquals(6, chapter.size());
        assertEquals("Kebu sample text, Matthew 5:1.", verse(chapter, 0).text);
        assertEquals("Matthew (Kebu sample)", verse(chapter, 0).book_name);
        assertEquals("", verse(chapter, 0).highlight);

        // Book 10 is below 470, so the translated chapter carries the English book name.
        ArrayList translated = dbManager.getTranslatedChapter(1, 10);
        assertEquals(3, translated.size());
        assertEquals(3, verse(translated, 2).verse);
        assertEquals("English sample text, Genesis 1:3.", verse(translated, 2).text);
        assertEquals("Genesis", verse(translated, 2).book_name);

        assertEquals("Kebu sample text, John 3:16.", dbManager.getVerse(500, 3, 16));
        assertEquals("English sample text, John 3:16.", dbManager.getTranslatedVerse(500, 3, 16));
        // Book 230 is below 470 and gets the English name, while 500 gets the Kebu name.
        assertEquals("Psalms", dbManager.getBookName(230));
        assertEquals("John (Kebu sample)", dbManager.getBookName(500));
    }

    @Test
    public void absentVerseThrows() {
        // Matthew 5 has no verse 99, and the missing row comes out as
        // CursorIndexOutOfBoundsException rather than a null or empty string.
        assertThrows(CursorIndexOutOfBoundsException.class, () -> dbManager.getVerse(470, 5, 99));
    }

    @Test
    public void highlightShowsInChapterAndSurvivesALaterStart() {
        // Arguments are the colour first, then the book, chapter and verse.
        dbManager.setHighLight("#ffeb3b", 470, 5, 3);

        // A fresh DbManager must still see the colour, so it has to be stored in the database
        // file. Index 2 is verse 3, and its neighbour at index 3 stays blank.
        ArrayList chapter = start().getChapter(5, 470);
        assertEquals("#ffeb3b", verse(chapter, 2).highlight);
        assertEquals("", verse(chapter, 3).highlight);
    }

    @Test
    public void planGivesTheDaysPassage() {
        ReadingPlan plan = dbManager.getPlan(2);
        // Field order is day, book, start chapter, end chapter, start verse and end verse: Matthew
        // 5:1 to 5:6.
        assertEquals(Arrays.asList(2, 470, 5, 5, 1, 6),
                Arrays.asList(plan.day, plan.book_number, plan.start_chapter, plan.end_chapter, plan.start_verse, plan.end_verse));
        assertEquals("Matthew (Kebu sample)", plan.book_name);
    }

    @Test
    public void verseOfTheDayJoinsBothTextsAndUsesTheTranslationTwiceBelow470() {
        // The verse-of-the-day text joins the two texts with %, Kebu first. Day 2's Psalm is below
        // 470, so the English text fills both sides.
        Verse verse = dbManager.getVOD(1);
        assertEquals("Kebu sample text, John 3:16.%English sample text, John 3:16.", verse.text);
        assertEquals("John (Kebu sample)", verse.book_name);

        Verse psalm = dbManager.getVOD(2);
        assertEquals("English sample text, Psalms 23:1.%English sample text, Psalms 23:1.", psalm.text);
        assertEquals("Psalms", psalm.book_name);
    }

    @Test
    public void topicalBibleDefinesListsAndSearchesTopics() {
        // The lowercase "grace" finds the topic listed as Grace.
        assertEquals("Kindness from God that nobody earns.", dbManager.getDefinition("grace"));
        // Topics are filtered by their starting letter, so the empty string matches all five.
        assertEquals(Arrays.asList("Faith", "Forgiveness"), dbManager.getAlphabetTopic("F"));
        assertEquals(Arrays.asList("Faith", "Forgiveness", "Grace", "Love", "Prayer"), dbManager.getAlphabetTopic(""));
        // The search matches inside a name: "give" finds Forgiveness.
        assertEquals(Arrays.asList("Forgiveness"), dbManager.searchTopics("give"));
    }

    @Test
    public void topicVersesHoldBothTextsAndAnInclusiveNumberedRange() {
        Definition single = dbManager.getTopicsVerse(470, 5, 3);
        // Kebu text comes first, then two breaks, then the English text in a red font tag. The
        // verse number is a string.
        assertEquals("Kebu sample text, Matthew 5:3. <br> <br> <font color =\"#f44336\">English sample text, Matthew 5:3.", single.text);
        assertEquals("3", single.verse);

        // The range is inclusive, so 3 to 5 gives "3-5". Each line starts with its number and
        // three spaces, and each English line ends with </font>.
        Definition range = dbManager.getTopicsVerses(470, 5, 3, 5);
        assertEquals("3-5", range.verse);
        assertEquals("Matthew (Kebu sample)", range.book_name);
        for (int n = 3; n <= 5; n++) {
            assertTrue(range.text.contains(n + "   Kebu sample text, Matthew 5:" + n + "."));
            assertTrue(range.text.contains(n + "   English sample text, Matthew 5:" + n + ".</font>"));
        }
        assertTrue(!range.text.contains("5:2.") && !range.text.contains("5:6."));
    }

    @Test
    public void rawQueriesReachThePrimaryAndTopicalDatabases() {
        Cursor verses = dbManager.execQuery("SELECT COUNT(*) FROM verses");
        verses.moveToFirst();
        // The primary database holds eight verse rows, and the dictionary holds the five topics
        // listed above.
        assertEquals(8, verses.getInt(0));
        Cursor topics = dbManager.execTopicalDbQuery("SELECT COUNT(*) FROM dictionary");
        topics.moveToFirst();
        assertEquals(5, topics.getInt(0));
        assertTrue(dbManager.databseExists(dbManager.outFileName));
    }
}
