package com.altenex;

/** The end of a betting line: a fold, or the showdown. */
public class LeafNode extends AbstractNode {

	public LeafNode(AbstractNode parent, char symbol) {
		super(parent, symbol);
	}

	public AbstractNode branch(ParserSource source, double weight, char symbol) {
		return null;
	}

	public int findChild(char symbol) {
		return -1;
	}

	public AbstractNode child(int i) {
		return null;
	}
}
