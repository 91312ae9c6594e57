/*
 * Applet that shows a button; clicking it starts a thread that builds a Shell, sets its codebase
 * and browser file privileges, attaches web and terminal interfaces, boots it and runs SHELLGUI.
 * showPage turns a path or host reference into a URL and asks the browser to show it in a named
 * frame.
 */
package sys.lib;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import netscape.security.ForbiddenTargetException;
import netscape.security.PrivilegeManager;

import sys.libg.MApplet;

public class BrowserIF extends MApplet implements Runnable,ActionListener {
	public String vendor;
	public String version;

public void init() {
	super.init();

	Button button=new Button("Start NeXtMidas Session");
	button.addActionListener(this);
	add(button);
}

public void actionPerformed(ActionEvent event) {
	// An AWT Button's action command defaults to its label, so this matches the button added in
	// init.
	if (event.getActionCommand().equals("Start NeXtMidas Session"))
		(new Thread(this)).start();
}

//----------------------------------------------------------
public void run() {
	// Runs on its own thread, so the session setup does not block the applet's event thread.
	Shell shell=new Shell();

	// For "file:/C|/dir/", index 6 is 'C' and index 7 is '|', so this gives "C:/dir/". A non-drive
	// form such as "file:/home/x" drops the first five characters and gives "/home/x".
	if (codebase.charAt(7)=='|')
		shell.M.codebase=codebase.charAt(6)+":"+codebase.substring(8);
	else shell.M.codebase=codebase.substring(5);

	// get browser vendor and version
	try {
		// If a property read throws, the catch sets a Microsoft vendor, so the Microsoft
		// permission branch below runs.
		version=System.getProperty("browser.version");
		vendor=System.getProperty("browser","");
	}
	catch (Throwable t) {vendor="Microsoft Corporation";}

	// local file access privilege
	if (vendor.startsWith("Netscape")) {
		try {
			PrivilegeManager.enablePrivilege("UniversalFileAccess");
			// Reached only if enablePrivilege succeeded, so the OS query privilege is granted only
			// after access is allowed.
			shell.M.setPriv(Midas.QUERYOSPRIV);
		} catch (ForbiddenTargetException ex) {
			System.out.println("No privilege to access local environment\n");
		}
	}
	else if (vendor.startsWith("Microsoft") || vendor.startsWith("ActiveX")) {
		try {
			if (Class.forName("com.ms.security.PolicyEngine")!=null)
				PolicyEngine.assertPermission(PermissionID.FILEIO);
		} catch (Throwable ex) {
			System.out.println("No privilege to access local environment\n");
		}
	}

	try {
		// An unknown host is reported through M.error, and setup continues without a web
		// interface.
		shell.M.webIF=new WebIF(shell.M);
	} catch (UnknownHostException ex) {shell.M.error(ex.getMessage());}
	shell.M.devIO=new JTerminal(shell.M);

	// The shell is booted before browserIF is set and SHELLGUI is run.
	shell.boot();
	shell.M.browserIF=this;
	shell.runCommand("SHELLGUI");
}

//----------------------------------------------------------
public void showPage(String string) {
	showPage(string,"NeXtMidas-Documents");
}

public void showPage(String string,String frame) {
	String address="";

	if (string.startsWith("//"))
		address="http:"+string;
	else if (string.startsWith("/"))
		address="file:"+string;
	else if (string.charAt(1)==':')
		address="file:/"+string.charAt(0)+"|"+string.substring(2);
	else address=string;

	try {
		URL url=new URL(address);
		context.showDocument(url,frame);
	} catch (MalformedURLException ex) {
		// A malformed address is printed, and no page is shown.
		System.out.println("Problem displaying page: "+string);
	}
}
}
