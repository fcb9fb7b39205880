/*
 * Tests a Swing text editor by clicking its menu items directly and checking the window, the text
 * area, files, the clipboard, console output and the exit status. Before each test, stdout and
 * stderr are redirected into byte buffers and a fresh editor is built. After each test, the
 * streams are restored and the frame and editor are disposed. File dialogs are answered through
 * choose.
 */
package zalrero;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Zalrero_01Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit builds a new instance per test, so these hold the real streams from before setUp
	 * replaced them.
	 */
	PrintStream oldOut = System.out;
	PrintStream oldErr = System.err;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	Zalrero_01 editor;

	@Before
	public void setUp() throws Exception {
		// Autoflush makes printed text reach the buffer at once. UTF-8 matches how the asserts
		// decode it, which the Japanese messages need.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(new PrintStream(err, true, "UTF-8"));
		editor = new Zalrero_01();
	}

	@After
	public void tearDown() {
		System.setOut(oldOut);
		System.setErr(oldErr);
		editor.frame.dispose();
		editor.dispose();
	}

	//メニューを押し、出てきたファイル選択で file を選ぶ (null ならキャンセル)
	void choose(JMenuItem item, File file) throws Exception {
		// The click runs on another thread because the chooser dialog blocks its caller until
		// closed, so this thread must stay free to find and answer it.
		Thread click = new Thread(item::doClick);
		click.start();
		JFileChooser chooser = null;
		// Polls every 50 ms with no time limit until a showing JDialog appears.
		while (chooser == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					// Takes the chooser to be the first component of the dialog's content pane.
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		JFileChooser c = chooser;
		// The selection is made on the Swing event thread, since the chooser is a Swing component.
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				c.cancelSelection();
			} else {
				c.setSelectedFile(file);
				c.approveSelection();
			}
		});
		// Waits until the menu action has finished with the chosen file, so the asserts see its
		// result.
		click.join();
	}

	String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void startShowsWindowWithMenus() {
		assertTrue(editor.frame.isShowing());
		assertEquals("ＫＫ式エディター", editor.frame.getTitle());
		assertEquals(editor.menubar, editor.frame.getJMenuBar());
		assertEquals("ファイル(F)", editor.menubar.getMenu(0).getText());
		assertEquals("編集(E)", editor.menubar.getMenu(1).getText());
		assertEquals("ヘルプ(H)", editor.menubar.getMenu(2).getText());
	}

	@Test
	public void newClearsText() {
		editor.text.setText("abc");
		editor.itemNew.doClick();
		assertEquals("", editor.text.getText());
	}

	@Test
	public void openShowsFileLinesOrReportsMissingOrCancel() throws Exception {
		File file = tmp.newFile("in.txt");
		Files.write(file.toPath(), "line1\nline2\n".getBytes("US-ASCII"));
		choose(editor.itemOpen, file);
		// The file's LF line endings come back as CRLF in the text area.
		assertEquals("line1\r\nline2\r\n", editor.text.getText());

		// A missing file prints an error to stderr and leaves the earlier text in place.
		choose(editor.itemOpen, new File(tmp.getRoot(), "none.txt"));
		assertTrue(err.toString("UTF-8").contains("ファイルが開けない"));
		assertEquals("line1\r\nline2\r\n", editor.text.getText());

		choose(editor.itemOpen, tmp.newFile("empty.txt"));
		assertEquals("", editor.text.getText());

		choose(editor.itemOpen, null);
		assertTrue(out.toString("UTF-8").contains("キャンセルされました"));
	}

	@Test
	public void saveWritesText() throws Exception {
		File file = new File(tmp.getRoot(), "out.txt");
		editor.text.setText("line1\nline2");
		choose(editor.itemSave, file);
		// readAllLines splits on either line ending, so the file's separator style does not matter
		// here.
		assertEquals(Arrays.asList("line1", "line2"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void closeExitsWithZero() {
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so the manager can be swapped back later. checkExit
		// throws instead, turning System.exit into an exception that carries the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			editor.itemClose.doClick();
			// Reached only if the click returned without trying to exit.
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void cutPasteCopyUseClipboard() throws Exception {
		editor.text.setText("abc def");
		editor.text.select(0, 3);
		editor.itemCut.doClick();
		assertEquals(" def", editor.text.getText());
		assertEquals("abc", clipboard());

		// Position 4 is the end of " def", so the paste appends "abc".
		editor.text.setCaretPosition(4);
		editor.itemPaste.doClick();
		assertEquals(" defabc", editor.text.getText());

		editor.text.select(1, 4);
		editor.itemCopy.doClick();
		assertEquals("def", clipboard());
		assertEquals(" defabc", editor.text.getText());
	}

	@Test
	public void versionPrintsVersion() throws Exception {
		editor.itemVersion.doClick();
		// trim drops the trailing line separator of the printed line.
		assertEquals("kk式エディター Ver0.1", out.toString("UTF-8").trim());
	}
}
