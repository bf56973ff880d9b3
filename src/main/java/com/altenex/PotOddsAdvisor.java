package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

import com.altenex.audio.Logger;
import com.altenex.audio.TextFormat;
import com.altenex.settings.ColorFormat;
import com.altenex.settings.ColorTheme;

import com.HtmlPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PotOddsAdvisor extends BasePanel {

	private boolean promptShown = false;
	private String message;
	private Action action;
	private static final String[] TEXT = new String[30];

	static {
		String[] encoded = {
			"\u001a \r\u0001\u0000\u001ej\u0009\u0001\u0015\u001e6=\u0007\u000f\u001f", "", "", "", "", "\u001a \r\u0001\u0000\u001ej\u0009\u0001\u0015\u001e68\u0009\u000f\u0017", "\u001a \r\u0001\u0000\u001ej\u0008\u001c\u0011\u0014*\u001c+\u000b\u001e'\u0010", "", "", "",
			"", "\u001a \r\u0001\u0000\u001ej\u0015\u001d\u0017\u0008\u0007\u001a\u0004\u000f", "", "\u001a \r\u0001\u0000\u001ej\u0008\u001c\u0011\u001a-\u001c\u0000\u0017?6\u001a\u001f", "\u001a \r\u0001\u0000\u001ej\u001d\u001a\u0006\u001e\u0007\u0013\r\u0000\u0010", "", "\u001a \r\u0001\u0000\u001ej\u0016\u0001\r)%\u0012\u001b\u0006", "\u001a \r\u0001\u0000\u001ej\u0008\u001c\u0011\u0014*\u001c.\u000c\u0017 ", "", "\u001a \r\u0001\u0000\u001ej\u0019\u0001\u00048%\u0017\u0004",
			"", "\u001a \r\u0001\u0000\u001ej\u0019\u0001\u0004)%\u0012\u001b\u0006", "", "", "\u001a \r\u0001\u0000\u001ej\u001d\u0004\u0016\u0008,?\u001a\u0002\u000c", ": \r\u0001\u0000\u001ej\u000f\u0001\u0017\u0017!", ": \r\u0001\u0000\u001ej\u0010\r\u0006\u000b", "9\u00038'/4\u0016", ": \r\u0001\u0000\u001ej\u001f\u0001\u0010\u0016-\u0008\u001b", ": \r\u0001\u0000\u001ej\u0014\u001e\u0006\u00096\u0012\u000c\u0006"
		};
		for (int i = 0; i < TEXT.length; i++) {
			TEXT[i] = decode(encoded[i]);
		}
	}

	// XOR decoding with a five-step repeating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 123;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 99;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public PotOddsAdvisor(Action action, String message) {
		this.action = action;
		this.message = message;
	}

	@Override
	public JLabel titleLabel() {
		return new JLabel(AppUtils.getString(TEXT[25]), SwingConstants.CENTER);
	}

	@Override
	public JPanel buildContent() {
		String text = TextFormat.format(AppUtils.getAdviceText(message));
		String backgroundColor = ColorFormat.format(ColorTheme.foreground);

		text = text.replaceFirst(TEXT[27], backgroundColor);

		final HtmlPanel html = new HtmlPanel();
		html.setText(text);
		html.setPreferredSize(new Dimension(350, 100));

		final JCheckBox dontShowAgain = new JCheckBox(AppUtils.getString(TEXT[26]), true);

		JButton dismissButton = new JButton(AppUtils.getString(TEXT[28]));
		dismissButton.addActionListener(new DismissListener(this, dontShowAgain));

		final JButton overrideButton = new JButton(AppUtils.getString(TEXT[29]));
		overrideButton.addActionListener(new CheckBoxActionListener(this, dontShowAgain));

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(dontShowAgain);
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(overrideButton);
		buttonsPanel.add(Box.createHorizontalStrut(10));
		buttonsPanel.add(dismissButton);

		RoundedPanel promptDialog = new RoundedPanel();
		promptDialog.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		promptDialog.setLayout(new BoxLayout(promptDialog, BoxLayout.Y_AXIS));

		promptDialog.add(html);
		promptDialog.add(Box.createVerticalStrut(10));
		promptDialog.add(buttonsPanel);

		return promptDialog;
	}

	public static boolean applyAdvice(TableFrame table, Action action, int pi, Card c1, Card c2, GameState state) {
		if (c1 == null || c2 == null || !c1.valid() || !c2.valid()) {
			assert false;
			return true;
		}
		
		String m = null;
		
		double amountToCall = state.getAmountToCall(pi);
		double maxRollAtRisk = state.getSeatInfo(pi).getBankRollAtRisk();
		double myBankRoll = state.getSeatInfo(pi).getBankRoll();
		double eligiblePot = state.getEligiblePot(pi);

		// strength of your cards given Villain's hand range
		double handStrength = -1;
		if (state.getStage() > 0) {
			if (state.getBoard().size() < 3) {
				assert false;
				return true;
			}
			
			double googleApi = OpponentRangeObserver.forGame(state).getSeat(pi).strength(c1, c2);
			Deck deck = new Deck();
			deck.extractCard(c1);
			deck.extractCard(c2);
			deck.extractHand(state.getBoard());
			double rollsHandStrength = HandEvaluator.handRank(
					c1, c2,
					OpponentRangeObserver.forGame(state).getBoardRanks(),
					deck);
			
			handStrength = 0.85 * googleApi + 0.15 * rollsHandStrength;
		}

		if (action.isFold() && amountToCall == 0) {
			m = TEXT[14];
		}

		// pot odds & percent chance to hit draw
		if (m == null && state.getStage() > 0 && action.isFold()) {
			if (state.getStage() < 3) {
				double potOdds = amountToCall / (eligiblePot + amountToCall);
				// hardcoded odds of getting straight or flush by stage
				double rawOddsOfFlush = state.isFlop() ? 9.0 / 47.0 : 9.0 / 46.0;
				double rawOddsOfStraight = state.isFlop() ? 8.0 / 47.0 : 8.0 / 46.0;
				state.isNoLimit();

				AppUtils.debug(TEXT[23] + Logger.round(potOdds, 3) +
						TEXT[8] + Logger.round(rawOddsOfFlush, 3) +
						TEXT[20] + Logger.round(rawOddsOfStraight, 3));

				if (hasFlushDraw(c1, c2, state.getBoard()) && rawOddsOfFlush >= potOdds) {
					m = TEXT[24];
				} else if (hasStraightDraw(c1, c2, state.getBoard()) && rawOddsOfStraight >= potOdds) {
					m = TEXT[13];
				}
			}

			if (handStrength > 0.85) {
				m = TEXT[17];
			}

			if (m == null && state.isRiver()) {
				double threeStandardDeviations = 0.75;

				if (amountToCall / myBankRoll > 0.25) {
					threeStandardDeviations = 0.50;
					if (amountToCall / myBankRoll > 0.50) {
						threeStandardDeviations = 0.40;
					}
				}
				
				double potOdds = amountToCall / (eligiblePot + amountToCall);
				
				if (handStrength * threeStandardDeviations >= potOdds) {
					AppUtils.debug(TEXT[7] + Logger.round(handStrength, 3) + TEXT[12] +
							Logger.round(potOdds, 3));
					m = TEXT[0];
				} else {
					AppUtils.debug(TEXT[18] + Logger.round(handStrength, 3) + TEXT[12] +
							Logger.round(potOdds, 3));
				}
			}
		}

		// you have the absolute nuts
		if (m == null && action.isCheckOrCall() && state.isRiver() && state.isHeadsUp() &&
				maxRollAtRisk > amountToCall && state.getNumToAct() == 1) {
			if (HandEvaluator.isTheNuts(c1, c2, state.getBoard(),
					OpponentRangeObserver.forGame(state).getBoardRanks())) {
				if (HandEvaluator.rankHand(c1, c2, state.getBoard()) > HandEvaluator.rankHand(state.getBoard())) {
					AppUtils.debug(TEXT[4]);
					m = TEXT[11];
				}
			} else if (handStrength > 0.9 && state.getNumRaises() == 0) {
				AppUtils.debug(TEXT[9]);
				m = TEXT[6];
			}
		}

		if (m == null && amountToCall > 0 && state.isRiver() && action.isCall()) {
			double potOdds = amountToCall / (eligiblePot + amountToCall);
			if (handStrength < potOdds) {
				AppUtils.debug(TEXT[2] + Logger.round(handStrength, 3) + TEXT[12] +
						Logger.round(potOdds, 3));
				m = TEXT[5];
			} else {
				AppUtils.debug(TEXT[3] + Logger.round(handStrength, 3) + TEXT[12] +
						Logger.round(potOdds, 3));
			}
		}

		// large call relative to the bankroll before the river
		if (m == null && state.isNoLimit() && table.showsBetWarnings() &&
		    	amountToCall > 0 && action.isCall() && state.isHeadsUp() &&
				!state.isRiver() && maxRollAtRisk > amountToCall &&
				isAboveThird(amountToCall, myBankRoll)) {
			AppUtils.debug(TEXT[10]);
			m = TEXT[19];
		}

		// min raise into an unraised pot
		if (m == null && state.isNoLimit() && state.getNumRaises() == 0 &&
				state.getStage() > 0 && action.getAmount() == state.getMinRaise() &&
				state.getMinRaise() < 0.20 * (state.getTotalPotSize() + amountToCall) &&
				maxRollAtRisk > amountToCall + state.getMinRaise()) {
			AppUtils.debug(TEXT[22]);
			m = TEXT[16];
		}

		if (m == null && state.isNoLimit() && table.showsBetWarnings() && action.isRaise() &&
				maxRollAtRisk > amountToCall + action.getAmount() && !state.isRiver() &&
				isSumAboveHalf(action.getAmount(), amountToCall, myBankRoll)) {
			AppUtils.debug(TEXT[1]);
			m = TEXT[21];
		}

		if (m != null) {
			boolean showAdvice = AppUtils.getPreferences().getBooleanPreference(m, true);
			if (showAdvice) {
				PotOddsAdvisor potOddsAdvisor = new PotOddsAdvisor(action, m);
				table.showPrompt(potOddsAdvisor);
				// Return false to prevent action
				return false;
			} else {
				AppUtils.debug(TEXT[15] + m);
			}
		}

		// return true to continue action
		return true;
	}

	static void setPromptShown(PotOddsAdvisor advisor, boolean shown) {
		advisor.promptShown = shown;
	}

	static String getMessage(PotOddsAdvisor advisor) {
		return advisor.message;
	}

	static Action getAction(PotOddsAdvisor advisor) {
		return advisor.action;
	}

	private static boolean hasFlushDraw(Card c1, Card c2, Hand boardCards) {
		if (boardCards.size() >= 5)
			return false;

		int[] suitCounter = new int[4];
		for (int i = 1; i <= boardCards.size(); i++)
			suitCounter[boardCards.getCard(i).getSuit()]++;

		for (int suit = 0; suit < 4; suit++) {
			// three of a suit on board and one matching hole card
			if (suitCounter[suit] == 3 && (c1.getSuit() == suit || c2.getSuit() == suit)) {
				// the hole cards must not share a suit
				if (c1.getSuit() != c2.getSuit())
					return true;
			}

			// two cards of same suit -> flush draw w/ two cards
			if (suitCounter[suit] == 2 && c1.getSuit() == suit && c2.getSuit() == suit)
				return true;
		}

		return false;
	}

	private static boolean hasStraightDraw(Card c1, Card c2, Hand board) {
		if (hasEightStraightOuts(board))
			return false; // the board alone already has the straight draw

		Hand h = new Hand(board);
		h.addCard(c1);
		h.addCard(c2);
		return hasEightStraightOuts(h);
	}

	private static boolean hasEightStraightOuts(Hand boardCards) {
		if (hasStraight(boardCards)) {
			return false;
		}
		
		Deck deck = new Deck();
		deck.extractHand(boardCards);
		int imageCount = 0;

		for (int r = deck.getTopCardIndex(); r < 52; r++) {
			Card c = deck.getCard(r);
			boardCards.addCard(c);
			if (hasStraight(boardCards)) {
				imageCount++;
			}
			boardCards.removeCard();
		}

		return imageCount >= 8;
	}

	private static boolean hasStraight(Hand boardCards) {
		// an ace also counts as the low card
		int straightPartialProduct = 0;
		if (containsRank(boardCards, 12))
			straightPartialProduct++;

		for (int rank = 0; rank <= 12; rank++) {
			if (containsRank(boardCards, rank))
				straightPartialProduct++;
			else
				straightPartialProduct = 0;

			if (straightPartialProduct == 5)
				return true;
		}

		return false;
	}

	private static boolean containsRank(Hand boardCards, int r) {
		for (int i = 1; i <= boardCards.size(); i++)
			if (boardCards.getCard(i).getRank() == r)
				return true;
		return false;
	}

	private static boolean isAboveThird(double d, double amt) {
		boolean ret = false;
		if (d > amt / 3.0)
			ret = true;
		return ret;
	}

	private static boolean isSumAboveHalf(double d, double d2, double amt) {
		boolean ret = false;
		if (d + d2 > amt / 2.0)
			ret = true;
		return ret;
	}
}
