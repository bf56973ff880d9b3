/*
 * Turns hand measures into fold, call and raise weights. It blends hit probability and hand
 * strength into one strength value, then compares that value with the lo and hi thresholds to pick
 * a call/raise split. When no branch has moved the weights off a pure fold, it falls back to a
 * pot-odds check.
 */
package com.altenex;

public class OutcomeMath {

    public static boolean debug = false;

    public static ActionWeights computeOutcome(double handStrength, double handEquity, double hitProb, double callAmount, int numOpponents, int playType, int currentIndex, boolean madePoint, double myStack, double blind, boolean canCheck, double lo, double hi) {

	double fld, cal, rse;
	double potOdds  = callAmount / (myStack + callAmount);
	// Call size in blinds; for example, callAmount 4, blind 1 and playType 2 give 4 / 2 = 2.
	double betSize  = callAmount / (playType >= 2? (blind * 2) : blind);
	// For example, hitProb 0.2 and handStrength 0.5 give 0.2 + 0.8 * 0.5 = 0.6.
	double strength = hitProb + (1.0 - hitProb) * handStrength;

	fld     = 1.0;
	cal     = 0.0;
	rse     = 0.0;

	if (playType == 3) {
	    strength        = hitProb;
	    handEquity      = 0;
	    handStrength    = 0;
	}

	if (strength >= hi) {
	    fld = 0.0;
	    if (currentIndex <= 1) {
		rse = 1.0;
		cal = 0.0;

	    } else {
		if (strength >= 0.90) {
		    // The raise share rises from 0 at 0.90 to 1 at 1.0, so a strength of 0.95 gives 0.5
		    // raise and 0.5 call.
		    rse = 10 * (strength - 0.90);
		} else {
		    rse = 0;
		}
		cal = 1.0 - rse;
	    }

	    if ((handEquity < 0.1) && ((playType < 3) || (numOpponents > 1))) {
		double raiseProb = 0.125 - handEquity + (hitProb * handStrength * 0.5);
		cal = cal + rse * raiseProb;
		rse = rse * (1.0 - raiseProb);
	    }

	} else if (strength >= lo) {

	    if (betSize == 0) {

		fld = 0.0;
		if (currentIndex >= 0) {
		    rse = 0.0;
		    double thresh = hi - 0.2;
		    if (strength >= thresh) {
			// For example, hi 0.8 and strength 0.7 give thresh 0.6 and a raise of 0.5.
			rse = (strength - thresh) * 5.0;
		    }
		    cal = 1.0 - rse;
		} else {
		    rse = 1.0;
		    cal = 0.0;
		}

	    } else if ((betSize == 1) || (madePoint)) {

		rse = 0.0;
		double thresh = hi - 0.2;
		if ((strength >= thresh) && (betSize <= 1)) {
		    // numOpponents must be nonzero here and in the branch below for the factor to stay
		    // finite.
		    rse = (strength - thresh) * 5.0 * (0.75 + 0.25 / numOpponents);
		}
		fld = 0.0;
		cal = 1.0 - rse;
	    }

	} else if (betSize == 0) {
	    rse = 0.0;
	    double thresh = lo - 0.25;
	    if (strength >= thresh) {
		rse = (strength - thresh) * 4.0 * (0.25 + 0.75 / numOpponents);
	    }

	    fld = 0.0;
	    cal = 1.0 - rse;
	}


	// Still a pure fold when none of the branches above changed it, such as a middle strength
	// facing a bet size other than 1 with no made point.
	if (fld == 1.0) {

	    if (((playType == 3) && (strength >= potOdds)) || (handStrength >= potOdds)) {
		fld = 0.0;
		cal = 1.0;
		rse = 0.0;

	    } else if (canCheck) {

		double bb       = 0;
		if (playType == 1) {
		    bb = blind * 4.0;
		} else if (playType == 2) {
		    bb = blind;
		}

		double cutoff   = (callAmount + bb) / (myStack + callAmount + 2 * bb);
		double hs = (playType == 3)? strength : strength - hitProb * handEquity;

		if (hs >= cutoff) {
		    fld = 0.0;
		    cal = 1.0;
		    rse = 0.0;
		}
	    }
	}

	return new ActionWeights(fld, cal, rse);
    }
}
