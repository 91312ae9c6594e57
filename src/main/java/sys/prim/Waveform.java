/*
 * Writes a generated waveform to a data file. open reads the shape, frequency, amplitude and phase
 * offset and sets up the output file's start, delta and element count. Each process call writes
 * one block and carries the phase forward in cycles, kept in 0 to 1.
 */
package sys.prim;

import sys.lib.Data;
import sys.lib.DataFile;
import sys.lib.Primitive;

public class Waveform extends Primitive
// Generate well known types of waveforms
{
	Data data = new Data();
	DataFile hcb = new DataFile(M);

	double amp, freq, poff, phase, fnyq, chirp, dphase;
	float famp, fphase, fphasel, fpdelta, fpchirp, rx;

	String shapes = "SINE,SQUARE,TRIANGLE,SAWTOOTH,PULSE,WHITE";
	boolean pulse;
	int type;

	public int open()
	{
		type = M.util.getSelectionIndex(M.arg.A("TYPE"), shapes);
		freq = M.arg.D("FREQ");
		amp = M.arg.D("AMP");
		poff = M.arg.D("PHASE");
		// The file defaults to type 1000 with SF format unless FORM overrides it.
		hcb.init(M.arg.A("FILE"), "1000", "SF", 0);
		hcb.setFormat(M.arg.A("FORM"), "S#,C#");
		hcb.xstart = M.arg.D("START");
		hcb.xdelta = M.arg.D("DELTA");
		hcb.size = M.arg.D("NELEM");
		hcb.open();
		xfer = M.arg.L("/TL", 1024);
		todo(hcb.size);
		return 0;
	}

	public int process()
	{
		data.setSize(todo());
		famp = (float) amp;
		dphase = phase + poff;
		// Phase is counted in cycles, so only the fractional part is kept.
		dphase -= Math.floor(dphase);
		fphase = (float) dphase;
		fpdelta = (float) (freq * hcb.xdelta);
		fpchirp = (float) (chirp * hcb.xdelta * hcb.xdelta);
		switch(type)
		{
			// For shape index 1, the cycle values are scaled by pi.
			case 1:
				fphase *= Math.PI;
				fpdelta *= Math.PI;
				fpchirp *= Math.PI;
				break;
		}
		hcb.write(data);
		// For example, freq 100, delta 0.001 and 1024 elements add 102.4 cycles, and the wrap on
		// the next line leaves 0.4.
		phase += freq * hcb.xdelta * data.elements;
		phase -= Math.floor(phase);
		return 0;
	}

	public int close()
	{
		hcb.close();
		return 0;
	}
}
