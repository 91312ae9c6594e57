/*
 * Starts shell sessions from the BrowserIF applet with the test acting as the browser, then checks
 * through the resulting SHELLGUI window what each session does. session sets the "browser"
 * property, shows the applet through start and presses its button, then returns the new window.
 * The shared lists record every page the applets ask the browser to show and every frame opened.
 * The tests check by browser vendor, for PLOT/WIN, for EXPLAIN and for an http codebase.
 */
package sys.lib;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import sys.Harness;
import sys.libg.MApplet;
import sys.libg.MMenu;

/**
 * Sessions started through the BrowserIF applet. The test does the browser's part: an AppletStub,
 * an AppletContext that records what it is asked to show, and a frame for each applet.
 */
@SuppressWarnings("removal")
public class BrowserTest extends Harness {
	/**
	 * Holds "url target" for each call to the test's AppletContext; it is synchronized because
	 * those calls may come from session threads while the test thread polls it.
	 */
	List<String> shown=Collections.synchronizedList(new ArrayList<>());
	/**
	 * Every frame that start opens, including ones opened for requested MApplet pages, so close
	 * can dispose all of them after each test.
	 */
	List<Frame> frames=new ArrayList<>();

	@After public void close() {for (Frame f:frames) f.dispose();}

	/** Shows the applet in a frame of its own, then calls init(), as a browser does. */
	<T extends Applet> T start(T applet,String name,URL codebase) {
		// Every AppletContext call is handled as showDocument(url,target): the first two arguments
		// are recorded joined by one space and null is returned.
		AppletContext context=(AppletContext)Proxy.newProxyInstance(null,new Class<?>[] {AppletContext.class},(p,m,a) -> {
			shown.add(a[0]+" "+a[1]);
			// A page whose URL ends in "-mapplet.html" gets a real MApplet in its own frame, with
			// the same codebase, so that a plot asking for that page has an applet to draw into.
			if (a[0].toString().endsWith("-mapplet.html")) start(new MApplet(),"MApplet",codebase);
			return null;
		});
		// Only three stub methods are answered: getParameter returns the applet's name whatever
		// parameter is asked for, and all other methods return null.
		applet.setStub((AppletStub)Proxy.newProxyInstance(null,new Class<?>[] {AppletStub.class},(p,m,a) ->
			m.getName().equals("getCodeBase") ? codebase : m.getName().equals("getParameter") ? name
			: m.getName().equals("getAppletContext") ? context : null));
		Frame f=new Frame();
		frames.add(f);
		f.add(applet);
		f.setSize(900,400);
		f.setVisible(true);
		// validate comes after init so that components added by init are laid out.
		applet.init();
		f.validate();
		return applet;
	}

	/** Presses the applet's button and returns the SHELLGUI window of the session it starts. */
	Frame session(String vendor,URL codebase) {
		// A null vendor removes the property, so the session sees no browser at all.
		if (vendor==null) System.clearProperty("browser"); else System.setProperty("browser",vendor);
		BrowserIF browser=start(new BrowserIF(),"BrowserIF",codebase);
		Button button=find(browser,Button.class);
		// The press is simulated by calling actionPerformed directly, with the button as source
		// and its label as the command.
		browser.actionPerformed(new ActionEvent(button,ActionEvent.ACTION_PERFORMED,button.getLabel()));
		return frame("Graphical Shell");
	}

	/** Types a line and waits until the window shows the text. */
	static void expect(Frame f,String line,String text) {
		type(f,line);
		waitFor(() -> text(f).contains(text));
	}

	/** Ends the session and waits until its window is gone. */
	static void exit(Frame f) {
		type(f,"EXIT");
		waitFor(() -> !f.isDisplayable());
	}

	/**
	 * File.toURI ends an existing directory's URI with "/", so names can be appended:
	 * root()+"sys/html/plot_exp.htm" gives the page under src/main/java.
	 */
	static URL root() throws Exception {return new File(ROOT).getAbsoluteFile().toURI().toURL();}

	@Test public void onlyNetscapeSessionsQueryTheOsAndNoneRunsOsCommands() throws Exception {
		// Each row holds a vendor and the ENV.USER the session should report: the real user name
		// only under Netscape, "unknown" for another vendor or no property.
		String vendors[][]={{"Netscape Navigator",System.getProperty("user.name")},{"Microsoft Internet Explorer","unknown"},{null,"unknown"}};
		for (String vendor[]:vendors) {
			Frame f=session(vendor[0],root());
			expect(f,"RESULTS ENV.USER","ENV.USER        = "+vendor[1]+"\n");
			// The OS command is refused under every vendor.
			expect(f,"ls","ERROR: No privilege to run OS command: ls");
			exit(f);
		}
	}

	@Test public void plotWinDrawsIntoTheAppletOfThePageItAsksFor() throws Exception {
		Frame f=session("Netscape Navigator",root());
		expect(f,"PLOT/WIN=","INFO: Trying to run in window: MApplet");
		waitFor(() -> Registry.windows.get("Mapplet:Plot")!=null);
		// The first page asked for is split back into its URL and its target.
		String page[]=shown.get(0).split(" ");
		assertTrue(page[0].startsWith(root().toString()) && page[0].endsWith("-mapplet.html"));
		assertEquals("index1",page[1]);
		// Reads the requested page itself and checks that it names the applet MApplet, which is
		// the name that start passes to the stub.
		assertTrue(new String(new URL(page[0]).openStream().readAllBytes()).contains("<param name=\"Name\" value=\"MApplet\">"));

		MApplet applet=(MApplet)Registry.windows.get("Mapplet:Plot");
		Robot robot=new Robot();
		// A Robot captures the applet's area on the screen until a PLOT green pixel appears.
		waitFor(() -> green(robot.createScreenCapture(new Rectangle(applet.getLocationOnScreen(),applet.getSize()))));
		// Presses mouse button 2 at (10,10) in the applet, then selects entry 8 of the MMenu found
		// inside it.
		applet.dispatchEvent(new MouseEvent(applet,MouseEvent.MOUSE_PRESSED,0,InputEvent.BUTTON2_MASK,10,10,1,false,MouseEvent.BUTTON2));
		find(applet,MMenu.class).select(8);
		exit(f);
	}

	@Test public void explainShowsTheCommandsPageInTheBrowser() throws Exception {
		Frame f=session("Netscape Navigator",root());
		type(f,"EXPLAIN PLOT");
		waitFor(() -> !shown.isEmpty());
		assertTrue(shown.get(0).startsWith(root()+"sys/html/plot_exp.htm "));
		exit(f);
	}

	@Test public void httpCodebaseReadsHelpFromItsHost() throws Exception {
		List<String> requested=Collections.synchronizedList(new ArrayList<>());
		// A local HTTP server on port 80 answers each path with the file under ROOT and records
		// the paths, so the test can check which files the session fetched over http.
		HttpServer server=HttpServer.create(new InetSocketAddress("localhost",80),0);
		server.createContext("/",x -> {
			requested.add(x.getRequestURI().getPath());
			byte body[]=Files.readAllBytes(Path.of(ROOT,x.getRequestURI().getPath()));
			x.sendResponseHeaders(200,body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			Frame f=session("Netscape Navigator",new URL("http://localhost/"));
			expect(f,"HELP","~File MAINHELP\nCOMMANDS - the commands of the shell\n");
			// HELP fetched exactly one file, the main help, from the host.
			assertEquals(List.of("/sys/hlp/mainhelp.hlp"),requested);
			// An empty answer at the category prompt leaves HELP and brings back the shell prompt.
			expect(f,"","Category in MainHelp to explore ? \nnM> ");
			// The server is stopped even when an assertion fails, so the port is freed.
			exit(f);
		} finally {server.stop(0);}
	}
}
