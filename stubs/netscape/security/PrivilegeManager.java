// Stand-in for netscape.security.PrivilegeManager, the class that Netscape's browser hands to an
// applet. Outside a browser's sandbox the JVM already has local file access, so it grants.
package netscape.security;

public class PrivilegeManager {
	public static void enablePrivilege(String target) {
	}
}
