package sys.lib;

import java.io.IOException;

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
	 * dfl and rtn are not used; at end of input the loop keeps reading -1 without returning.
	 */
	public String getInput(String prompt, String dfl, int rtn){
		int c = 0, count = 0, max = 1024;
		char chars[] = new char[max];
		M.print(prompt);
		while (true){
			try{ c = System.in.read(); }
			catch (IOException f) {	}
			// skip end of input and carriage returns
			if (c == -1 || c == '\r') continue;
			// line ends at newline or when the buffer is full
			if (c != '\n' && count < max) chars[count++] = (char) c;
			else return new String(chars,0,count);
		}
	}
	
	public int getInterrupt(){ return 0; }
	public int getRows(){ return 20; }
	public int getColumns(){ return 80; }
}
