// Stand-in for com.ms.security.PermissionID, the permission names of Microsoft's browser.
package com.ms.security;

public class PermissionID {
	public static final PermissionID FILEIO=new PermissionID();
}
