/*
 * Exercises the console tree in two ways. The first test starts DecisionTreeApp in a separate JVM,
 * feeds scripted answers on its stdin and checks the printed decisions and the exit code. The
 * second builds the tree in-process through generateTree2 and answers its questions from maps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The console decision tree, run as a user runs it, and its map-driven walk. */
public class DecisionTreeAppTest {

    @Test
    public void consoleWalksToALeafThenAsksAgainUntilExit() throws Exception {
        // Uses the java binary of the JVM that runs the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", "target/classes", "DecisionTreeApp").redirectErrorStream(true).start();
        // Closing the stream after writing ends the child's input once the scripted answers run
        // out.
        try (OutputStream in = p.getOutputStream()) {
            // Yes at nodes 1, 2, 4 and 8 reaches the leaf 16; "maybe" is refused; then a second walk.
            in.write("Yes\nYes\nYes\nYes\nmaybe\nNo\nNo\nNo\nYes\n".getBytes(StandardCharsets.UTF_8));
        }
        // The output is read to the end before waitFor, so the child cannot block on a full output
        // pipe.
        String out = read(p.getInputStream());
        assertEquals(0, p.waitFor());
        assertTrue(out, out.contains("OUTPUT DECISION TREE"));
        assertTrue(out, out.contains("nodeID = 143"));
        assertTrue(out, out.contains("Decision: NO (node 16, p = 0.99)"));
        assertTrue(out, out.contains("ERROR: Must answer \"Yes\" or \"No\""));
        // No at nodes 1 and 3 reaches the leaf 7 on the second walk.
        assertTrue(out, out.contains("Decision: YES (node 7, p = 0.0)"));
    }

    @Test
    public void mapAnswersEachNodeAndUnknownValuesGoToTheNoBranch() throws Exception {
        PrintStream console = System.out;
        // Building the tree prints a line per node; that output is discarded here.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            DecisionTreeApp.newTree = new org.caldalio.android.norad.validation.DecisionTree();
            DecisionTreeApp.generateTree2();
            Map<String, String> child = new HashMap<>();
            child.put("p2_timeliness", "LATE");
            child.put("p1_timeliness", "LATE");
            child.put("m1_timeliness", "EARLY");
            child.put("vaccine", "Measles1");            // in no node's list: no at 17 and 35
            child.put("mother_education", "Primary");
            DecisionTreeApp.newTree.setMap(child);
            DecisionTreeApp.newTree.queryBinTree();
            assertEquals(142, DecisionTreeApp.newTree.getFinalNode().nodeID);
            assertEquals(0.66f, DecisionTreeApp.newTree.getFinalNode().highRiskProb, 0.0001f);

            // The same map is reused with only mother_education changed, so the walk follows the
            // same path until the last question and ends at 143 instead of 142.
            child.put("mother_education", "PhD");
            DecisionTreeApp.newTree.queryBinTree();
            assertEquals("YES", DecisionTreeApp.newTree.getFinalNode().label);
            assertEquals(143, DecisionTreeApp.newTree.getFinalNode().nodeID);

            // A 3-month-old with BCG first and no Penta1 timeliness is at risk at node 10.
            Map<String, String> infant = new HashMap<>();
            // The new map replaces the old one, so fields it lacks send their nodes to the no
            // branch.
            infant.put("p2_timeliness", "LATE");
            infant.put("bcg_is_first_vaccine", "N/A");
            infant.put("age_group", "3M");
            DecisionTreeApp.newTree.setMap(infant);
            DecisionTreeApp.newTree.queryBinTree();
            assertEquals(20, DecisionTreeApp.newTree.getFinalNode().nodeID);
        } finally {
            // Restores the console even when an assertion fails.
            System.setOut(console);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Copies until the child closes its output stream.
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }
}
