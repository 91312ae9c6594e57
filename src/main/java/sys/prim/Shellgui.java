package sys.prim;

import sys.lib.Message;
import sys.lib.Primitive;
import sys.lib.Shell;
import sys.libg.MTerminal;
import sys.libg.MWindow;

public class Shellgui extends Primitive
// Command Line for Modal Window and Modal Pane Apps
{
	public Shell shell;
	public String cmdline;
	public MTerminal terminal;

	public int open()
	{
// Open a Terminal Emulator ...
		terminal = new MTerminal(M);
		terminal.open(80, 24);
// Open a Window ...
		MW = new MWindow(M);
		MW.open("NeXtMidas Graphical Shell", 800, 500);
		// The terminal is added before display so it is part of the shown window.
		terminal.addTo(MW);
		MW.display();
// Open a Shell ...
		shell = new Shell();
		shell.M = M.cloneOf();
		// All shell output through shell.M goes to the terminal.
		shell.M.devIO = terminal;
		shell.M.println("Welcome to NextMidas ... ");
		shell.M.util.sleep(0.5);
		// Sized after display so the terminal matches the window's actual size.
		resize();
		return NORMAL; 
	}

	public int process()
	{
		shell.cli();
		return FINISH;
	}

	public int processMessage(Message msg)
	{
		if(msg.name.equals("RESIZE"))
		{
			resize();
		} else if(msg.name.equals("EXIT"))
		{
			return FINISH;
		}
		return NORMAL;
	}

	public int close()
	{
// Close a Terminal Emulator ...
		terminal.close();
// Close the window ...
		MW.close();
		return NORMAL;
	}

	public void resize()
	{
		// The terminal follows every window size change.
		terminal.resize(MW.position.width, MW.position.height);
	}
}
