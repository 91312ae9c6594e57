/*
 * Opens the shell's two AWT windows, PLOT and SHELLGUI, as background commands and checks that
 * each one ends when its window is closed or EXIT is typed. The commander's thread and command let
 * the tests join the run and call the plot directly. ended sets the common end condition.
 */
package sys.prim;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import sys.Harness;
import sys.lib.Message;
import sys.lib.Shell;

/** The two commands that open AWT windows; they run under Xvfb. */
public class WindowsTest extends Harness {

	/** Asserts that the command's thread has ended and its window is gone. */
	static void ended(Thread t,Frame f) throws InterruptedException {
		// The 10 s limit turns a thread that never ends into a failed assertion.
		t.join(10000);
		assertFalse(t.isAlive());
		assertFalse(f.isDisplayable());
	}

	@Test public void plotOpensItsWindowAndEndsWhenItIsClosed() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("PLOT/BG");
		Frame f=frame("Plot");
		Thread t=s.M.commander.thread;
		assertTrue(t.isAlive());
		// Dispatching WINDOW_CLOSING acts like the window's close button.
		f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING));
		ended(t,f);
	}

	@Test public void shellguiRunsTypedLinesUntilExit() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("SHELLGUI/BG");
		Thread t=s.M.commander.thread;
		Frame f=frame("Graphical Shell");
		type(f,"RESULTS A 5");
		waitFor(() -> s.M.results.get("A")!=null);
		assertEquals(5.0,s.M.results.getData("A").toD(),0);
		assertTrue(text(f).contains("nM> RESULTS A 5\nI: RESULTS,LABEL=A,VALUE=5\n"));
		// A 17000-character argument goes through the input field; the test waits until B is
		// stored before typing EXIT.
		type(f,"RESULTS B \""+"x".repeat(17000)+"\"");
		waitFor(() -> s.M.results.get("B")!=null);
		type(f,"EXIT");
		ended(t,f);
	}

	@Test public void plotRefreshItemRedraws() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("PLOT/BG");
		Frame f=frame("Plot");
		Plot plot=(Plot)s.M.commander.command;
		Thread.sleep(500);
		BufferedImage image=new BufferedImage(900,400,BufferedImage.TYPE_INT_RGB);
		// Drawing is sent into an image of the frame's size, so the REFRESH item can be checked
		// pixel by pixel.
		plot.MW.graphics=image.createGraphics();
		plot.processMessage(new Message("MAIN",1,"REFRESH"));
		assertTrue(green(image));
		f.setSize(1400,400);
		// After the resize, REFRESH runs again only once the width is over 1280 and the ax array
		// covers it.
		waitFor(() -> plot.ax.length>=plot.MW.position.width && plot.MW.position.width>1280);
		plot.processMessage(new Message("MAIN",1,"REFRESH"));
		f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING));
		ended(s.M.commander.thread,f);
	}
}
