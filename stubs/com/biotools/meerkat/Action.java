/*
 * Stand-in for the Meerkat bot API's Action (the host's API, which no registry serves):
 * what a player does, as a type code, the amount to call and the amount put in beyond it.
 */
package com.biotools.meerkat;

import java.text.DecimalFormat;

public class Action {

    public static final int FOLD = 0, CHECK = 1, CALL = 2, BET = 3, RAISE = 4, SMALL_BLIND = 5,
            BIG_BLIND = 6, POST_BLIND = 7, ALLIN_PASS = 8, MUCK = 9, POST_ANTE = 10, SIT_OUT = 11,
            POST_DEAD_BLIND = 12;

    private static final String[] NAMES = {"fold", "check", "call", "bet", "raise", "small blind",
            "big blind", "post", "all-in", "muck", "ante", "sit out", "post dead blind"};

    private final int type;
    private final double toCall;
    private final double amount;

    public Action(int type, double toCall, double amount) {
        this.type = type;
        this.toCall = toCall;
        this.amount = amount;
    }

    public static Action foldAction(double toCall) {
        return new Action(FOLD, toCall, 0);
    }

    public static Action checkAction() {
        return new Action(CHECK, 0, 0);
    }

    public static Action callAction(double toCall) {
        return new Action(toCall > 0 ? CALL : CHECK, toCall, 0);
    }

    /** Checks when there is nothing to call, otherwise folds. */
    public static Action checkOrFoldAction(double toCall) {
        return toCall > 0 ? foldAction(toCall) : checkAction();
    }

    public static Action betAction(double amount) {
        return new Action(BET, 0, amount);
    }

    public static Action raiseAction(double toCall, double raise) {
        return new Action(toCall > 0 ? RAISE : BET, toCall, raise);
    }

    public static Action smallBlindAction(double amount) {
        return new Action(SMALL_BLIND, 0, amount);
    }

    public static Action bigBlindAction(double amount) {
        return new Action(BIG_BLIND, 0, amount);
    }

    public static Action postBlindAction(double amount) {
        return new Action(POST_BLIND, 0, amount);
    }

    public static Action postDeadBlindAction(double amount) {
        return new Action(POST_DEAD_BLIND, 0, amount);
    }

    public static Action sitout() {
        return new Action(SIT_OUT, 0, 0);
    }

    /** 0 folds (or checks when free), 1 checks or calls, 2 bets or raises by the bet. */
    public static Action getAction(int choice, double toCall, double bet) {
        if (choice == 0) {
            return checkOrFoldAction(toCall);
        }
        return choice == 1 ? callAction(toCall) : raiseAction(toCall, bet);
    }

    public static String formatCash(double amount) {
        return new DecimalFormat(amount == Math.rint(amount) ? "$#,##0" : "$#,##0.00").format(amount);
    }

    public static String formatCashFull(double amount) {
        return new DecimalFormat("$#,##0.00").format(amount);
    }

    public int getType() {
        return type;
    }

    public double getToCall() {
        return toCall;
    }

    public double getAmount() {
        return amount;
    }

    public boolean equivalent(Action other) {
        return other != null && other.type == type && Math.abs(other.amount - amount) < 0.005;
    }

    public boolean isFold() {
        return type == FOLD;
    }

    public boolean isCall() {
        return type == CALL;
    }

    public boolean isCheckOrCall() {
        return type == CHECK || type == CALL;
    }

    public boolean isRaise() {
        return type == RAISE;
    }

    public boolean isBetOrRaise() {
        return type == BET || type == RAISE;
    }

    public boolean isBlind() {
        return type == SMALL_BLIND || type == BIG_BLIND || type == POST_BLIND || type == POST_DEAD_BLIND;
    }

    public boolean isAnte() {
        return type == POST_ANTE;
    }

    public boolean isFoldOrMuck() {
        return type == FOLD || type == MUCK;
    }

    public boolean isPostDeadBlind() {
        return type == POST_DEAD_BLIND;
    }

    /** True for the choices a player makes freely: not blinds, antes or forced passes. */
    public boolean isVoluntary() {
        return type <= RAISE;
    }

    public String toString() {
        String name = NAMES[type];
        return amount > 0 ? name + " " + formatCash(type == RAISE ? toCall + amount : amount) : name;
    }
}
