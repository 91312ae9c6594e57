/*
 * Gives one-byte character codes for data layouts and element types, and a second set for number
 * formats.
 */
package sys.inc;

public interface DataTypes {
	static final byte SCALAR='S';
	static final byte COMPLEX='C';
	static final byte VECTOR='V';
	static final byte QUAD='Q';
	static final byte MATRIX='M';
	static final byte TRANSMATRIX='T';
	static final byte PACKED='P';
	static final byte NIBBLE='N';
	static final byte BYTE='B';
	static final byte INT='I';
	static final byte LONG='L';
	static final byte FLOAT='F';
	static final byte DOUBLE='D';

	/**
	 * Codes repeat across the two sets: INT and IEEE are both 'I', VECTOR and VAX 'V', COMPLEX and
	 * CRAY 'C'.
	 */
	static final byte ASCII='A';
	static final byte IEEE='I';
	static final byte EEEI='E';
	static final byte VAX='V';
	static final byte CRAY='C';
}
