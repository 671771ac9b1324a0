package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.file("a/music/song.mp3", "x");
		Phone.file("a/music/notes.txt", "hello");
		Phone.start();
	}

	@Test
	public void musicKeyShowsTheRootsAndAFolderListsItsFiles() {
		assertTrue(MediaViewer_IT.MV_STATIC_INITIATED);
		assertTrue(Phone.shown().containsAll(java.util.Arrays.asList("a/", "b/", "c/")));

		Phone.select("a/");
		Phone.press(-20);
		assertEquals("/a/", MediaViewer_IT.VIEW.sTotalPath);
		Phone.select("music/");
		Phone.press(-20);
		assertTrue(Phone.shown().containsAll(java.util.Arrays.asList("song.mp3", "notes.txt")));

		Phone.press(-21);
		assertEquals("/a/", MediaViewer_IT.VIEW.sTotalPath);
		assertTrue(Phone.shown().contains("music/"));
	}
}
