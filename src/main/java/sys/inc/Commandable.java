/*
 * Defines command state and result codes and the calls a command implements; Commander calls
 * checkin and open, then process in a loop, then close.
 */
package sys.inc;

import sys.lib.Commander;

public interface Commandable {
	static final int NOOP=-1;
	static final int NORMAL=0;
	static final int INIT=1;
	static final int START=2;
	static final int PROCESS=3;
	static final int STOP=4;
	static final int FINISH=5;
	static final int ABORT=6;
	static final int SUSPEND=7;
	static final int SLEEP=8;
	static final int EXIT=9;

	void checkin(Commander cmd);
	int open();
	int process();
	int close();
}
