/*
 * Hands out EvaluationContext copies from a per-thread list of spares. copy reuses the most
 * recently released spare, or makes a new one, and then fills it from the given state.
 */
package com.altenex;

import java.util.ArrayList;
import java.util.List;

/** Reuses the search's states, which it copies and drops by the thousand. */
public class StatePool {

	private static final ThreadLocal<List<EvaluationContext>> free = new ThreadLocal<List<EvaluationContext>>() {
		protected List<EvaluationContext> initialValue() {
			return new ArrayList<EvaluationContext>();
		}
	};

	public static EvaluationContext copy(EvaluationContext state) {
		List<EvaluationContext> pool = free.get();
		EvaluationContext copy = pool.isEmpty() ? new EvaluationContext() : pool.remove(pool.size() - 1);
		copy.copyFrom(state);
		return copy;
	}

	/**
	 * The caller must stop using the state, because the next copy on this thread may overwrite it.
	 */
	public static void release(EvaluationContext state) {
		free.get().add(state);
	}
}
