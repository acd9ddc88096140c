/*
 * Builds a fixed binary decision tree, prints it, then lets the user query it from the console as
 * often as they choose. main creates the tree in the shared static field and generateTree2 fills
 * it node by node. queryTree and optionToExit then call each other to repeat queries until the
 * user stops.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.caldalio.android.norad.validation.DecisionTree;

public class DecisionTreeApp {

    /**
     * Assigned in main before generateTree2 runs, because every static method here works on this
     * one instance.
     */
    static DecisionTree newTree;

    /**
     * Taken from DecisionTree so that answers typed here and answers read inside queryBinTree come
     * through one reader object.
     */
    static BufferedReader keyboardInput = DecisionTree.keyboardInput;

    public static void main(String[] args) throws IOException {

       newTree = new DecisionTree();
       generateTree2();
        System.out.println("\nOUTPUT DECISION TREE");
        System.out.println("====================");
        newTree.outputBinTree();
        queryTree();
    }

    public static void generateTree2() {
        System.out.println("\nGENERATE DECISION TREE");
        System.out.println("======================");

        // Node ids follow heap numbering: the yes child of node n gets 2n and the no child gets
        // 2n+1, so node 17 has children 34 and 35. Each parent is created in an earlier call than
        // its children. Entries labelled YES or NO with a null value list get no children in this
        // setup.
        newTree.createRoot(1,"p2_timeliness",Arrays.asList("EARLY", "LATE", "N/A"), 0.61f);
        newTree.addYesNode(1,2,"p1_timeliness",Arrays.asList("EARLY", "LATE", "N/A"), 0.78f);
        newTree.addNoNode(1,3,"p1_timeliness",Arrays.asList("EARLY"), 0);
        newTree.addYesNode(2,4,"m1_timeliness",Arrays.asList("EARLY", "LATE", "N/A"),0.88f);
        newTree.addNoNode(2,5,"bcg_is_first_vaccine",Arrays.asList("N/A"), 0);
        newTree.addYesNode(3,6,"age_group",Arrays.asList("2M","INVALID"), 0.03f);
        newTree.addNoNode(3,7,"YES",null, 0);
        newTree.addYesNode(4,8,"p2_timeliness",Arrays.asList("EARLY"), 0.92f);
        newTree.addNoNode(4,9,"YES",null, 0);
        newTree.addYesNode(5,10,"age_group",Arrays.asList("1M", "3M", "4M", "6M"), 0.83f);
        newTree.addNoNode(5,11,"YES",null, 0);
        newTree.addYesNode(6,12,"bcg_is_first_vaccine",Arrays.asList("N/A"), 0.18f);
        newTree.addNoNode(6,13,"YES",null, 0);
        newTree.addYesNode(8,16,"NO",null, 0.99f);
        newTree.addNoNode(8,17,"vaccine",Arrays.asList("OPV1", "OPV3", "Penta3"), 0.8f);
        newTree.addYesNode(10,20,"NO",null, 1f);
        newTree.addNoNode(10,21,"YES",null, 0);
        newTree.addYesNode(12,24,"NO",null, 1f);
        newTree.addNoNode(12,25,"gender",Arrays.asList("FEMALE"), 0.1f);
        newTree.addYesNode(17,34,"NO",null, 1f);
        newTree.addNoNode(17,35,"vaccine",Arrays.asList("BCG", "OPV0", "OPV2", "PCV2", "Penta1", "Penta2"), 0.79f);
        newTree.addYesNode(25,50,"mother_education",Arrays.asList("N/A"), 0.25f);
        newTree.addNoNode(25,51,"YES",null, 0);
        newTree.addYesNode(35,70,"NO",null, 0.8f);
        newTree.addNoNode(35,71,"mother_education",Arrays.asList("BA", "BSc", "Inter", "Madarsa", "Middle", "N/A", "None",
                "Other", "Primary"),
                    0.63f);
        newTree.addYesNode(50,100,"NO",null, 1f);
        newTree.addNoNode(50,101,"YES",null, 0);
        newTree.addYesNode(71,142,"NO",null, 0.66f);
        newTree.addNoNode(71,143,"YES",null, 0.37f);

    }

    static void queryTree() throws IOException {
        System.out.println("\nQUERY DECISION TREE");
        System.out.println("===================");
        newTree.queryBinTree();

        optionToExit();
    }

    static void optionToExit() throws IOException {
        System.out.println("Exit? (enter \"Yes\" or \"No\")"); // query decision tree (again) otherwise
        String answer = keyboardInput.readLine();

        // A null answer means the input stream has ended, and it is handled like Yes. Matching is
        // case-sensitive, so "yes" or "YES" falls through to the error branch.
        if (answer == null || answer.equals("Yes")) {
            // nothing more to do; the program ends
        }
        else if (answer.equals("No")) queryTree();

        else {
            System.out.println("ERROR: Must answer \"Yes\" or \"No\"");
            // Asks again by recursion. An answer of No likewise re-enters queryTree, which calls
            // back here, so each further round adds frames to the stack.
            optionToExit();
        }
    }
}
