/*
 * Describes a data file whose 512-byte binary header is decoded into public fields. init records
 * the name, types, formats and mode flags; open resolves the name through MFile, replaces filename
 * with the resolved path, and only when the file exists opens it for reading and unpacks the
 * header. unpackHeader reads the fields in a fixed big-endian order and derives size as an element
 * count from dataSize and the header's format codes. listHeader reports a subset of those fields,
 * and close releases whichever streams were set.
 */
package sys.lib;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sys.inc.AsciiMap;

public class DataFile implements AsciiMap {
	/**
	 * Mode bits are combined by adding; open counts OUTPUT or APPEND as output.
	 */
	public final static int INPUT = 1;
	public final static int OUTPUT = 2;
	public final static int APPEND = 4;
	public final static int OPTIONAL = 8;
	public final static int FLUSH = 16;
	public final static int NOABORT = 32;
	public int version;
	public int headRep;
	public int dataRep;
	public int detached;
	public int protection;
	public int pipe;
	public int extStart;
	public int extSize;
	public double dataStart;
	public double dataSize;
	public int type;
	public byte formatMode;
	public byte formatType;
	public short flagMask;
	public double timeCode;
	public short inlet;
	public short outlets;
	public int outMask;
	public int pipeLoc;
	public int pipeSize;
	public double inByte;
	public double outByte;
	public double outBytes[];
	public int keyLength;
	public byte keyWords[];
	public double xstart;
	public double xdelta;
	public int xunits;
	public int subsize;
	public double ystart;
	public double ydelta;
	public int yunits;
	/**
	 * Element count from unpackHeader; a positive value makes open() choose OUTPUT.
	 */
	public double size;
	public double offset;
	public String filename;
	public String types;
	public String formats;
	public int xferLength;
	public int consLength;
	/**
	 * Set only when an existing file's full header was read.
	 */
	public boolean open;
	public boolean output;
	public boolean exists;
	public int flags;
	public Midas M;
	public MFile mfile;
	public int state;
	private InputStream fis;
	private OutputStream fos;
	private byte header[];

	/**
	 * keyWords and header must keep these sizes, since unpackHeader fills all 92 key bytes and
	 * reads its fields out of the 512-byte buffer.
	 */
	public DataFile(Midas h){
		outBytes = new double[8];
		keyWords = new byte[92];
		header = new byte[512];
		M = h;
		mfile = new MFile(M);
	}
	
	public DataFile(Midas h, String fname){
		this(h);
		init(fname,"","",0);
	}
	
	
	public void init(String fname, String types, String formats, int fmode) {
		filename = fname;
		this.types = types;
		this.formats = formats;
		flags = fmode;
		return;
	}
	
	public void propagate(DataFile source) {
	}
	
	/**
	 * A fresh object has size 0.0, so it opens for input.
	 */
	public void open() {	
		if (size > 0.0 ) open(OUTPUT);
		else open(INPUT);
	}
	
	public void open(int fmode) {	
		// Only an existing file is opened, and only for reading; output just records the mode.
		output = (fmode & (OUTPUT + APPEND)) != 0;
		exists = mfile.find(filename);
		// mfile.fullname is lowercased when its path ends in '/', so filename may change case
		// here.
		filename = mfile.fullname;
		/* check for existing file */
		if (exists) open = openInputFile();
		return;
	}
	
	/**
	 * False when the file can't be opened or holds under 512 bytes; in the short case fis stays
	 * set, so close still releases it.
	 */
	private boolean openInputFile(){
		try {
			fis = new FileInputStream(mfile.file);
		} catch (FileNotFoundException exc) { return false; }
		
		// read & parse early bytes
		try {
			// A file shorter than the 512 bytes of a header is not opened.
			if (fis.readNBytes(header, 0, header.length) < header.length) return false;
			unpackHeader();
			return true;
		} catch (IOException exc) { return false; }
	}
	
	
	public void close() {	
		// Close errors are ignored so both streams get their turn.
		if (fis != null) try { fis.close(); } catch (IOException exc) { ; }
		if (fos != null) try { fos.close(); } catch (IOException exc) { ; }
		return;
	}
	
	public void update() {	  
		return;
	}
	
	public void flush() {	  
		return;
	}
	
	/**
	 * Write overloads default the record to offset and the count to d.elements; read overloads use
	 * offset and xferLength.
	 */
	public int write(Data d) {
		return write(d, offset, d.elements);
	}
	
	public int write(Data d, double recno) {
		return write(d, recno, d.elements);
	}
	
	public int write(Data d, int size) {
		return write(d, offset, size);
	}
	
	public int write(Data buffer, double recno, int size) {	  
		return size;
	}
	
	public int read(Data buffer) {
		return read(buffer, offset, xferLength);
	}
	
	public int read(Data buffer, double recno) {
		return read(buffer, recno, xferLength);
	}
	
	public int read(Data buffer, int size) {
		return read(buffer, offset, size);
	}
	
	public int read(Data buffer, double recno, int size) {	  
		return size;
	}
	
	public String listHeader() {
		return "Filespec (" + version + ")    :  " + filename + "\n" + 
		"Data Rep (H/D)     :  " + headRep + "/" + dataRep + "\n" +
		"Number of Elements :  " + size + "\n" +
		"File Type          :  " + type + "\n" +
		"Data Format        :  " + (char) formatMode + (char) formatType + "\n" +
		"Write Protect      :  " + protection + "\n" +
		"Abscissa units     :  " + xunits + "\n" +
		"Abscissa start     :  " + xstart + "\n" +
		"Abscissa delta     :  " + xdelta + "\n";
	}
	
	public Data getField(String fieldname) {  
		return null;
	}
	
	public void setFormat(String formats, String types) {	
		return;
	}
	
	private void packHeader(){
		return;
	}
	
	/**
	 * Fields are laid out in sequence: dataStart at byte 32, formatMode at 52, keyWords at 164 and
	 * ydelta ending at 296, all inside the 512-byte buffer.
	 */
	private void unpackHeader() {
		// wrap input stream
		DataInputStream inputFile = new DataInputStream( new ByteArrayInputStream(header) );
		try {
			version = inputFile.readInt();
			headRep = inputFile.readInt(); 
			dataRep = inputFile.readInt();
			detached = inputFile.readInt();
			protection = inputFile.readInt();
			pipe = inputFile.readInt();
			extStart = inputFile.readInt();
			extSize = inputFile.readInt();
			dataStart = inputFile.readDouble();
			dataSize = inputFile.readDouble();
			type = inputFile.readInt();
			formatMode = inputFile.readByte();
			formatType = inputFile.readByte();
			flagMask = inputFile.readShort();
			timeCode = inputFile.readDouble();
			inlet = inputFile.readShort();
			outlets = inputFile.readShort();
			outMask = inputFile.readInt();
			pipeLoc = inputFile.readInt();
			pipeSize = inputFile.readInt();
			inByte = inputFile.readDouble();
			outByte = inputFile.readDouble();
			for (int i = 0; i < 8; i++) outBytes[i] = inputFile.readDouble();
			keyLength = inputFile.readInt();
			inputFile.readFully(keyWords);
			xstart = inputFile.readDouble();
			xdelta = inputFile.readDouble();
			xunits = inputFile.readInt();
			yunits = inputFile.readInt();
			ystart = inputFile.readDouble();
			ydelta = inputFile.readDouble();
			/* elements are the data's bytes over the bytes of one element of its format */
			Data d = new Data();
			d.mode = formatMode;
			d.type = formatType;
			int elementBytes = d.spa() * d.bpa();
			if (elementBytes > 0) size = dataSize / elementBytes;
		} catch (IOException e) { M.error("Unpacking header: " + e.getMessage()); }
		return;
	}
}
