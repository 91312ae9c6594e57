/*
 * Fixed installation settings: a version number and three feature flags, all false.
 */
package sys.inc;

public interface Installation {
	static final double VERSION=1.01;
	static final boolean NATIVE=false;
	static final boolean XMIDASIF=false;
	static final boolean M2KIF=false;
}
