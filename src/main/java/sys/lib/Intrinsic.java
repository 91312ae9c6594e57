package sys.lib;

import sys.inc.Constants;

public class Intrinsic extends Command implements Constants {
	/**
	 * Always returns 5.
	 */
	public int process(){
		return 5;
	}
}
