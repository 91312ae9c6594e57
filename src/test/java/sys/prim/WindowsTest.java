package sys.prim;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.Test;

import sys.Harness;
import sys.lib.Shell;

/** The two commands that open AWT windows; they run under Xvfb. */
public class WindowsTest extends Harness {

	@Test public void plotOpensItsWindowAndEndsWhenItIsClosed() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("PLOT/BG");
		Frame f=frame("Plot");
		Thread t=s.M.commander.thread;
		assertTrue(t.isAlive());
		f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING));
		t.join(10000);
		assertFalse(t.isAlive());
		assertFalse(f.isDisplayable());
	}

	@Test public void shellguiRunsTypedLinesUntilExit() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("SHELLGUI/BG");
		Thread t=s.M.commander.thread;
		Frame f=frame("Graphical Shell");
		type(f,"RESULTS A 5");
		waitFor(() -> text(f).contains("nM> RESULTS A 5\nI: RESULTS,LABEL=A,VALUE=5\n"));
		assertEquals(5.0,s.M.results.getData("A").toD(),0);
		type(f,"EXIT");
		t.join(10000);
		assertFalse(t.isAlive());
		assertFalse(f.isDisplayable());
	}
}
