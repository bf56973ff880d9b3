package com.altenex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;

/**
 * The cards of the offline ring table, as the seat set-up says (Table > Seat Set-up, kept by
 * SettingsStore). With it on, each seat dealt in gets its stored hole cards, or a hand among
 * the best (its limit, a percentage of all hands, ranked against its count of players), and
 * the board its stored cards; a card not set, or set twice, comes from the shuffled deck, as
 * all of them do with it off. With the prompt on, the table says when stored cards are dealt.
 */
public class StoredCardProvider implements TableProvider {

	private static final int TRIALS = 2000;
	private static final Map rankings = new HashMap();

	private final Graphics2 table;
	private final Deck deck = new Deck();
	private final Random random = new Random();
	private final LinkedList hand = new LinkedList();
	private long handId = -1;

	public StoredCardProvider(Graphics2 table) {
		this.table = table;
	}

	public Card nextCard() {
		GameState game = table.getGameInfo();
		if (game.getHandId() != handId) {
			handId = game.getHandId();
			prepare(game);
		}
		return hand.isEmpty() ? deck.dealCard() : (Card) hand.removeFirst();
	}

	/** The hand's cards in the order the table deals them: two for each seat dealt in, then the board. */
	private void prepare(GameState game) {
		deck.shuffle();
		hand.clear();
		boolean stored = false;
		if (SettingsStore.isFeatureOn()) {
			SettingsStore.extractStoredCards(deck);
			Set used = new HashSet();
			for (int i = 0; i < GameState.NUM_SEATS; i++) {
				if (!game.inGame(i)) {
					continue;
				}
				if (SettingsStore.isSeatActive(i)) {
					hand.addAll(Arrays.asList(bestHand(SettingsStore.getSeatCount(i) + 1, SettingsStore.getSeatLimit(i))));
					stored = true;
				} else {
					stored |= add(SettingsStore.getCard(i, 0), used) | add(SettingsStore.getCard(i, 1), used);
				}
			}
			for (int k = 0; k < 5; k++) {
				stored |= add(SettingsStore.getSeatCard(k), used);
			}
		}
		TableFrame frame = TableFrame.getInstance();
		if (frame != null && frame.getCanvas().getGame() == table) {
			frame.showStatus(stored && SettingsStore.isPromptShown() ? AppUtils.getString("Table.presetsDealt") : null);
		}
	}

	/** Deals the stored card, true; or, when there is none or it is dealt already, one from the deck. */
	private boolean add(Card card, Set used) {
		boolean stored = card != null && used.add(card);
		hand.add(stored ? card : deck.dealCard());
		return stored;
	}

	/** Two cards of the deck making one of the best hands, the top percent of all; any two when none is left. */
	private Card[] bestHand(int players, int percent) {
		int[] order = ranking(players);
		boolean[] chosen = new boolean[169];
		double hands = 0;
		for (int k = 0; k < order.length && hands < 1326 * percent / 100.0; k++) {
			chosen[order[k]] = true;
			hands += order[k] / 13 == order[k] % 13 ? 6 : order[k] / 13 > order[k] % 13 ? 4 : 12;
		}
		List choices = new ArrayList();
		for (int a = deck.getTopCardIndex(); a < 52; a++) {
			for (int b = a + 1; b < 52; b++) {
				if (chosen[kindOf(deck.getCard(a), deck.getCard(b))]) {
					choices.add(new Card[] { deck.getCard(a), deck.getCard(b) });
				}
			}
		}
		if (choices.isEmpty()) {
			return new Card[] { deck.dealCard(), deck.dealCard() };
		}
		Card[] cards = (Card[]) choices.get(random.nextInt(choices.size()));
		deck.extractCard(cards[0]);
		deck.extractCard(cards[1]);
		return cards;
	}

	/** The kind of starting hand, high * 13 + low if suited, low * 13 + high if not. */
	private static int kindOf(Card a, Card b) {
		int high = Math.max(a.getRank(), b.getRank());
		int low = Math.min(a.getRank(), b.getRank());
		return a.getSuit() == b.getSuit() ? high * 13 + low : low * 13 + high;
	}

	/**
	 * The 169 kinds of starting hand, the best first by their share of the pot against so many
	 * random hands: a simulation, the same deals for every kind, made once.
	 */
	static synchronized int[] ranking(int players) {
		int[] order = (int[]) rankings.get(Integer.valueOf(players));
		if (order != null) {
			return order;
		}
		final double[] share = new double[169];
		Integer[] kinds = new Integer[169];
		for (int kind = 0; kind < 169; kind++) {
			kinds[kind] = Integer.valueOf(kind);
			int first = kind / 13;
			int second = kind % 13;
			Card c1 = new Card(first);
			Card c2 = new Card(first > second ? second : 13 + second);
			Deck deck = new Deck(players);
			for (int t = 0; t < TRIALS; t++) {
				deck.shuffle();
				deck.extractCard(c1);
				deck.extractCard(c2);
				Card[] others = new Card[players * 2];
				for (int i = 0; i < others.length; i++) {
					others[i] = deck.dealCard();
				}
				Hand board = new Hand();
				for (int i = 0; i < 5; i++) {
					board.addCard(deck.dealCard());
				}
				int mine = HandEvaluator.rankHand(c1, c2, board);
				int ties = 1;
				for (int p = 0; p < players && ties > 0; p++) {
					int theirs = HandEvaluator.rankHand(others[2 * p], others[2 * p + 1], board);
					ties = theirs > mine ? 0 : theirs == mine ? ties + 1 : ties;
				}
				share[kind] += ties == 0 ? 0 : 1.0 / ties;
			}
		}
		Arrays.sort(kinds, new Comparator() {
			public int compare(Object a, Object b) {
				return Double.compare(share[((Integer) b).intValue()], share[((Integer) a).intValue()]);
			}
		});
		order = new int[169];
		for (int k = 0; k < 169; k++) {
			order[k] = kinds[k].intValue();
		}
		rankings.put(Integer.valueOf(players), order);
		return order;
	}
}
