package sys.lib;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sys.inc.Commandable;

// parses, loads and runs a command
public class Commander implements Runnable {
	// object reference to Midas environment
	public Midas M;
	public String name;
	// primitive support
	public char support;
	// command option
	public String option;
	// number of arguments
	public int nargs;
	// arguments
	public Table args;
	// command object
	public Commandable command;
	// input line
	public Parser line;
	// configuration data
	public Parser conf;

	// control
	public Thread thread;
	public int state;

/**
 * Registers itself on M and resets status. The Args it creates reads this Commander's line and
 * args.
 */
public Commander(Midas m) {
	M=m;
	M.status=0;
	M.commander=this;
	args=new Table();
	M.arg=new Args(M);
}

//----------------------------------------------------------
public void parse(String string) {
	String value="";
	option="SYS";

	// create line parser
	line=new Parser(string);
	M.arg.line=line;
	// fix quotes and brackets
	line.clean();
	// Text after a '/' in the command name is a switch string. switchlen records how much of the
	// line it covers.
	name=line.get(1);
	int position=name.indexOf('/');
	if (position>=0) {
		line.switchlen=name.length();
		name=name.substring(0,position);
	}
	// An unknown command name becomes an operating system command ('O'), and the whole raw line is
	// re-parsed.
	// An empty name, as in a line that starts with '/', names no command.
	if (name.length()==0) name=null;
	else name=M.commands.match(name);
	// check to see if a valid command
	if (name==null) support='O';
	else {
		conf=new Parser((String)M.commands.get(name));
		// check primitive support level
		support=conf.get(2).charAt(0);
	}

	// operating system command
	if (support=='O') {
		line=new Parser(string);
		return;
	}

	// number of arguments
	value=conf.get(3);
	// A trailing '+' means more positional arguments than declared are accepted.
	boolean more=value.endsWith("+");
	if (more) value=value.substring(0,value.length()-1);
	nargs=Integer.parseInt(value);

	// parse arguments from argument string
	String key,arg;
	// set default argument values
	for (int i=1;i<=nargs;i++) {
		arg=conf.get(3+i);
		position=arg.indexOf("=");
		if (position<0) {
			// A default without "key=" is stored under the key P1, P2, and so on by position.
			key="P"+i;
		}
		else {
			key=arg.substring(0,position);
			arg=arg.substring(position+1);
		}
		// "Key"+i maps each position to its argument name, which positional filling uses later.
		args.put("Key"+i,key);
		args.put(key,arg);
	}

	// switches on the command line
	if (line.switchlen>0) {
		arg=line.get(0,line.switchlen);
		int place=arg.indexOf('/');
		while (place<line.switchlen) {
			int length=line.lengthd(place);
			arg=line.get(place,length);
			position=arg.indexOf('=');
			if (position<0) args.put(arg,"1");
			else args.put(arg.substring(0,position),arg.substring(position+1));
			place+=length;
		}
	}

	// parse line arguments
	int count=2;
	int param=0;
	while (line.more()) {
		arg=line.get(count);
		// An empty argument still takes up a position but leaves the default in place.
		if (arg.length()==0) param++;
		else {
			position=arg.indexOf('=');
			// A token counts as a switch when it starts with '/' and has no further '/' before its
			// '='.
			if (arg.indexOf('/')==0 && arg.indexOf('/',1)<=position) {
				if (position<0) args.put(arg,"1");
				else args.put(arg.substring(0,position),arg.substring(position+1));
			}
			else if (position>0) {
				key=args.match(arg.substring(0,position));
				if (key==null) M.warning("Bad Argument: "+arg);
				else args.put(key,arg.substring(position+1));
			}
			else if (param<nargs || more) {
				// If more is set, param can go past nargs. An extra argument is stored under the
				// key P1, P2, and so on by position, as a default without "key=" is.
				param++;
				key=(String)args.get("Key"+param);
				if (key==null) args.put("Key"+param,key="P"+param);
				args.put(key,arg);
			}
			else M.warning("Too many arguments");
		}
		count++;
	}

	// nargs is widened so that verify also lists the extra positional arguments.
	if (param>nargs) nargs=param;
}

public void verify() {
	if (support=='O') {
		M.println(support+": "+line.getAll());
		return;
	}
	M.print(support+": "+name);
	for (int i=1;i<=nargs;i++) {
		String key=(String)args.get("Key"+i);
		String value=(String)args.get(key);
		M.print(","+key+"="+value);
	}
	M.println("");
}

//----------------------------------------------------------
public void run() {
	switch (support) {
	case 'H': return;
	case 'O': runos(line.getAll()); return;
	default:
		try {
			load();
			open();
			process();
			close();
		} catch (IllegalArgumentException ex) {M.error(ex.getMessage());}
	}
}

//----------------------------------------------------------
public void runos(String command) {
	// Check privilege
	if (!M.checkPriv(Midas.RUNOSPRIV)) {
		M.error("No privilege to run OS command: "+command);
		return;
	}

	try {
		// Error output is dropped, as it is never shown, so that it cannot fill a pipe and stall
		// the command.
		Process process=new ProcessBuilder(command.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		OutputStream os=process.getOutputStream();
		InputStream is=process.getInputStream();

		if (is instanceof BufferedInputStream) {
			// Reads the command's output until it ends.
			byte buff[]=new byte[1024];
			int size;
			while ((size=is.read(buff))>0) M.print(new String(buff,0,size));
			process.waitFor();
		}
		os.close();
		is.close();
	} catch (IOException e) {
		M.error("OS command not runnable: "+command);
	} catch (InterruptedException e) {
		M.error("OS command interrupted: "+command);
	}
}

public void load() {
	String pname="sys";
	String cname;

	switch (support) {
	default:
		// Maps a command name to a class name, so "FOO" becomes sys.prim.Foo.
		cname=pname+".prim."+name.substring(0,1)+name.substring(1).toLowerCase();
		try {
			command=(Commandable)Class.forName(cname).newInstance();
			return;
		}
		catch (ClassNotFoundException e) {M.error("Class not Found");}
		catch (InstantiationException e) {M.error("Instantiating Class");}
		catch (IllegalAccessException e) {M.error("Illegal Class Access");}
		catch (IllegalArgumentException e) {M.error("Illegal Argument");}
		break;
	}
	// command not loaded
	throw new IllegalArgumentException("Midas class "+
		name+" not loaded");
}

public void open() {
	state=Commandable.INIT;
	command.checkin(this);
	command.open();
}

public void process() {
	Message msg;
	int result;

	msg=null;
	// process loop
	state=Commandable.PROCESS;
	// Loops until ABORT or FINISH. NORMAL calls process again straight away.
	while (state!=Commandable.FINISH) {
		// primitive language support - messages
		if (support=='P') msg=M.mq.get(0);
		if (msg==null) result=command.process();
		else result=((Primitive)command).processMessage(msg);
		// state
		if (result==Commandable.NORMAL) continue;
		// suspended - need to sleep here
		else if (result==Commandable.SUSPEND) {
			state=Commandable.SUSPEND;
			// Blocks this thread until it is resumed, then goes back to processing.
			try {thread.suspend();}
			catch (SecurityException e) {M.warning("Can't Suspend");}
			state=Commandable.PROCESS;
		}
		// idle
		else if (result==Commandable.SLEEP || result==Commandable.NOOP) {
			try {Thread.sleep(100);}
			catch (InterruptedException e) {M.warning("Can't Sleep");}
		}
		// 0) aborted 1) exit
		else if (result==Commandable.ABORT || result==Commandable.FINISH) {
			state=Commandable.FINISH;
		}
	}
}

public void close() {
	state=Commandable.FINISH;
	command.close();
}

public void start() {
	state=Commandable.START;
}

public void rerun() {
}

public void restart() {
}

public void stop() {
	state=Commandable.STOP;
}
}
