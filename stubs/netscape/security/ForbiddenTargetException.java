// Stand-in for netscape.security.ForbiddenTargetException, which Netscape's browser throws when a
// privilege is refused. The stand-in PrivilegeManager never refuses.
package netscape.security;

public class ForbiddenTargetException extends RuntimeException {
}
