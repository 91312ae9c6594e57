/*
 * Checks the commands that read or write files under the codebase by comparing their output and
 * the command table with the files shipped under ROOT. Some tests use the ROOT codebase; others
 * point it at a temporary folder to write a configuration, to find one missing, or to hold a
 * macro. HELP is driven by scripted answers to its prompts.
 */
package sys.prim;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import sys.Harness;
import sys.lib.Midas;
import sys.lib.Shell;

/** The commands that read their files under NMROOT: CONFIGURE, HELP, EXPLAIN and MTRANSLATE. */
public class CommandsTest extends Harness {

	/**
	 * Reads a shipped file under ROOT/sys to use as the expected text.
	 */
	static String file(String name) throws IOException {return Files.readString(Path.of(ROOT,"sys",name));}

	@Test public void configureKcRestoresTheTableFromTheShippedFile() {
		Shell s=shell("");
		// A copy is taken first, so that the comparison after the reload checks that the extra
		// entry is gone.
		Map<Object,Object> table=new HashMap<>(s.M.commands);
		s.M.commands.put("EXTRA","EXTRA,I,0");
		s.runCommand("CONFIGURE FUNC=KC");
		assertEquals(table,s.M.commands);
	}

	@Test public void saveThenReloadRoundTripsTheTable() throws IOException {
		// Only the folder is made, so FUNC=S writes into it a file that must equal the shipped
		// one, and FUNC=KC then brings back the removed PLOT entry from it.
		new File(tmp.getRoot(),"sys/cfg").mkdirs();
		Shell s=shell("",Midas.ALLPRIV,tmp.getRoot().getPath());
		Map<Object,Object> table=new HashMap<>(s.M.commands);
		s.runCommand("CONFIGURE FUNC=S");
		assertEquals(file("cfg/commands.cfg"),Files.readString(tmp.getRoot().toPath().resolve("sys/cfg/commands.cfg")));
		s.M.commands.remove("PLOT");
		s.runCommand("CONFIGURE FUNC=KC");
		assertEquals(table,s.M.commands);
	}

	@Test public void missingConfigurationIsReportedAndKeepsTheTable() {
		Shell s=shell("",Midas.ALLPRIV,tmp.getRoot().getPath());
		Map<Object,Object> table=new HashMap<>(s.M.commands);
		// The temporary codebase has no sys/cfg folder, so reading fails and leaves the table
		// unchanged, and FUNC=S gives the same warning.
		String warning="WARNING: File: "+tmp.getRoot()+"/sys/cfg/commands.cfg not found in open() call\n";
		assertTrue(run(s,"CONFIGURE FUNC=C").endsWith(warning));
		assertEquals(table,s.M.commands);
		assertTrue(run(s,"CONFIGURE FUNC=S").endsWith(warning));
	}

	@Test public void helpShowsMainhelpThenACategoryAndAnItemAndStepsBack() {
		// The answers choose COMMANDS, then PLOT, and the two empty lines step back from the item
		// prompt and then the category prompt.
		String o=run(shell("COMMANDS\nPLOT\n\n\n"),"HELP");
		assertTrue(o.contains("Displaying MAINHELP...\n~File MAINHELP\nCOMMANDS - the commands of the shell\n"));
		assertTrue(o.contains("Category in MainHelp to explore ? ~File COMMANDS\nARCHIVE - "));
		assertTrue(o.contains("Item in COMMANDS to explore ? ~Item PLOT\n  PLOT\n"));
		assertTrue(o.endsWith("Item in COMMANDS to explore ? Category in MainHelp to explore ? "));
	}

	@Test public void helpWithAnItemOffersItAndShowsItOnY() {
		String o=run(shell("Y\n"),"HELP PLOT");
		assertTrue(o.contains("Help on item PLOT from COMMANDS file? [Y]/N/?/Q :~Item PLOT\n  PLOT\n"));
		// Q at the offer skips the item, and the empty line leaves the category prompt.
		assertTrue(run(shell("Q\n\n"),"HELP COMMANDS").endsWith("[Y]/N/?/Q :Category in MainHelp to explore ? "));
	}

	@Test public void documentsCategoryShowsItsDocument() throws IOException {
		String doc=file("hlp/using.doc");
		String o=run(shell("DOCUMENTS\nUSING\n\n\n"),"HELP");
		// The document appears without its last character, followed straight by the next prompt.
		assertTrue(o.contains("Item in DOCUMENTS to explore ? "+doc.substring(0,doc.length()-1)+"Item in DOCUMENTS"));
	}

	@Test public void explainPrintsTheExpFileAndRefusesOsCommands() throws IOException {
		Shell s=shell("");
		assertTrue(run(s,"EXPLAIN PLOT").endsWith("I: EXPLAIN,NAME=PLOT\n"+file("exp/plot.exp")));
		assertTrue(run(s,"EXPLAIN LS").endsWith("No Explain files for OS command: LS\n"));
	}

	@Test public void mtranslateShowsEachMacroLineAsParsed() throws IOException {
		File mac=new File(tmp.getRoot(),"sys/mac/demo.mac");
		mac.getParentFile().mkdirs();
		// The macro holds a comment, a line continued with "&", a blank line, an abbreviated
		// ENVIRONMENT and an OS command; the expected output has nothing for the comment or the
		// blank line, joins the continued line, and lists each command's parsed form without
		// running it.
		Files.writeString(mac.toPath(),"! a comment\nRESULTS A &\n (1,2)\n\nENV SHOW\nls /tmp\n");
		Shell s=shell("",Midas.ALLPRIV,tmp.getRoot().getPath());
		assertTrue(run(s,"MTRANSLATE DEMO").endsWith("I: MTRANSLATE,NAME=DEMO\nI: RESULTS,LABEL=A,VALUE=(1,2)\n"
			+"I: ENVIRONMENT,ACTION=SHOW,LABEL=,VALUE=\nO: ls /tmp\n"));
		assertTrue(run(s,"MTRANSLATE NONE").endsWith("/sys/mac/none.mac not found in open() call\n"));
	}
}
