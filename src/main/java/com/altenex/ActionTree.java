package com.altenex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import com.altenex.audio.ErrorLog;

/**
 * The search bot's model of the betting: a tree of the betting lines seen, each decision
 * counting the choices made there, each line keeping the strengths its hands showed.
 */
public class ActionTree extends AbstractParser {

	/** Before any count, a player is taken to fold, call and raise this often. */
	private static final ActionWeights PRIOR = new ActionWeights(0.2, 0.5, 0.3);

	private ChildNode root = new ChildNode(null, '*');

	public void reset() {
		root = new ChildNode(null, '*');
	}

	/** Learns the hands of a file: a line each, the betting, a space, the strength shown (-1 for none). */
	public void load(String path) {
		try (BufferedReader in = new BufferedReader(new FileReader(path))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] parts = line.trim().split(" ");
				if (parts.length == 2) {
					apply(new ParserSource(parts[0], Double.parseDouble(parts[1])));
				}
			}
		} catch (IOException e) {
			ErrorLog.log(path, e);
		}
	}

	/** Counts a hand along its betting line. */
	public void apply(ParserSource source) {
		AbstractNode node = root;
		String actions = source.getActions();
		for (int i = 0; i < actions.length() && node != null; i++) {
			node = node.branch(source, 1.0, actions.charAt(i));
		}
	}

	/** The node of a betting line, or null if it was never seen. */
	public Object lookup(String key) {
		AbstractNode node = root;
		for (int i = 0; i < key.length() && node != null; i++) {
			node = (AbstractNode) find(node, key.charAt(i));
		}
		return node;
	}

	/** The node that follows a choice: 0 fold, 1 check or call, 2 bet or raise. */
	public Object get(Object target, int index) {
		return target == null ? null : ((AbstractNode) target).child(index);
	}

	public Object find(Object target, char c) {
		if (target == null) {
			return null;
		}
		AbstractNode node = (AbstractNode) target;
		int index = node.findChild(c);
		return index < 0 ? null : node.child(index);
	}

	/** How likely the player to act at the node folds, calls and raises. */
	public ActionWeights resolve(EvaluationContext context, Object value) {
		if (value instanceof ChildNode) {
			return ((ChildNode) value).getTally();
		}
		ActionWeights prior = new ActionWeights();
		prior.add(PRIOR);
		return prior;
	}

	/** The chance to win a showdown with the equity, against the strengths the line has shown. */
	public double evaluate(double equity, EvaluationContext context, Object key) {
		if (key == null) {
			return equity;
		}
		return ((AbstractNode) key).evaluate(Math.min(Math.max(equity, 0.0), 1.0), context);
	}
}
