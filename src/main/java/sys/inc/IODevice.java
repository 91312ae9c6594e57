package sys.inc;

public interface IODevice {
	public void print(String s);
	public void println(String s);
	/**
	 * Prompts the user and returns the text they enter. The def and mode arguments are passed on
	 * to the device.
	 */
	public String getInput(String prompt,String def,int mode);
	public int getInterrupt();
	public int getRows();
	public int getColumns();
}
