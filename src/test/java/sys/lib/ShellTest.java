/*
 * Runs shell sessions from Harness with scripted standard input and checks the printed text, the
 * results table and the files written. Most tests call runCommand on one shell and read the
 * captured output; two run the console loop through cli, and one starts a separate JVM. The header
 * helper writes a binary file whose fields STATUS lists. Privileges and codebase come from
 * Harness.shell, so one test runs with no privilege and another with a codebase in a temporary
 * folder.
 */
package sys.lib;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import sys.Harness;

public class ShellTest extends Harness {

	@Test public void consoleRunsTypedLinesUntilExit() {
		// Each input line is echoed as the prompt followed by the parsed command's "I:" line; the
		// value (1,2,3) lists as three doubles, marked 3D.
		shell("RESULTS A (1,2,3)\nRESULTS A\nEXIT\n").cli();
		String o=out.toString();
		assertTrue(o.contains("nM> I: RESULTS,LABEL=A,VALUE=(1,2,3)\n"));
		assertTrue(o.contains(" 3D: A               = (1.0,2.0,3.0)\n"));
		assertTrue(o.contains("nM> I: EXIT,"));
	}

	@Test public void endOfInputEndsTheConsole() {
		// With no EXIT, the loop stops when input runs out, leaving a last prompt with nothing
		// after it.
		shell("RESULTS A 1").cli();
		assertTrue(out.toString().endsWith("nM> I: RESULTS,LABEL=A,VALUE=1\nnM> "));
	}

	@Test public void oneArgumentRunsThatCommandAndExits() throws Exception {
		// A separate JVM with NMROOT set and a single argument runs that one command and exits
		// with status 0, without printing a prompt.
		Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-DNMROOT="+ROOT,
			"-cp",System.getProperty("java.class.path"),"sys.lib.Shell","RESULTS ENV.OSTYPE")
			.redirectErrorStream(true).start();
		String o=new String(p.getInputStream().readAllBytes());
		assertEquals(0,p.waitFor());
		assertTrue(o.contains("ENV.OSTYPE      = UNIX"));
		assertFalse(o.contains("nM> "));
	}

	@Test public void fnameStoresTheBuiltFileName() {
		Shell s=shell("");
		s.runCommand("FNAME X CFG COMMANDS CFG");
		// The parts build the codebase path in lower case: CFG, COMMANDS, CFG gives
		// src/main/java/sys/cfg/commands.cfg.
		assertEquals("src/main/java/sys/cfg/commands.cfg",s.M.results.getData("X").toA());
	}

	@Test public void menuListsCommandsAndRejectsUnknownAction() {
		Shell s=shell("");
		String o=run(s,"MENU");
		assertTrue(o.contains("PLOT-P  ") && o.contains("RESULTS-I  ") && o.contains("EXIT-I  "));
		assertTrue(run(s,"MENU ACT=X").contains("WARNING: Unrecognized action: X"));
	}

	@Test public void environmentListsEnvAndThreads() {
		Shell s=shell("");
		String o=run(s,"ENVIRONMENT");
		// The ENV table starts with six entries, EDITOR among them set to vi.
		assertTrue(o.contains("  T: ENV             = (Table with 6 entries)"));
		assertTrue(o.contains(":  EDITOR         = vi"));
		assertTrue(run(s,"ENVIRONMENT LABEL=THREADS").contains("ThreadGroup: main"));
	}

	@Test public void archiveWritesTheSessionAndKeepsOldFileOnN() throws IOException {
		String log=tmp.getRoot()+"/log";
		// The single "N" is the answer that the second ARCHIVE ON reads at its replace prompt.
		Shell s=shell("N\n");
		s.runCommand("ARCHIVE ON \""+log+"\"");
		s.runCommand("RESULTS A 1");
		s.runCommand("ARCHIVE OFF");
		File txt=new File(log+".txt");
		String text=Files.readString(txt.toPath());
		// The archive holds each command typed after ARCHIVE ON, followed by its "I:" line, up to
		// and including ARCHIVE OFF.
		assertEquals("RESULTS A 1\nI: RESULTS,LABEL=A,VALUE=1\nARCHIVE OFF\nI: ARCHIVE,FUNCTION=OFF,FILE=,OPT=SYS\n",text);
		assertTrue(run(s,"ARCHIVE ON \""+log+"\"").contains("already exists. Replace? [Y]/N :"));
		assertTrue(out.toString().contains("not replaced..."));
		// Refusing the replacement leaves archiving off and the old file unchanged.
		assertNull(s.M.archiver);
		assertEquals(text,Files.readString(txt.toPath()));
	}

	/** Writes a header in the big-endian layout DataFile.unpackHeader reads. */
	static File header(File f,String format) throws IOException {
		// The layout is five ints, 20 zero bytes and a double (48 bytes); an int and two format
		// letters (54); 202 zero bytes (256); two doubles and an int (276); then 236 zero bytes,
		// 512 bytes in all.
		try (DataOutputStream d=new DataOutputStream(new FileOutputStream(f))) {
			d.writeInt(1); d.writeInt(2); d.writeInt(3); d.writeInt(0); d.writeInt(1);
			d.write(new byte[20]); d.writeDouble(800);
			d.writeInt(1000); d.writeByte(format.charAt(0)); d.writeByte(format.charAt(1));
			d.write(new byte[202]);
			d.writeDouble(0.5); d.writeDouble(0.25); d.writeInt(1);
			d.write(new byte[236]);
		}
		return f;
	}

	@Test public void statusListsTheHeaderOfAFile() throws IOException {
		File f=header(tmp.newFile("sig.tmp"),"SF");
		String o=run(shell(""),"STATUS \""+f+"\"");
		assertTrue(o.contains("Filespec (1)    :  "+f+"\nData Rep (H/D)     :  2/3\nNumber of Elements :  200.0\n"));
		assertTrue(o.contains("File Type          :  1000\nData Format        :  SF\nWrite Protect      :  1\n"));
		assertTrue(o.contains("Abscissa units     :  1\nAbscissa start     :  0.5\nAbscissa delta     :  0.25\n"));
		header(f,"CD");
		// The same stored 800 lists as 200.0 elements with format SF and as 50.0 with format CD.
		assertTrue(run(shell(""),"STATUS \""+f+"\"").contains("Number of Elements :  50.0\n"));
	}

	@Test public void backgroundSwitchRunsOnItsOwnThread() throws InterruptedException {
		Shell s=shell("");
		s.runCommand("RESULTS/BG B 7");
		// With /BG the commander keeps the thread it ran the command on; joining it makes sure the
		// result is stored before it is read.
		Thread t=s.M.commander.thread;
		t.join();
		assertNotSame(Thread.currentThread(),t);
		assertEquals(7.0,s.M.results.getData("B").toD(),0);
	}

	@Test public void argumentErrorsWarnAndOsCommandsNeedPrivilege() {
		// Privilege 0 leaves ordinary commands running; the OS command is still echoed as "O: ls"
		// before it is refused.
		Shell s=shell("",0,ROOT);
		assertTrue(run(s,"RESULTS A 1 FOO=2").contains("WARNING: Bad Argument: FOO=2"));
		assertTrue(run(s,"RESULTS A 1 2").contains("WARNING: Too many arguments"));
		assertTrue(run(s,"ls").contains("O: ls\nERROR: No privilege to run OS command: ls"));
	}

	@Test public void anExactNameAndAPlusCountRunAsTheTableSays() {
		Shell s=shell("");
		// RESULTSX is added so that RESULTS, which it starts with, must still match its own entry
		// exactly.
		s.M.commands.put("RESULTSX","RESULTSX,I,0");
		// With the count "2+", an argument beyond the two named ones is kept as P3 instead of
		// being rejected.
		s.M.commands.put("RESULTS","RESULTS,I,2+,LABEL=,VALUE=");
		assertTrue(run(s,"RESULTS A 1 3").contains("I: RESULTS,LABEL=A,VALUE=1,P3=3\n"));
	}

	@Test public void osCommandShowsItsWholeOutput() throws IOException {
		tmp.newFile("a");
		tmp.newFile("b");
		File script=tmp.newFile("late.sh");
		// The script writes 100000 bytes to standard error, pauses, then lists the folder; the
		// test needs the listing printed after the pause to appear at the end of the output.
		Files.writeString(script.toPath(),"head -c 100000 /dev/zero >&2\nsleep 0.5\nls "+tmp.getRoot()+"\n");
		assertTrue(run(shell(""),"/bin/bash "+script).endsWith("O: /bin/bash "+script+"\na\nb\nlate.sh\n"));
	}

	@Test public void environmentSetChangesTheEditorAndGetStoresIt() {
		Shell s=shell("");
		s.runCommand("ENVIRONMENT SET EDITOR \"cat\"");
		// With EDITOR set to cat, EDIT prints the Shell source from the codebase.
		assertTrue(run(s,"EDIT \"Shell\"").contains("package sys.lib;\n\nimport sys.inc.Commandable;\n\npublic class Shell{\n"));
		s.runCommand("ENVIRONMENT GET EDITOR ED");
		assertEquals("cat",s.M.results.getData("ED").toA());
		assertTrue(run(s,"ENVIRONMENT GET NONE ED").contains("Result [ENV.NONE] not found"));
	}

	@Test public void statusResolvesAPlainNameInTheCurrentFolder() throws IOException {
		// The file is created in the working directory and deleted in finally, so a failed
		// assertion does not leave it behind.
		File f=header(new File("sig"),"SF");
		try {
			assertTrue(run(shell(""),"STATUS \"sig\"").contains("Filespec (1)    :  ./sig\n"));
		} finally {f.delete();}
	}

	@Test public void valueThatIsNoNumberStaysText() {
		Shell s=shell("");
		// "2D" stays text (2A), while 2E5 and 2D5 both read as 200000 and 0X1F as hexadecimal 31.
		s.runCommand("RESULTS X VALUE=2D");
		assertTrue(run(s,"RESULTS X").contains(" 2A: X               = 2D\n"));
		s.runCommand("RESULTS Y VALUE=2E5");
		assertEquals(200000.0,s.M.results.getData("Y").toD(),0);
		s.runCommand("RESULTS Y VALUE=2D5");
		assertEquals(200000.0,s.M.results.getData("Y").toD(),0);
		s.runCommand("RESULTS Y VALUE=0X1F");
		assertEquals(31.0,s.M.results.getData("Y").toD(),0);
	}

	@Test public void patternsSelectTheListedEntries() {
		Shell s=shell("");
		String o=run(s,"RESULTS E*");
		// E* lists ENV but not the AUX or REG entries.
		assertTrue(o.contains("  T: ENV ") && !o.contains("AUX") && !o.contains("REG"));
		o=run(s,"MENU NAME=P*");
		assertTrue(o.contains("PLOT-P ") && !o.contains("-I "));
	}

	@Test public void codebaseWithCapitalsFindsItsFiles() throws IOException {
		// The codebase keeps its capital letters when the file path is built from it.
		File exp=new File(tmp.getRoot(),"Nm/sys/exp/plot.exp");
		exp.getParentFile().mkdirs();
		Files.writeString(exp.toPath(),"Plots a function.\n");
		assertTrue(run(shell("",Midas.ALLPRIV,tmp.getRoot()+"/Nm"),"EXPLAIN PLOT").endsWith("Plots a function.\n"));
	}
}
