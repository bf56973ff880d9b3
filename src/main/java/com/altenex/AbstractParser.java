/*
 * Declares the abstract operations a concrete parser must supply: resetting and loading state,
 * looking up keys and targets, and resolving or evaluating values against an EvaluationContext.
 */
package com.altenex;

public abstract class AbstractParser {
    public abstract void reset();

    public abstract void load(String path);

    public abstract void apply(ParserSource source);

    public abstract Object lookup(String key);

    public abstract Object get(Object target, int index);

    public abstract Object find(Object target, char c);

    public abstract ActionWeights resolve(EvaluationContext context, Object value);

    public abstract double evaluate(double amount, EvaluationContext context, Object key);
}
