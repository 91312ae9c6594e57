/*
 * Static operations on Data values (FFTs, element arithmetic and trigonometry) each take a result
 * object and one or two operands, while an instance only keeps its Midas reference.
 */
package sys.lib;

public class DataOp {
	public Midas M;
	
	public DataOp(Midas h){
		M = h;
	}
	
	public static void rfft(Data b, int flag){}
	public static void cfft(Data b, int flag){}
	public static void add(Data result, Data op1, Data op2){}
	public static void sub(Data result, Data op1, Data op2){}
	public static void mul(Data result, Data op1, Data op2){}
	public static void div(Data result, Data op1, Data op2){}
	public static void sin(Data result, Data op1){}
	public static void cos(Data result, Data op1){}
	public static void tan(Data result, Data op1){}
	public static void asin(Data result, Data op1){}
	public static void acos(Data result, Data op1){}
	public static void atan(Data result, Data op1){}
	public static void atan2(Data result, Data op1){}
}
