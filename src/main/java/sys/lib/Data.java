/*
 * Holds one typed value: mode and type codes, an element count and an array in value, with
 * conversion between text and numbers. fromString sorts its input into a quoted string, a
 * parenthesized comma list, a single number, or leaves it as raw characters. Numbers go through
 * a2d, which evaluates a left-to-right expression and uses scanNumber for each literal. toString
 * and the to* methods read value back according to type. bpa and spa give the bytes per scalar and
 * scalars per element, which DataFile multiplies to count elements.
 */
package sys.lib;

import java.lang.reflect.Array;

import sys.inc.AsciiMap;
import sys.inc.DataTypes;

public class Data implements DataTypes, AsciiMap {
	/**
	 * Number of entries of value in use; for text it is the character count.
	 */
	public int elements;
	public byte mode;
	public byte type;
	public byte rep;
	public byte attr;
	public Object value;
	
	public Data(){
		return;
	}
	
	public Data(String s){
		fromString(s);
	}
	
	public void setSize(int n){
		elements = n;
		return;
	}
	public int getSize(){
		return elements;
	}
	public int bpa(){
		if (type == 'B' || type == 'A') return 1;
		if (type == 'I') return 2;
		if (type == 'L' || type == 'F') return 4;
		if (type == 'D') return 8;
		return 0;
	}
	/**
	 * Unknown modes give 0, which makes DataFile.unpackHeader leave size unchanged.
	 */
	public int spa(){
		if (mode == SCALAR) return 1;
		if (mode == COMPLEX) return 2;
		if (mode == VECTOR) return 3;
		if (mode == QUAD) return 4;
		if (mode == MATRIX) return 9;
		if (mode == TRANSMATRIX) return 16;
		return 0;
	}
	/**
	 * Numeric types print the first elements entries comma-separated, in parentheses only when
	 * there is more than one, so doubles {1.0,2.5} with 2 elements give "(1.0,2.5)". p[0] is
	 * always read, so value needs at least one entry; type A needs a char[].
	 */
	public String toString(){
		if (type == 'A') return new String((char[]) value);
		else {
			int n = elements;
			String s;
			if (n > 1) s = "(";
			else s = "";
			String sum = "";
			if (type == 'D'){
				double p[] = (double []) value;
				sum = s + p[0];
				for (int i = 1; i < n; i++) sum = sum + "," + p[i];
			}
			else if (type == 'F') {
				float p[] = (float []) value;
				sum = s + p[0];
				for (int i = 1; i < n; i++) sum = sum + "," + p[i];
			}
			else if (type == 'L') {
				int p[] = (int[]) value;
				sum = s + p[0];
				for (int i = 1; i < n; i++) sum = sum + "," + p[i];
			}
			else if (type == 'I') {
				short p[] = (short[]) value;
				sum = s + p[0];
				for (int i = 1; i < n; i++) sum = sum + "," + p[i];
			}
			else if (type == 'B') {
				byte p[] = (byte[]) value;
				sum = s + p[0];
				for (int i = 1; i < n; i++) sum = sum + "," + p[i];
			}
			else return "unknown conversion";
			
			if (n > 1) sum = sum + ")";
			
			return sum;
		}
	}
	
	/**
	 * Every path first sets type A with the raw characters, then replaces them when a form below
	 * matches.
	 */
	public void fromString(String in){
		double val[] = new double[1];
		/* Initialize string value */
		mode = 'S';
		type = 'A';
		attr = 0;
		if (in == null) {
			elements = 0;
			value = null;
			return;
		}
		char str[] = in.toCharArray();
		int	len = in.length();
		elements = len;
		value = str;
		// An empty string stays type A with zero elements.
		if (len == 0) return;
		/* simple quoted string */
		if (str[0] == '"') {
			// Drops the opening quote, and the closing one only if present, so "abc" gives 3
			// elements and "abc gives 3 as well; a lone quote gives 0.
			elements--;
			if (len > 1 && str[len - 1] == '"') elements--;
			value = new char[elements];
			System.arraycopy(str,1,value,0,elements);
		}
		/* general parenthetic expression */
		else if (str[0] == '(' && str[len - 1] == ')') {
			/* calculate number of elements */
			int n = 1;
			// One element more than the commas between the parentheses.
			for (int i = 1; i < len - 1; i++ ) if (str[i] == ',') n++;
			double tmp[] = new double[n];
			int ix = 1, k = 0;
			for (int i = 1; i < len; i++)
			if (str[i] == ',' ||  i == len - 1) {
				// One bad element returns here, before type changes, so the input stays raw text;
				// an empty element, as in "(1,,2)", fails because a2d finds no value. "(1,2+3)"
				// parses "1" and "2+3" to {1.0,5.0}.
				if ( a2d(str,ix,i,val) < 0) return;
				tmp[k++] = val[0];
				ix = i + 1;
			}
			type = 'D';
			value = tmp;
			elements = k;
			return;
		}
		/* single numerical element */
		else if (a2d(str, 0, len, val) >= 0) {
			type = 'D';
			elements = 1;
			value = val;
			return;
		} 
		/* else leave string type */
		return;
	}
	
	public String toU(){ return toString(); }
	public String toA(){ return toString(); }
	/**
	 * Each narrows the first element by a Java cast, so 300.0 gives byte 44.
	 */
	public byte toB(){ return (byte) toD(); }
	public short toI(){ return (short) toD(); }
	public int toL(){ return (int) toD(); }
	public float toF(){ return (float) toD(); }
	/**
	 * Reads entry 0 whatever elements says; type A or an unknown type gives 0.0.
	 */
	public double toD(){
		if (type == 'D') return Array.getDouble(value, 0);
		if (type == 'F') return Array.getFloat(value, 0);
		if (type == 'L') return Array.getInt(value, 0);
		if (type == 'I') return Array.getShort(value, 0);
		if (type == 'B') return Array.getByte(value, 0);
		return 0.0;
	}
	public boolean toS(){ 
		if (type > 'A') {
			double s = toD();
			if (s > 0.0 ) return true;
			else return false;
		}
		else {
			if (elements == 0) return false;
			String s = new String((char[]) value);
			s = "|" + s;
			if ("|YES|TRUE|ON|1|ABSCISSA|".indexOf(s) >= 0) return true;
			if ("|NO|FALSE|OFF|0|INDEX|".indexOf(s) >= 0) return false;
			return false;
		}
			
	}
	
	/**
	 * Mode then type as two characters.
	 */
	public String format(){
		byte b[] = new byte[2];
		b[0] = mode;
		b[1] = type;
		return new String(b);
	}
	
	/**
	 * Three elements, mode 'S' and type 'D' give "3D"; a single element omits the count.
	 */
	public String specs(){
		String s = "";
		if (elements > 1) s = s + elements;
		if (mode != 'S') s = s + String.valueOf((char) mode);
		s = s + String.valueOf((char) type);
		return s;
	}
	
	public int a2d(String s, double result[]) {
		return a2d(s.toCharArray(), 0, s.length(), result);
	}
	
	/**
	 * Evaluates str from pos up to the end index len, strictly left to right, so "1+2*3" gives 9.
	 * action is the pending operator: 0 waits for one, 1 add, 2 subtract, 3 multiply, 4 divide, 5
	 * power (**), negated when a unary minus applies. Returns 1 with result[0] set, or -1.
	 */
	public int a2d(char str[], int pos, int len, double result[]){
		double sum = 0.0, tmp = 0.0;
		int action = 1, i = pos;
		while (i < len) {
			int l = 0;
			char c = str[i];
			// Whitespace ends the expression once a value waits for an operator, and is skipped
			// otherwise.
			if (c <= ' ') { if (action == 0) break;	} // whitespace
			else if ( c >= 'A' && c <= 'Z') l = scanWord(str, i, len, result); // word
			else if ((c >= '0' && c <= '9') || c == '.') l = scanNumber(str, i, len, result); // number
			else if ( c == '(') l = scanGroup(str, i, len, result);	// parentheses group		
			// operators
			else if (c == '+') { if ( action == 0) action = 1; }	
			else if (c == '-'){ 
				// After a value, '-' subtracts; before one it flips the sign, so "--2" gives 2.
				if ( action == 0) action = 2;
				else action = -action;
			}
			else if (c == '*') {
				// A second '*' turns multiply into power; '*' with no value before it fails.
				if (action == 0) action = 3;
				else if (action == 3) action = 5;
				else return(-1);
			}
			else if (c == '/') { 
				if (action == 0) action = 4;
				else l = scanOperator(str, i, len, result);
			}
			else break;
			if (l > 0 ) {		// a value has been matched
				tmp = result[0];
				if (action < 0) {	// handle neg. sign
					action = -action;
					tmp = -tmp;
				}
				// A value right after another, as in "2K3", fails.
				if (action == 0) return(-1);
				else if (action == 1) sum = sum + tmp;
				else if (action == 2) sum = sum - tmp;
				else if (action == 3) sum = sum * tmp;
				else if (action == 4) sum = sum / tmp;
				else if (action == 5) sum = Math.pow(sum, tmp);
				else return -1;
				i = i + l;
				action = 0; // waiting for operator again
			} 
			else if ( l != 0) return(-1); // incomplete expression
			else i++;	// advance pointer
		} // while
	  /* result ready */
	  if (action == 0) {
	    // Input with no value, such as an empty range or "+", leaves action at 1 and fails.
	    result[0] = sum;
	    return(1);
	  }
	  /* unmatched leading operator */
	  else return(-1);
	}
	
	/**
	 * Starts on a digit or '.' and extends over decimal, 0X hex and E or D exponent forms; ':' and
	 * '\'' switch to the sexagesimal and degree states, which skip conversion so the result is 0.
	 * Returns the matched length, plus one for a K or M suffix, or -1 when the text does not
	 * parse.
	 */
	private int scanNumber(char str[], int pos, int len, double result[]){
		int l = 1, lead = 0;
		double sum = 0.0;
		int i = pos;
		// Stops at len - 1 so str[++i] stays inside the range.
		while ( i < len-1 ){
			char c = str[++i];
			if (c >= '0' && c <= '9') ;
			/* hexadecimal digits after a 0X prefix */
			else if (c >= 'A' && c <= 'F' && i > pos + 1 && str[pos + 1] == 'X') ;
			/* initial state */
			else if (lead == 0){
				if (c == '.') ;
				// An E or D that ends the range is no exponent.
				else if ((c == 'E' || c == 'D') && i < len - 1) {
					// lead marks the exponent, after which only digits continue the number; a sign
					// right after it is stepped over and counted in l.
					lead = i;
					if (str[i + 1] == '+' || str[i + 1] == '-') i++;
				}
				else if (c == ':') lead = -1;
				else if (c == '\'') lead = -2;
				else if (c == 'X' && i == pos + 1 && str[pos] == '0') ;
				else break;
			} 
			/* sexagesimal state */
			else if (lead == -1){
				if (c == '.' || c == ':') ;
				else break;
			}
			/* degrees, minutes format state */
			else if (lead == -2){
				if ( c == '.' || c == '\'') ;
				else break;
			}
			/* exponent state */
			else break;
			/* length of the number matched so far */
			l = i - pos + 1;
		} // while()
		
		// "1.5E3" gives 1500, "1D2" gives 100 and "0X1F" gives 31.
		if ( lead >= 0) {
			String num = new String(str, pos, l);
			// A 0X prefix reads the rest in base 16, and a D exponent reads as E; anything else
			// that is no plain decimal or exponent form is no number.
			try { sum = num.startsWith("0X") ? Long.parseLong(num.substring(2), 16) : new Double(num.replace('D', 'E')).doubleValue(); }
			catch (NumberFormatException e) { return -1; }
		}
		/* matchable MEGA or KILO suffixes */
		if (i < len) {
			char c = str[i];
			if (c == 'K'){ 
				sum = sum * 1024;
				l++;
			}
			if ( c == 'M'){
				sum = sum * 1048576;
				l++;
			}
		} 
		
		/* single number evaluated */
		result[0] = sum;
		return l;
	}
	
	private int scanWord(char str[], int pos, int len, double result[]) {
		return -1;
	}
	
	private int scanGroup(char str[], int pos, int len, double result[]) {
		return -1;
	}
	
	private int scanOperator(char str[], int pos, int len, double result[]) {
		return -1;
	}
}
