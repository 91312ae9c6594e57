package sys.inc;

public interface IODevice {
	public void print(String srtg);
	public void println(String srtg);
	/**
	 * Prompts the user and returns the text they enter. The value and row arguments are passed on
	 * to the device.
	 */
	public String getInput(String prompt,String value,int row);
	public int getInterrupt();
	public int getRows();
	public int getColumns();
}
