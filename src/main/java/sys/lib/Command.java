/*
 * Base command: checkin attaches Midas and installs fresh DataOp, Util and MessageQueue objects;
 * the other methods return NOOP, which makes Commander sleep 100 ms.
 */
package sys.lib;

import sys.inc.Commandable;

public class Command implements Commandable {
	public Midas M;

public void checkin(Commander cmd) {
	M=cmd.M;
	M.op=new DataOp(M);
	M.util=new Util(M);
	M.mq=new MessageQueue(M);
}

public int open() {return NOOP;}
public int process() {return NOOP;}
public int processMessage(Message msg) {return NOOP;}
public int close() {return NOOP;}
}
