// Stand-in for com.ms.security.PolicyEngine, the class that Microsoft's browser hands to an applet.
// Outside a browser's sandbox the JVM already has local file access, so it grants.
package com.ms.security;

public class PolicyEngine {
	public static void assertPermission(PermissionID id) {
	}
}
