/*
 * Names ASCII characters by code point, including the first and last codes of the digit, capital
 * and lowercase runs, and the offsets that switch a letter's case.
 */
package sys.inc;

public interface AsciiMap {
	static final char HTAB=0x9;
	static final char LF=0xa;
	static final char CR=0xd;
	static final char SPACE=0x20;
	static final char QUOTE=0x22;
	static final char FTIC=0x27;
	static final char LPAREN=0x28;
	static final char RPAREN=0x29;
	static final char COMMA=0x2c;
	static final char PERIOD=0x2e;
	static final char SLASH=0x2f;
	static final char ZERO=0x30;
	static final char NINE=0x39;
	static final char COLON=0x3a;
	static final char UPPERA=0x41;
	static final char UPPERZ=0x5a;
	static final char LBRACE=0x5b;
	static final char BSLASH=0x5c;
	static final char RBRACE=0x5d;
	static final char CARET=0x5e;
	static final char RTIC=0x60;
	static final char LOWERA=0x61;
	static final char LOWERZ=0x7a;
	static final char LCURLY=0x7b;
	static final char RCURLY=0x7d;
	static final char TILDE=0x7e;

	/**
	 * Adding UPPER2LOWER to a capital gives its lowercase form, e.g. 'A' 0x41 + 0x20 = 0x61 'a';
	 * LOWER2UPPER undoes it.
	 */
	static final int UPPER2LOWER=0x20;
	static final int LOWER2UPPER=-0x20;
}
