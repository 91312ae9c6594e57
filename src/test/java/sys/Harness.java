package sys;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import sys.lib.JTerminal;
import sys.lib.Midas;
import sys.lib.Shell;

/**
 * Base of the tests: sets a shell up as Shell.main does, with JTerminal on a redirected System.in
 * and System.out, and finds and drives the shell's AWT windows.
 */
public abstract class Harness {
	public static final String ROOT="src/main/java";
	/**
	 * The originals are kept so that restore puts them back after every test.
	 */
	static final InputStream IN=System.in;
	static final PrintStream OUT=System.out;
	/**
	 * Each shell() call replaces this, so it holds only the newest session's output.
	 */
	public static ByteArrayOutputStream out=new ByteArrayOutputStream();

	@Rule public Timeout timeout=Timeout.seconds(60);
	@Rule public TemporaryFolder tmp=new TemporaryFolder();

	@After public void restore() {
		System.setIn(IN);
		System.setOut(OUT);
	}

	public static Shell shell(String input,int privs,String root) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// Autoflush makes printed lines appear in out at once. The streams are redirected before
		// the Shell and JTerminal are made, so the session uses them.
		System.setOut(new PrintStream(out=new ByteArrayOutputStream(),true));
		Shell shell=new Shell();
		shell.M.setPriv(privs);
		shell.M.codebase=root;
		shell.M.devIO=new JTerminal(shell.M);
		shell.boot();
		return shell;
	}

	public static Shell shell(String input) {return shell(input,Midas.ALLPRIV,ROOT);}

	/** Runs one line and returns what the session printed so far. */
	public static String run(Shell shell,String line) {
		shell.runCommand(line);
		// The text covers the whole session so far, so callers check it with contains or endsWith.
		return out.toString();
	}

	public static void waitFor(BooleanSupplier condition) {
		// This has no limit of its own; the 60-second Timeout rule ends a wait that never
		// succeeds.
		while (!condition.getAsBoolean()) {
			try {Thread.sleep(50);} catch (InterruptedException e) {throw new AssertionError(e);}
		}
	}

	/** Waits for a showing frame whose title ends with the given text. */
	public static Frame frame(String title) {
		Frame found[]=new Frame[1];
		waitFor(() -> {
			// Titles match by suffix, and the last matching frame wins.
			for (Frame f:Frame.getFrames()) if (f.isShowing() && f.getTitle().endsWith(title)) found[0]=f;
			return found[0]!=null;
		});
		return found[0];
	}

	/**
	 * Depth-first in component order; returns the first match, or null if there is none.
	 */
	public static <T> T find(Container c,Class<T> type) {
		for (Component child:c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container) {
				T t=find((Container)child,type);
				if (t!=null) return t;
			}
		}
		return null;
	}

	/** Types a line into the window's input field and presses Enter. */
	public static void type(Container window,String line) {
		TextField field=find(window,TextField.class);
		field.setText(line);
		KeyEvent enter=new KeyEvent(field,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ENTER,'\n');
		// The event goes straight to the listeners on the calling thread, not through the AWT
		// event queue.
		for (KeyListener l:field.getKeyListeners()) l.keyPressed(enter);
	}

	public static String text(Container window) {return find(window,TextArea.class).getText();}

	/** Whether the image holds a pixel of the green that PLOT draws in. */
	public static boolean green(BufferedImage image) {
		// 0xff00ff00 is opaque pure green in ARGB.
		for (int x=0;x<image.getWidth();x++) for (int y=0;y<image.getHeight();y++) if (image.getRGB(x,y)==0xff00ff00) return true;
		return false;
	}
}
