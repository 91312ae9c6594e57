/*
 * Command whose process step ends at once with FINISH.
 */
package sys.lib;

import sys.inc.Constants;

public class Intrinsic extends Command implements Constants {
	/**
	 * Always returns FINISH.
	 */
	public int process(){
		return FINISH;
	}
}
