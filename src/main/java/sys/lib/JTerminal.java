package sys.lib;

import java.io.IOException;

import sys.inc.Commandable;
import sys.inc.IODevice;

public class JTerminal implements IODevice {
	Midas M;
	
	public JTerminal(Midas h){
		M = h;
	}
	
	public void println(String s){
		System.out.println(s);
		return;
	}
	
	public void print(String s){
		System.out.print(s);
		return;
	}
	
	/**
	 * def and mode are not used; end of input ends the line and sets status EXIT, which ends the
	 * console.
	 */
	public String getInput(String prompt, String def, int mode){
		int c = 0, count = 0, max = 1024;
		char chars[] = new char[max];
		M.print(prompt);
		while (true){
			// line ends when the buffer is full, before the next character is read
			if (count == max) return new String(chars,0,count);
			try{ c = System.in.read(); }
			catch (IOException f) {	}
			if (c == -1) M.status = Commandable.EXIT;
			// skip carriage returns
			if (c == '\r') continue;
			// line ends at newline or at end of input
			if (c != '\n' && c != -1) chars[count++] = (char) c;
			else return new String(chars,0,count);
		}
	}
	
	public int getInterrupt(){ return 0; }
	public int getRows(){ return 20; }
	public int getColumns(){ return 80; }
}
