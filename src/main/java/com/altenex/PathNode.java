package com.altenex;

/** The end of a betting round: the next card comes, and the next round starts below it. */
public class PathNode extends AbstractNode {

	private ChildNode next;

	public PathNode(AbstractNode parent, char symbol) {
		super(parent, symbol);
		level = parent.getLevel() + 1;
	}

	public AbstractNode branch(ParserSource source, double weight, char symbol) {
		if (symbol != '/') {
			return null;
		}
		if (next == null) {
			next = new ChildNode(this, symbol);
		}
		next.accumulate(source, weight);
		return next;
	}

	public int findChild(char symbol) {
		return symbol == '/' ? 0 : -1;
	}

	public AbstractNode child(int i) {
		return i == 0 ? next : null;
	}
}
