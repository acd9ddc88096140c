/*
 * Builds and walks a binary yes/no tree. The caller first calls createRoot, then attaches each
 * child with addYesNode or addNoNode under an id that already exists; findNode locates that parent
 * by searching the tree depth-first from the root. queryBinTree starts at the root and at each
 * inner node asks answer for a yes or no, taking it from the map if setMap gave one and from the
 * console otherwise. It follows the chosen branch and keeps the node it stops on as finalNode for
 * getFinalNode. outputBinTree prints the whole tree in preorder.
 */
package org.caldalio.android.norad.validation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Binary decision tree for the defaulter risk walk. Nodes carry heap-style ids given by the
 * caller; each node tests whether the field named by its label has one of its values, and
 * leaves are labelled "YES" or "NO" with a null value list.
 */
public class DecisionTree {

    /** The console the questions are read from; shared with the console driver. */
    public static final BufferedReader keyboardInput = new BufferedReader(new InputStreamReader(System.in));

    public static class BinTree {
        public int nodeID;
        public String label;
        public List<String> values;
        public Float highRiskProb;
        public BinTree yesBranch;
        public BinTree noBranch;

        BinTree(int nodeID, String label, List<String> values, float highRiskProb) {
            this.nodeID = nodeID;
            this.label = label;
            this.values = values;
            this.highRiskProb = highRiskProb;
        }

        /**
         * A leaf is recognised by its label alone, so a node labelled "YES" or "NO" ends the walk
         * even if children were attached to it.
         */
        boolean isLeaf() {
            return "YES".equals(label) || "NO".equals(label);
        }
    }

    private BinTree rootNode;
    private BinTree finalNode;
    private Map<String, String> map;

    /**
     * Replaces any earlier root and drops the whole tree under it. Until this is called, findNode
     * starts from a null root, so every add only prints an error.
     */
    public void createRoot(int newNodeID, String label, List<String> values, float highRiskProb) {
        rootNode = new BinTree(newNodeID, label, values, highRiskProb);
        System.out.println("Created root node " + newNodeID);
    }

    public void addYesNode(int existingNodeID, int newNodeID, String label, List<String> values, float highRiskProb) {
        addNode(existingNodeID, new BinTree(newNodeID, label, values, highRiskProb), true);
    }

    public void addNoNode(int existingNodeID, int newNodeID, String label, List<String> values, float highRiskProb) {
        addNode(existingNodeID, new BinTree(newNodeID, label, values, highRiskProb), false);
    }

    /**
     * Setting a branch that is already filled detaches the old child and its whole subtree.
     */
    private void addNode(int existingNodeID, BinTree node, boolean yes) {
        BinTree parent = findNode(rootNode, existingNodeID);
        if (parent == null) {
            System.out.println("ERROR: No node with id " + existingNodeID);
            return;
        }
        if (yes) parent.yesBranch = node;
        else parent.noBranch = node;
        System.out.println("Added node " + node.nodeID + " onto \"" + (yes ? "yes" : "no") + "\" branch of node " + existingNodeID);
    }

    /**
     * Searches the yes branch before the no branch and returns the first match, so with duplicate
     * ids the one earliest in that order wins. Returns null when the id is absent.
     */
    private BinTree findNode(BinTree node, int nodeID) {
        if (node == null || node.nodeID == nodeID) return node;
        BinTree found = findNode(node.yesBranch, nodeID);
        return found != null ? found : findNode(node.noBranch, nodeID);
    }

    /** Answers are taken from this map (field name to value) instead of the console. */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public BinTree getFinalNode() {
        return finalNode;
    }

    public void outputBinTree() {
        outputBinTree("1", rootNode);
    }

    /**
     * The root is tagged "1", and each yes child adds ".1" and each no child adds ".2"; "1.2.1" is
     * the yes child of the root's no child.
     */
    private void outputBinTree(String tag, BinTree node) {
        if (node == null) return;
        System.out.println("[" + tag + "] nodeID = " + node.nodeID + ", label = " + node.label
                + (node.values == null ? "" : ", values = " + node.values) + ", p = " + node.highRiskProb);
        outputBinTree(tag + ".1", node.yesBranch);
        outputBinTree(tag + ".2", node.noBranch);
    }

    /** Walks from the root to a "YES" or "NO" leaf and says which it reached. */
    public void queryBinTree() throws IOException {
        // If the chosen branch is empty, the walk stops on that inner node and finalNode is not a
        // leaf. With no root, finalNode becomes null and nothing is printed.
        BinTree node = rootNode;
        while (node != null && !node.isLeaf()) {
            BinTree next = answer(node) ? node.yesBranch : node.noBranch;
            if (next == null) break;
            node = next;
        }
        finalNode = node;
        if (node != null)
            System.out.println("Decision: " + node.label + " (node " + node.nodeID + ", p = " + node.highRiskProb + ")");
    }

    /**
     * In map mode, a missing field or a node without a value list gives false, so the walk takes
     * the no branch. At the console only an exact "Yes" or "No" is accepted, and the end of input
     * throws.
     */
    private boolean answer(BinTree node) throws IOException {
        if (map != null) {
            String value = map.get(node.label);
            return value != null && node.values != null && node.values.contains(value);
        }
        while (true) {
            System.out.println("Is " + node.label + " one of " + node.values + "? (enter \"Yes\" or \"No\")");
            String answer = keyboardInput.readLine();
            if (answer == null) throw new IOException("No more input");
            if (answer.equals("Yes")) return true;
            if (answer.equals("No")) return false;
            System.out.println("ERROR: Must answer \"Yes\" or \"No\"");
        }
    }
}
