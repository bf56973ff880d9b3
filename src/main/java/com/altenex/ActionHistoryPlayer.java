package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.Player;

public class ActionHistoryPlayer extends Graphics2
{

	private volatile boolean paused;
	private volatile boolean resumed;
	protected ParserState hands;
	protected boolean rotated;
	protected int handIndex;
	protected HandRecord record;
	protected int actionCount;
	protected int betIndex;
	private boolean autoDeal;
	private boolean ended;
	Action lastAction;
	protected ReplayBot stats;
	protected Player heroPlayer;
	private static final String STRINGS[];

	protected ActionHistoryPlayer()
	{
		paused = false;
		resumed = false;
		rotated = false;
		handIndex = 0;
		actionCount = 0;
		betIndex = 0;
		autoDeal = true;
		lastAction = null;
		stats = new ReplayBot();
	}

	public ActionHistoryPlayer(ParserState recordlist, Player player)
	{
		paused = false;
		resumed = false;
		rotated = false;
		handIndex = 0;
		actionCount = 0;
		betIndex = 0;
		autoDeal = true;
		lastAction = null;
		stats = new ReplayBot();
		hands = recordlist;
		heroPlayer = player;
		handIndex = 0;
	}

	public int handCount()
	{
		return hands.size();
	}

	public synchronized boolean hasMoreHands()
	{
		ended = handIndex >= hands.size();
		return !ended;
	}

	public int getHandIndex()
	{
		return handIndex;
	}

	public HandRecord getHand()
	{
		return record;
	}

	public void advance()
	{
		record = hands.recordAt(handIndex++);
		loadCurrentHand();
	}

	@Override
	public void updateCaption()
	{
		game.showMessage(record.getHeader());
	}

	public void rewind()
	{
		handIndex = 0;
	}

	public void setRotated(boolean flag)
	{
		rotated = flag;
	}

	private void loadCurrentHand()
	{
		actionCount = 0;
		betIndex = 0;
		game.setNoLimit(record.isNoLimit());
		handId = record.getHandId();
		clearSeats();
		seatPlayers();
		setPositions(toActualSeat(record.getButtonSeat()), toActualSeat(record.getSmallBlindSeat()), toActualSeat(record.getBigBlindSeat()), false);
		game.setStakes(record.getSmallBlind(), record.getBigBlind(), (record.isNoLimit() ? 1 : 2) * record.getBigBlind(), record.getAnte());
		if(!(this instanceof HistoryAnalyzer))
		{
			addEvent(new CommentEvent(record.getComment()));
		}
	}

	protected void seatPlayers()
	{
		for(int i = 0; i < 10; i++)
		{
			if(!record.isSeatEmpty(i))
			{
				if(i == record.getHeroSeat() && heroPlayer != null)
				{
					seatPlayer(toActualSeat(i), record.getPlayerName(i), heroPlayer);
				} else
				{
					seatPlayer(toActualSeat(i), record.getPlayerName(i), stats);
				}
				getSeat(toActualSeat(i)).setBankRoll(record.getStack(i));
			}
		}

	}

	protected int toActualSeat(int i)
	{
		int j = record.getHeroSeat();
		if(rotated && j >= 0)
		{
			int k = i - j;
			if(k < 0)
			{
				k += 10;
			}
			return k;
		} else
		{
			return i;
		}
	}

	protected int toDisplaySeat(int i)
	{
		int j = record.getHeroSeat();
		if(rotated && j >= 0)
		{
			int k = i + j;
			if(k >= 10)
			{
				k -= 10;
			}
			return k;
		} else
		{
			return i;
		}
	}

	protected boolean isDealEnabled()
	{
		return autoDeal && LauncherFrame.getInstance() != null;
	}

	@Override
	public void revealCards()
	{
		super.revealCards();
		updateEquities();
	}

	@Override
	protected void startRound(int i)
	{
		if(i != 0)
		{
			waitForResume();
		}
		if(i == 1)
		{
			game.showMessage(record.getComment());
		}
		super.startRound(i);
		updateEquities();
	}

	@Override
	protected void recordAction(int i, Action action)
	{
		super.recordAction(i, action);
		lastAction = action;
	}

	@Override
	protected void afterAction()
	{
		super.afterAction();
		if(lastAction != null && lastAction.isFold())
		{
			updateEquities();
		}
	}

	@Override
	protected void dealHoleCards()
	{
		boardCardIndex = 0;
		deck.shuffle();
		extractHands();
		for(int i = 0; i < 10; i++)
		{
			if(game.inGame(i))
			{
				seatStatus[i] = -1;
				holeCards[i] = dealHand(toDisplaySeat(i));
			} else
			{
				holeCards[i] = null;
			}
		}

	}

	@Override
	protected Hand dealHand(int i)
	{
		Hand hand = null;
		if(record.hasHand(i))
		{
			hand = record.getHand(i);
			Card card = hand.getCard(1);
			Card card1 = hand.getCard(2);
			if(card == null || !card.valid())
			{
				if(isCardsAvailable())
				{
					;
				} else
				{
					assert false : STRINGS[10];
					hand.setCard(1, deck.dealCard());
				}
			}
			if(card1 == null || !card1.valid())
			{
				if(isCardsAvailable())
				{
					;
				} else
				{
					assert false : STRINGS[10];
					hand.setCard(2, deck.dealCard());
				}
			}
		} else
		{
			assert false : STRINGS[11];
			if(!isCardsAvailable())
			{
				hand = new Hand();
				hand.addCard(deck.dealCard());
				hand.addCard(deck.dealCard());
			}
		}
		return hand;
	}

	@Override
	protected Card dealBoardCard()
	{
		Hand hand = record.getBoard();
		Card card = null;
		boardCardIndex++;
		if(hand != null && boardCardIndex <= hand.size())
		{
			card = hand.getCard(boardCardIndex);
		}
		if(card == null || !card.valid())
		{
			assert !isCardsAvailable() : STRINGS[5];
			card = deck.dealCard();
		}
		return card;
	}

	private void extractHands()
	{
		for(int i = 0; i < 10; i++)
		{
			if(record.hasHand(toDisplaySeat(i)))
			{
				deck.extractHand(record.getHand(toDisplaySeat(i)));
			}
		}

		deck.extractHand(record.getBoard());
	}

	@Override
	protected void stopHand()
	{
		finished = true;
	}

	@Override
	protected void endHand()
	{
		finished = true;
	}

	@Override
	protected Action getAction()
	{
		Action action = null;
		int i = game.getCurrentPlayerSeat();
		double d1 = game.getAmountToCall(i);
		try
		{
			action = chooseAction(d1, actionCount++);
			if(action.isVoluntary())
			{
				waitForResume();
			}
		}
		catch(Exception exception)
		{
			running = false;
			action = Action.checkOrFoldAction(d1);
			com.altenex.audio.RollingLogger.logError(STRINGS[12]);
			com.altenex.audio.RollingLogger.logException(exception);
		}
		return action;
	}

	@Override
	protected void postBlinds()
	{
		super.postBlinds();
		smallBlindPosted = false;
		bigBlindPosted = false;
		String s = record.getActions();
		if(s != null && s.length() > 1)
		{
			int i = 0;
			do
			{
				if(i >= s.length() - 1)
				{
					break;
				}
				char c = s.charAt(i);
				if(c == 'P')
				{
					i++;
					int j = toActualSeat(Integer.parseInt(Character.toString(s.charAt(i))));
					SeatInfo seatinfo = game.getSeatInfo(j);
					double d1 = game.getBigBlindSize();
					if(seatinfo != null && seatinfo.getBankRoll() < game.getBigBlindSize())
					{
						d1 = seatinfo.getBankRoll();
					}
					recordAction(j, Action.postBlindAction(d1));
					double d2 = game.postBlind(j, d1);
					addHistory((new StringBuilder()).append(getPlayerName(j)).append(STRINGS[9]).append(Action.formatCash(d2)).toString(), 1);
					afterAction();
				} else
				if(c == 'D')
				{
					i++;
					int k = toActualSeat(Integer.parseInt(Character.toString(s.charAt(i))));
					SeatInfo seatinfo1 = game.getSeatInfo(k);
					double d3 = game.getSmallBlindSize();
					if(seatinfo1 != null && seatinfo1.getBankRoll() < game.getSmallBlindSize())
					{
						d3 = seatinfo1.getBankRoll();
					}
					recordAction(k, Action.postDeadBlindAction(d3));
					double d4 = game.postDeadBlind(k, d3);
					addHistory((new StringBuilder()).append(getPlayerName(k)).append(STRINGS[8]).append(Action.formatCash(d4)).toString(), 1);
					afterAction();
				}
				i++;
			} while(true);
		}
	}

	@Override
	protected Action getBlindAction(int i)
	{
		assert false : STRINGS[0];
		return Action.postBlindAction(game.getBigBlindSize());
	}

	protected Action chooseAction(double d1, int i)
	{
		String s = record.getActions();
		int j = 0;
		int streets = 0;
		int k = 0;
		do
		{
			if(k >= s.length())
			{
				break;
			}
			char c = s.charAt(k);
			if(c == '/')
			{
				streets++;
			} else
			if(c == 'f')
			{
				if(j == i)
				{
					return Action.foldAction(d1);
				}
				j++;
			} else
			if(c == 'k')
			{
				if(j == i)
				{
					return Action.checkAction();
				}
				j++;
			} else
			if(c == 'c')
			{
				if(j == i)
				{
					return Action.callAction(d1);
				}
				j++;
			} else
			if(c == 'b')
			{
				if(j == i)
				{
					double d2 = record.getBetSize() * (streets >= 2 ? 2 : 1);
					if(record.getBetAmounts() != null)
					{
						d2 = record.getBetAmount(betIndex++);
					}
					return Action.betAction(d2);
				}
				j++;
			} else
			if(c == 'r')
			{
				if(j == i)
				{
					double d3 = record.getBetSize() * (streets >= 2 ? 2 : 1);
					if(record.getBetAmounts() != null)
					{
						d3 = record.getBetAmount(betIndex++);
					}
					return Action.raiseAction(d1, d3);
				}
				j++;
			}
			k++;
		} while(true);
		return null;
	}

	public boolean isCardsAvailable()
	{
		return true;
	}

	@Override
	public boolean isInteractive()
	{
		return false;
	}

	private void waitForResume()
	{
		if(paused)
		{
			do
			{
				if(!running || !paused || resumed)
				{
					break;
				}
				com.altenex.settings.AmountComparator.sleep(50L);
			} while(true);
			resumed = false;
		}
	}

	public void pause()
	{
		setPaused();
		resumed = true;
	}

	public void clearPaused()
	{
		paused = false;
	}

	public void setPaused()
	{
		paused = true;
	}

	/** Back a hand: the hand being replayed stops and the replay goes on from the hand before (again once it had ended). */
	public synchronized void undoAction()
	{
		handIndex--;
		if(handIndex > 0 && !isComplete())
		{
			handIndex--;
		}
		handIndex = Math.max(handIndex, 0);
		running = false;
		if(ended)
		{
			ended = false;
			start();
		}
	}

	public boolean isPaused()
	{
		return paused;
	}

	private void updateEquities()
	{
		if(!isDealEnabled())
		{
			return;
		} else
		{
			AppUtils.log(STRINGS[6]);
			String as[] = computeEquities();
			LauncherFrame.getInstance().getTableView().setEquities(as);
			AppUtils.log(STRINGS[7]);
			return;
		}
	}

	private String[] computeEquities()
	{
		Hand ahand[] = new Hand[getGameInfo().getNumActivePlayers()];
		int i = 0;
		for(int j = 0; j < 10; j++)
		{
			SeatInfo seatinfo = getSeat(j);
			if(seatinfo == null || !seatinfo.isActive())
			{
				continue;
			}
			Hand hand = getHoleCards(j);
			if(hand == null)
			{
				hand = new Hand();
			}
			if(hand.size() == 0)
			{
				hand.addCard(new Card());
				hand.addCard(new Card());
			} else
			if(hand.size() == 1)
			{
				hand.addCard(new Card());
			} else
			if(hand.size() > 2)
			{
				assert false : STRINGS[1];
				while(hand.size() > 2) 
				{
					hand.removeCard();
				}
			}
			ahand[i] = hand;
			i++;
		}

		Simulation simulation = null;
		long l1 = EnumerationSimulation.countOutcomes(getGameInfo().getBoard(), ahand);
		if(l1 >= 0L && l1 <= 10000L)
		{
			simulation = new EnumerationSimulation(getGameInfo().getBoard(), ahand);
		} else
		{
			simulation = new MonteCarloSimulation(getGameInfo().getBoard(), ahand);
			((MonteCarloSimulation)simulation).setIterations(10000);
		}
		simulation.run();
		String as[] = new String[10];
		int k = 0;
		for(int i1 = 0; i1 < 10; i1++)
		{
			SeatInfo seatinfo1 = getSeat(i1);
			if(seatinfo1 == null || !seatinfo1.isActive())
			{
				continue;
			}
			double d1 = simulation.getEquity(k) * 100D;
			long l2 = Math.round(Math.floor(d1));
			long l3 = Math.round((d1 - (double)l2) * 10D);
			Object aobj[] = {
				new Long(l2), new Long(l3)
			};
			String s = AppUtils.format(STRINGS[2], aobj);
			if(d1 == 100D)
			{
				s = AppUtils.getString(STRINGS[3]);
			}
			if(d1 == 0.0D)
			{
				s = AppUtils.getString(STRINGS[4]);
			}
			as[i1] = s;
			k++;
		}

		return as;
	}

	public void setAutoDeal(boolean flag)
	{
		autoDeal = flag;
	}

	// Decodes an obfuscated string literal.
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 43;
				break;

			case 1:
				key = 121;
				break;

			case 2:
				key = 98;
				break;

			case 3:
				key = 62;
				break;

			default:
				key = 11;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
			i++;
		} while(i < ac.length);
		return (new String(ac)).intern();
	}

	static 
	{
		STRINGS = new String[] {
			decode("E\u0016B\\gB\u0017\u0006\u001ejX\u0012\u0007Z+B\u0017B_+Y\u001c\u0012RjR"), decode("F\u0016\u0010[+_\u0011\u0003P+_\u000e\r\u001ecD\u0015\u0007\u001ehJ\u000b\u0006M"), decode("y\u001c\u0012RjRW\u0007O~B\r\u001b"), decode("y\u001c\u0012RjRW\u0015WeX"), decode("y\u001c\u0012RjRW\u000eQxN\n"),
			decode("I\u0016\u0003Lo\u000b\u001a\u0003Lo\u000b\u0014\u000bMxB\u0017\u0005"), decode("N\u0008\u0017W\u007fB\u001c\u0011\u0010%\u0005"), decode("N\u0008\u0017W\u007fB\u001c\u0011\u001eoD\u0017\u0007"), decode("\u000b\u0009\rM\u007fXY\u0006[jOY\u0000RbE\u001dB"), decode("\u000b\u0009\rM\u007fXY\u0000Wl\u000b\u001b\u000eWeOY"),
			decode("C\u0016\u000e[+H\u0018\u0010Z+F\u0010\u0011MbE\u001e"), decode("E\u0016BVjE\u001dBLnH\u0016\u0010ZnO"), decode("Y\u001c\u0012RjRY\u0011Jd[\u0009\u0007Z")
		};
	}
}
