package sys.lib;

/**
 * Command extension class for macros.
 * 
 */
public class Macro extends Command{
	
	/**
	 * Macro constructor method.
	 */
	public Macro(){
	}
}
