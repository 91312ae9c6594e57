// Does a browser's part for the shell's applets, and no more. From the checkout root, after the build:
//   java -cp target/classes examples/BrowserHost.java <page URL or path> [browser vendor]
// It sets the system property "browser" as a browser's JVM does (default "Netscape Navigator"),
// reads the page, and for each <applet code=...> in it creates that class with its <param>
// values, an AppletStub (codebase: the page's folder) and an AppletContext, calls init() and
// shows it in a Frame. showDocument loads an .html page the same way and prints any other
// document's URL and target.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * java.applet is deprecated for removal; this silences those warnings for the whole class.
 */
@SuppressWarnings("removal")
public class BrowserHost implements AppletContext {
	/**
	 * Keyed by the value of an applet's "name" parameter, case kept. Applets without one are not
	 * listed, and a later applet with the same name replaces the earlier one.
	 */
	Map<String,Applet> applets=new HashMap<>();

public static void main(String args[]) throws Exception {
	// Set before any applet is created, so applets can read it in init.
	System.setProperty("browser",args.length>1 ? args[1] : "Netscape Navigator");
	File file=new File(args[0]);
	// An existing path becomes a file: URL. Anything else must parse as a URL, or main throws.
	new BrowserHost().load(file.exists() ? file.getAbsoluteFile().toURI().toURL() : new URL(args[0]));
}

// the value of an attribute in a tag's text, quoted or not
static String attribute(String tag,String name) {
	// Quoted values run to the next quote and bare ones to the next blank. For example, name="Foo"
	// value=3 gives Foo and 3.
	Matcher m=Pattern.compile("(?i)\\b"+name+"\\s*=\\s*(\"([^\"]*)\"|(\\S+))").matcher(tag);
	if (!m.find()) return null;
	return m.group(2)!=null ? m.group(2) : m.group(3);
}

public void load(URL page) throws Exception {
	String html;
	// Decoded with the platform's default charset.
	try (InputStream in=page.openStream()) {html=new String(in.readAllBytes());}
	// Resolves to the page's folder: file:/a/b/p.html gives file:/a/b/.
	URL codebase=new URL(page,".");

	// (?s) lets an applet span lines. The lazy match stops at the first </applet>, and an applet
	// with no closing tag is not found.
	Matcher applet=Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(html);
	while (applet.find()) {
		Map<String,String> params=new HashMap<>();
		// Names are lower-cased here and in getParameter, so lookups ignore case. A param without
		// a name attribute throws NullPointerException.
		Matcher param=Pattern.compile("(?is)<param\\b([^>]*)>").matcher(applet.group(2));
		while (param.find()) params.put(attribute(param.group(1),"name").toLowerCase(),attribute(param.group(1),"value"));

		// The class is loaded from this program's classpath, not from the codebase, and needs a
		// no-argument constructor.
		String code=attribute(applet.group(1),"code").replaceAll("\\.class$","");
		Applet a=(Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		a.setStub(new AppletStub() {
			public boolean isActive() {return true;}
			public URL getDocumentBase() {return page;}
			public URL getCodeBase() {return codebase;}
			public String getParameter(String name) {return params.get(name.toLowerCase());}
			public AppletContext getAppletContext() {return BrowserHost.this;}
			public void appletResize(int width,int height) {}
		});
		// The key is lower-cased, so Name= also matches.
		if (params.containsKey("name")) applets.put(params.get("name"),a);

		// The applet is shown before init, so that it can draw as soon as it is registered.
		Frame frame=new Frame(page.getFile());
		frame.add(a);
		// Width and height must be integer attributes, or parseInt throws. The 30 extra pixels
		// leave room for the frame's title bar.
		frame.setSize(Integer.parseInt(attribute(applet.group(1),"width")),Integer.parseInt(attribute(applet.group(1),"height"))+30);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {frame.dispose();}
		});
		frame.setVisible(true);
		a.init();
		a.start();
		// Runs after init, so components added in init are laid out.
		frame.validate();
	}
}

public void showDocument(URL url,String target) {
	// Only a path ending in .html is loaded, so .htm or a query string is printed instead. Its
	// applets join this context's map.
	if (url.getFile().endsWith(".html")) {
		try {load(url);}
		catch (Exception e) {System.out.println("Cannot load "+url+": "+e);}
	}
	else System.out.println("Show "+url+" in "+target);
}

public void showDocument(URL url) {showDocument(url,"_self");}
public Applet getApplet(String name) {return applets.get(name);}
public Enumeration<Applet> getApplets() {return Collections.enumeration(applets.values());}
/**
 * No audio, images or streams are provided; callers get null or nothing.
 */
public AudioClip getAudioClip(URL url) {return null;}
public Image getImage(URL url) {return null;}
public void showStatus(String status) {System.out.println(status);}
public void setStream(String key,InputStream stream) {}
public InputStream getStream(String key) {return null;}
public Iterator<String> getStreamKeys() {return Collections.emptyIterator();}
}
