package com.altenex;

import com.biotools.meerkat.GameObserver;
import com.biotools.meerkat.Player;
import com.altenex.audio.RollingLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Runs a tournament round over several tables: seating, rebalancing, rebuys
 * and the threaded hand lifecycle.
 */
public class TableManager implements TableListener2
{
	// Storage
	private boolean closed = false;
	protected DataChange settings = null;
	protected List seats = new ArrayList(); // SeatImpl (Graphics2)
	int[] seatDeltas = null;
	long startTime = -1;

	// Threaded execution
	volatile boolean actionsDone = false;
	volatile boolean finalized = false;

	TableStats statistics = new TableStats();
	protected Set listeners = new HashSet(); // DisplayCallbacks

	ProgressState rules = new ProgressState();

	// Bookkeeping
	HashMap seatByName = new HashMap(); // <String, Graphics2>

	/** Coordinate access to shared lifecycle state for threaded actions */
	private volatile int state = STATE_CLOSED;
	private volatile int previousState = STATE_CLOSED;
	Object lock = new Object();
	private static final Comparator seatComparator;
	private volatile boolean pendingRestart = false;
	private static final String[] messages;

	/** Lifecycle states:
	 *  prepareNextRound: CLOSED or DEALT -> INITIALIZING
	 *  finishHand: INITIALIZING -> ACTIVE -> SCORED
	 *  pause: -> PAUSED, resume: WAITING -> DEALT
	 *  endRound: -> CLOSED */
	private static final int STATE_INITIALIZING = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_WAITING = 3;
	private static final int STATE_DEALT = 4;
	private static final int STATE_SCORED = 5;
	private static final int STATE_CLOSED = 6;

	static {
		// encoded message table, decoded once at class load
		String[] encoded = {
			"\\LFHVfV@\u001aVg]\u0007HMzVC\u001dQ/PFTF|", "[PB\u001aP`MI^\u0005|\u0018O[LkK\u0007[Pj\u0018RTFjJ\u0007MCv", "\u007fJBLK`MT\u001aQ{YS_\u0018/", "|LFNG5\u0018", "\\LFHVfV@\u001aVg]\u0007\\K}KS\u001aP`MI^",
			"zVLTMxV", "fVNNKnTN@Ka_", "xYNNKa_", "|[HHGk", "\u007fYRIGk",
			"n[SSTj", "k]FVV", "lTHIGk", "N\u0018T_C{]C\u001aRcY^_P/PFI\u0002aW\u0007JP`^NVG", "]]JUTj\\\u0007",
			"/HK[[jJT\u001aMzL\u0007UD/[OSR|", "[YEVG|\u0018E[NnVD_F", "MYK[LlQI]\u0002{PB\u001aVnZK_Q", "[YEVG|\u0018TUP{]C\u0016\u0002iMKVG|L\u0007\\K}KS", "GYI^",
			"AWS\u001aUnQSSLh\u0002\u0007IVnLB\u001a", "]WRTF/WQ_P", "]]TOOj\\\u0007[D{]U\u001aVg]\u0007HMzVC", "]]K_C|]C\u001aD}WJ\u001aVg]\u0007JCzKB", "#\u0018WHGyQHOQ/KS[Vj\u0002\u0007",
			"[PB\u001aP`MI^\u0002hWBI\u0002`V", "[PB\u001aP`MI^\u0002fK\u0007TM{\u0018HLG}", "[PB\u001aP`MI^\u0005|\u0018O[LkK\u0007[Pj\u0018TNKcT\u0007JNnAB^", "JVCSLh\u0018SRG/JHOLk", "N\u0018S[@c]\u0007IV`HT\u001aQgWPSLh\u0018NNQ/PFTF|",
			"N\u0018S[@c]\u0007NJnL\u0007MC|\u0018TRMxV\u0007SQ/HK[[j\\\u0007OL|]BT", "AW\u0007NCmTB\u001aV`\u0018TNC}L\u0007\\P`U", "[PB\u001aW|]U\u001aK|\u0018T_C{]C\u001aVxQD_", "AW\u0007JNnABH\u0002iWU\u001a", "N\u0018TNCa\\\nSL/ZHN\u0002\u007fTFCQ/LO_\u0002|]FN",
			"/[OSR|\u0014\u0007NJj\u0018WHMiQK_\u0002", "[PB\u001aW|]U\u001dQ/KS[Ad\u0018FN\u0002{PB\u001aVnZK_\u0002kQA\\G}K\u0007\\P`U\u0007NJj\u0018WHMiQK_\u0005|", "[PB\u001aW|]U\u001aK|\u0018T_C{]C", "[PB\u001aVnZK_\u0002gYT\u001a", "[PB\u001aRcY^_P/PFI\u0002aW\u0007IGnL",
			"\\]FNKa_\u0007NJj\u0018RIG}", "[PB\u001a@cQI^Q/_H\u001aW\u007f", "_JBJC}QI]\u0002{PB\u001aLj@S\u001aP`MI^", "[PB\u001aLj@S\u001aP`MI^\u0002fK\u0007HGn\\^", "]WRTF/",
			"AW\u0007JNnABH\u0002iWU\u001a", "]MK_Q", "\"\u0015\n\u0017\u000f\"\u0015\n", "[PB\u001aV`MUTCb]IN\u0002\u007fTFCQ/YS\u001a", "/LFXNjK",
			"iQI[NfBB^\u0018/", "#\u0018FYVfWII\u0002kWI_\u0018/"
		};
		messages = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			messages[i] = decode(encoded[i]);
		}
		seatComparator = new DescendingComparator();
	}

	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 58;
				break;
			default:
				key = 34;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void splitSeatPlayers(Graphics2 table,
			List levelPlayers, DataChange settings, PlayerCounter seater)
	{
		table.getGameInfo().setSimulation(settings.getStructure().isSimulated());
		table.prepare();
		table.setProvider((TableProvider) null);
		Collections.shuffle(levelPlayers);

		int[] positions = positionsFor(levelPlayers.size());
		for (int i = 0; i < levelPlayers.size(); i++)
			seater.seatPlayer(table, (PlayerProfile)levelPlayers.get(i), positions[i]);
		int allowedPosition = -1;
		for(int i = 0; i < 10; i++) {
			if(!table.getGameInfo().inGame(i)) continue;	
			allowedPosition = i;
			break;
		}
		table.setButtonSeat(allowedPosition, false);
	}

	public static int[] positionsFor(int length)
	{
		int[] positions = null;
		if (length==2) return new int[]{0,5};
		if (length==3) return new int[]{0,3,7};
		if (length==4) return new int[]{0,2,5,7};
		if (length==5) return new int[]{0,2,4,6,8};
		if (length==6) return new int[]{0,2,3,5,7,8};
		if (length==7) return new int[]{0,2,3,4,6,7,8};
		if (length==8) return new int[]{0,1,3,4,5,6,7,8};
		if (length==9) return new int[]{0,1,2,3,4,6,7,8,9};
		if (length==10) return new int[]{0,1,2,3,4,5,6,7,8,9};
		return positions;
	}
	
	/** Create a new tournament with the default number of players. No seats are created. */
	public TableManager(ChipWidget category, String key, boolean isTest)
	{
		this(category, key, isTest, AppUtils.getDefaultPlayers());
	}
	
	/** Create a new tournament with the given number of players. */
	public TableManager(ChipWidget category, String key,
			boolean isTest, int players)
	{
		// default settings
		settings = new DataChange();

		// copy settings
		settings.setCategory(category);
		settings.setKey(key);
		settings.setTest(isTest);
		if (isTest) {
			settings.setFixedPlayerCount(players);
			settings.setPlayerCount(players);
		} else {
			settings.setFixedPlayerCount(-1);
			settings.setPlayerCount(players); // save a full set of chairs nevertheless
		}
	}

	/** Create a tournament from saved settings */
	public TableManager(DataChange settings)
	{
		this.settings = settings;
		loadSeats();
		notifyBlinds();
		seatDeltas = null;
	}

	/** Load seats from settings */
	private void loadSeats()
	{
		List tSeats = settings.getTableSnapshots();
		for (int i = 0; i < tSeats.size(); i++){
			TableSnapshot tSeat = (TableSnapshot)tSeats.get(i);
			if(tSeat == null){
				assert false;
			} else {
				seats.add(buildSeat(tSeat));
			}
		}
		rebuildSeatMap();
	}


	private Graphics2 buildSeat(TableSnapshot tSeat)
	{
		SeatImpl seat = new SeatImpl();
		seat.getGameInfo().setSimulation(settings.isSimulation());
		seat.prepare();
		seat.setProvider((TableProvider) null);

		for (int i = 0; i < 10; i++) {
			String name = tSeat.getPlayerName(i);
			if (name == null) continue;
			PlayerProfile pp = settings.getProfile(name);
			if (pp == null) {
				AppUtils.log(messages[13]);
				assert false;
			} else {
				seat.seatPlayer(i, name, pp.getPlayer());
				seat.getSeat(i).setBankRoll(pp.getStack());
				seat.getSeat(i).setInGame(true);
			}
		}
		seat.restoreState(tSeat.getDealerSeat(), tSeat.getHandIndex(), tSeat.getSmallBlindSeat2(), tSeat.getBigBlindSeat2());
		return seat;
	}

	protected Graphics2 getSeat(int i)
	{
		return (Graphics2) seats.get(i);
	}

	public boolean containsSeat(Graphics2 seat)
	{
		for(Graphics2 g: (List<Graphics2>)seats) {
			if(seat.equals(g)) return true;
		}
		return false;
	}

	@Override
	public Graphics2 getSeatByName(String name)
	{
		return (Graphics2)seatByName.get(name);
	}

	public Graphics2 getFirstSeat()
	{
		return getSeat(0);
	}

	/** Run the hand on every seat and wait until all actions are done.
	 * Only runs when the round has been initialized; sets the state to scored
	 * unless the round was paused meanwhile. */
	public synchronized void finishHand(Graphics2 seat)
	{
		synchronized(lock)
		{
			if(state != STATE_INITIALIZING) {
				return; 
			}
		}
		runActions(seat);
		synchronized(lock)
		{
			waitForActions();
			assert finalized && actionsDone : messages[50]+finalized+messages[51]+actionsDone;
			if(state != STATE_PAUSED) {
				state = STATE_SCORED; // hands are finished
				lock.notifyAll();
			}
		}		
	}

	/** Run the hands of all seats, the given seat on its own thread */
	private void runActions(Graphics2 seat)
	{
		synchronized(lock){
			assert state != STATE_PAUSED : messages[3]+getStateName();
			for (int i = 0; i < seats.size(); i++) {
				Graphics2 g2 = getSeat(i);
				if(g2 instanceof SeatImpl) {
					((SeatImpl)g2).setMarked(false);
				}
			}
			startTime = System.currentTimeMillis();
			state = STATE_ACTIVE;
			finalized = false;
			actionsDone = false;
			lock.notifyAll();
		}
		if (seat != null)
		{
			synchronized(lock){
				// a paused round counts as finished
				if (state == STATE_PAUSED) {
					finalized = true;
					actionsDone = true;
					lock.notifyAll();
					return;
				}
				finalized = false;
				actionsDone = false;
				lock.notifyAll(); 
			}
			if(state == STATE_PAUSED) {
				synchronized(lock){
					finalized = true;
					actionsDone = true;
					lock.notifyAll();
					return;
				}
			}
			startHandThread(seat);
			if(state != STATE_PAUSED) {
				seat.isTableBusy();
			}
		}
		else
		{
			int wasLeft = 0;
			synchronized(lock){
				finalized = true;
				actionsDone = false;
				lock.notifyAll();
				wasLeft = 0;
			}
			for(; wasLeft < seats.size(); wasLeft++) 
			{
				if(state == STATE_PAUSED) break;
				getSeat(wasLeft).isTableBusy();
			}
		}			
		synchronized(lock)
		{
			actionsDone = true;
			lock.notifyAll();
		}
	}

	/** Wait until all running hands are done */
	private void waitForActions()
	{
		synchronized(lock)
		{
			while(!(finalized && actionsDone)){
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// keep waiting
				} 
			}
		}		
	}

	private void awaitReleased()
	{
		synchronized (lock)
		{
			state = STATE_WAITING;
			lock.notifyAll();
			while(state == STATE_WAITING){
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// keep waiting
				}
			}
			assert state == STATE_DEALT: messages[3]+getStateName();
		}
	}

	/** Pause the seat runners unless the round is closed, dealt or paused already */
	public void pause()
	{
		if(state == STATE_CLOSED) return;
		if(state == STATE_DEALT) return;
		if(state == STATE_PAUSED || state == STATE_WAITING) return;
		synchronized (lock)
		{
			previousState = state;
			if (state == STATE_ACTIVE)
			{
				state = STATE_PAUSED;
				lock.notifyAll();
				wakeSeats();
			} else {
				rules.setEnabled(true);
				state = STATE_PAUSED;
				lock.notifyAll();
			}
		}
	}

	private void wakeSeats()
	{
		for(int i = 0; i < seats.size(); i++) {
			getSeat(i).pauseHand();
		}
	}

	/** Reverse the pause once the round is waiting to be released */
	public void resume()
	{
		if(state == STATE_CLOSED || state == STATE_DEALT){
			return;
		}
		synchronized(lock)
		{
			while(state != STATE_WAITING) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// keep waiting
				}
			}
			assert state == STATE_WAITING: messages[20]+getStateName();
			if(previousState == STATE_ACTIVE) {
				resumeSeats();
			}
			state = STATE_DEALT; // releases awaitReleased
			lock.notifyAll();
		}		
	}

	private void resumeSeats()
	{
		for(int i = 0; i < seats.size(); i++) {
			getSeat(i).resumeHand();
		}		
	}

	public int getState()
	{
		return state;
	}

	public boolean isActive()
	{
		return !(getState() == STATE_CLOSED || getState() == STATE_DEALT);
	}

	public String getStateName()
	{
		return stateName(this.state);
	}
	
	private String stateName(int i)
	{
		  switch (i) {
		  case STATE_DEALT:
		    return messages[11];
		  case STATE_ACTIVE:
		    return messages[10];
		  case STATE_SCORED:
		    return messages[8];
		  case STATE_PAUSED:
		    return messages[9];
		  case STATE_INITIALIZING:
		    return messages[6];
		  case STATE_WAITING:
		    return messages[7];		    
		  case STATE_CLOSED:
		    return messages[12];
		  default:	  
		    return messages[5];
		  }
	}

	private void startHandThread(Graphics2 table)
	{
		Thread t = new Thread(new HandRunner(this, table), messages[19]);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Run the hands of all seats except the given one, stopping on pause.
	 */
	private void finishOthers(Graphics2 table)
	{
		int wasLeft = 0;
		synchronized(lock){
			finalized = false;
			lock.notifyAll();
			wasLeft = 0;
		}
		for(; wasLeft < seats.size(); wasLeft++) 
		{
			if(state == STATE_PAUSED) break; //exit on pause
			Graphics2 seat = getSeat(wasLeft);
			if(seat == table) continue;
			seat.isTableBusy();
		}
		synchronized(lock)
		{
			finalized = true;
			lock.notifyAll();
		}
	}

	public DataChange getSettings()
	{
		return settings;
	}
	
	/** Distribute the level players over new tables. */
	private void assignTables()
	{
		List levelPlayers = settings.getLevelPlayers();
		assert levelPlayers.size() == settings.getPlayerCount();
		int[] players = splitEvenly(levelPlayers.size(), settings.getStructure().getTableSize());
		AppUtils.log(messages[47]);
		AppUtils.log(messages[48]+players.length+messages[49]);
		AppUtils.log(messages[47]);

		// Distribute players to new tables
		ArrayList sorted = new ArrayList();
		for (int i = 0; i < levelPlayers.size(); i++){
			sorted.add(levelPlayers.get(i));
		}
				
		Collections.shuffle(sorted);
		int playerIx = 0;
		// now go through each table
		for (int i = 0; i < players.length; i++)
		{
			ArrayList players_ = new ArrayList();
			for (int p = 0; p < players[i]; p++) {
				players_.add(sorted.get(playerIx));
				playerIx++;
			}
			Graphics2 seat = addEmptySeat();
			splitSeatPlayers(seat, players_, settings, new RoundSeater(this));
		}
		rebuildSeatMap();
	}

	/**
	 * Add an empty seat to this manager and return it.
	 */
	protected Graphics2 addEmptySeat()
	{
		Graphics2 seat = null;
		seat = new SeatImpl();
		seats.add(seat);
		return seat;
	}
	
	/** Returns the sizes of the fewest tables of at most numberOfSeats that hold
	 * total players; sizes differ by at most one and add up to total. */
	public static int[] splitEvenly(int total, int numberOfSeats)
	{
		int numberOfSets = (int)Math.ceil((double)total/(double)numberOfSeats);
		double theoreticalX = (double)total/(double)numberOfSets;
		int upperX = (int)Math.ceil(theoreticalX);
		int lowerX = (int)Math.floor(theoreticalX);
		int upperXCount =  total-numberOfSets*lowerX;
		int[] vals = new int[numberOfSets];
		for (int i = 0; i < vals.length; i++) {
			if(i < upperXCount) {
				vals[i] = upperX;
			} else{
				vals[i] = lowerX;
			}				
		}
		int final_ = 0;
		for(int i=0;i<vals.length;i++){
			final_+= vals[i];			
		}			
		assert final_ == total;
		return vals;
	}

	/** Removes all-in players and empty seats, then moves players between seats
	 * so the seats match the even split. */
	private void rebalanceSeats()
	{
		kickAllIn();
		// delete seats with 0 players
		removeBustedSeats();		
		if (settings.getPlayerCount() == 1) return;
		int[] levelPlayers = splitEvenly(settings.getPlayerCount(), settings.getStructure().getTableSize());

		assert seats.size() >= levelPlayers.length;
		int[] tSeats = new int[seats.size()];
		for (int i = 0; i < levelPlayers.length; i++) 
		{
			tSeats[i] = levelPlayers[i];
		}

		AppUtils.log(messages[17]);
		logSeatCounts();

		// In order from largest seat to smallest seat, fill level players up till full
		// For each set of empty seats, take level players from fullest seats
		Collections.sort(seats, seatComparator);
		AppUtils.log(messages[18]);
		logSeatCounts();
		resetDeltas();

		for (int currentTargetIndex = 0; currentTargetIndex < seats.size(); currentTargetIndex++)
		{
			Graphics2 table = getSeat(currentTargetIndex) ;

			int count = table.getGameInfo().getPlayerCount();
			// ignore seats with no players
			if (count == 0)
				continue;

			if (count > tSeats[currentTargetIndex]) // too many players: move some to later seats
			{ 			
				int offset = count - tSeats[currentTargetIndex];
				for (int currentStartIndex = currentTargetIndex+1; currentStartIndex < seats.size(); currentStartIndex++) 
				{
					Graphics2 sourceTable = getSeat(currentStartIndex);
					int sourceCount = sourceTable.getGameInfo().getPlayerCount();
					if (sourceCount < tSeats[currentStartIndex]) 
					{
						int offsetSrc = tSeats[currentStartIndex] - sourceCount;	
						if (offset <= offsetSrc) 
						{
							// source can take all remaining players
							transferChips(table, sourceTable, offset);
							seatDeltas[currentTargetIndex] -= offset;
							seatDeltas[currentStartIndex]  += offset;
							break;
						} 
						else 
						{
							// source takes what it can - continue with next seat
							transferChips(table, sourceTable, offsetSrc);
							seatDeltas[currentTargetIndex] -= offsetSrc;
							seatDeltas[currentStartIndex]  += offsetSrc;							
							offset -= offsetSrc;
						}
					}
				}

			}

			else if (count < tSeats[currentTargetIndex]) // need players - take from later seats
			{
				int offset = tSeats[currentTargetIndex] - count; 
				for (int currentStartIndex = currentTargetIndex+1; currentStartIndex < seats.size(); currentStartIndex++) 
				{
					Graphics2 sourceTable = getSeat(currentStartIndex);
					int sourceCount = sourceTable.getGameInfo().getPlayerCount();
					if (sourceCount > tSeats[currentStartIndex])
					{ 					
						int offsetSrc = sourceCount - tSeats[currentStartIndex];
						if (offsetSrc >= offset) 
						{
							transferChips(sourceTable, table, offset);
							seatDeltas[currentTargetIndex] += offset;
							seatDeltas[currentStartIndex]  -= offset;
							break;
						} else {
							transferChips(sourceTable, table, offsetSrc);
							seatDeltas[currentTargetIndex] += offsetSrc;
							seatDeltas[currentStartIndex]  -= offsetSrc;							
							offset -= offsetSrc;
						}
					}
				}
			}
		}

		removeBustedSeats();
		for (int currentTargetIndex = 0; currentTargetIndex < seats.size(); currentTargetIndex++)
		{
			Graphics2 seat = getSeat(currentTargetIndex) ;
			if(seatDeltas[currentTargetIndex] != 0) {
				settleSeat(seat);
			}
		}				
		AppUtils.log(messages[16]);
		logSeatCounts();
	}

	/** Move the given number of seated, not all-in players from source to empty seats of target */
	private void transferChips(Graphics2 source, Graphics2 target, int offset)
	{
		int playersMoved = 0;

		String name = null;
		Player player = null;
		for (int seat = 0; seat < 10; seat++) {
			if(!source.getGameInfo().isSeatEmpty(seat) && !source.getSeat(seat).isAllIn()) {
				name = source.getPlayerName(seat);
				player = source.getPlayer(seat);
				SeatInfo ss = source.getSeat(seat);
				source.removePlayer(seat);			
				for(int seatId = 0; seatId < 10; seatId++) {
					if(!target.getGameInfo().isSeatEmpty(seatId)) continue;
					target.seatPlayer(seatId, name, player);
					target.getGameInfo().getSeatInfo(seatId).setBankRoll(ss.getBankRoll());
					target.getGameInfo().getSeatInfo(seatId).setInGame(ss.inGame());
					notifyMove(name, source, target, seat, seatId);
					playersMoved++;
					break;
				}
			}
			if(playersMoved == offset) break;
		}
		assert playersMoved == offset;
	}

	private void settleSeat(Graphics2 g)
	{		
		g.setButtonSeat(g.getGameInfo().getButtonSeat(),true);
	}

	/** Seats without players are closed and removed; their observing players
	 * are handed to the first seat when observed. */
	private void removeBustedSeats()
	{
		int level = -1;
		for(Iterator it = seats.iterator(); it.hasNext();)
		{
			Graphics2 seat = (Graphics2) it.next();
			if(seat.getGameInfo().getPlayerCount() == 0) {
				if(settings.isObserved()){
					for(GameObserver go: (Set<GameObserver>) seat.getObservers()){
						if(go instanceof Player){
							forwardObserver(go);
						}
					}
				}
				seat.close();
				it.remove();
				level++;
			}
		}
		if(level != -1){
			notifyLevel(level+1);
		}
	}
	
	private void forwardObserver(GameObserver go)
	{
		Graphics2 top = getSeat(0);
		if(top != null) {
			top.addObserver(go);
		}
	}

	/**
	 * Remove anyone who is all in
	 */
	private void kickAllIn()
	{
		int playersMoved = 0;
		for (Iterator it = seats.iterator(); it.hasNext();) 
		{
			Graphics2 seat = (Graphics2) it.next();
			for (int i = 0; i < 10; i++) {
				if(seat.getGameInfo().isSeatEmpty(i)) continue;
				if(!seat.getGameInfo().getSeatInfo(i).isAllIn()) continue;
				String name = seat.getPlayerName(i);
				Player player = seat.getPlayer(i);
				
				seat.removePlayer(i);
				playersMoved++;
				if(settings.isObserved()){
					if(player != null)
					{
						seat.addObserver(player);
					}
				} else {
					settings.getProfile(name).setPlayer((Player) null);
				}
			}
		}
		AppUtils.log(messages[14]+playersMoved+messages[15]);
	}

	private void logSeatCounts()
	{
		StringBuffer models = new StringBuffer("Players at each table: ");
		boolean first = true;
		for(Iterator it = seats.iterator(); it.hasNext();){
			Graphics2 seat = (Graphics2) it.next();
			int verbosity = 0;
			for (int i = 0; i < 10; i++) {
				if(seat.getGameInfo().isSeatEmpty(i)) continue;
				if(seat.getGameInfo().getSeatInfo(i).isAllIn()) continue;
				verbosity++;
			}
			if(!first){					
				models.append(", "+verbosity);
			} else {
				models.append(verbosity);
				first = false;
			}				
		}
	
		models.append("");
		AppUtils.log(models.toString());
	}
	
	private void resetDeltas()
	{
		seatDeltas = new int[seats.size()];
		for (int i = 0; i < seats.size(); i++) {
			seatDeltas[i] = 0;
		}
	}

	/** Called to set up the new round. */
	public void startRound()
	{
		AppUtils.log(messages[4]);
		settings.setLevelPlayers(settings.getAllPlayers());
		assignTables();
		settings.setSeats(seats);
		settings.recordLevel(0, this);
		settings.save();

		if(settings.isObserved()){
			notifyRebuy();
		}
		notifyStart();
		notifyBlinds();
	}


	public void endRound()
	{
		synchronized(lock)
		{
			AppUtils.log(messages[28]);
			AppUtils.log(messages[3]+getStateName());
			AppUtils.log(messages[2]+stateName(previousState));

			if(state == STATE_SCORED){
			} else if(state != STATE_PAUSED){
				AppUtils.log(messages[27]);
				AppUtils.log(messages[3]+getStateName());
				AppUtils.log(messages[26]);
				return; // NOT DONE
			} else if(previousState != STATE_SCORED){
				awaitReleased();
				AppUtils.log(messages[23]);
				AppUtils.log(messages[3]+getStateName());
				AppUtils.log(messages[25]);
			}
		}

		// Update the level
		settings.setLevel(settings.getLevel()+1);
		// update time
		settings.setElapsedTime(settings.getElapsedTime()+(System.currentTimeMillis()-startTime));
		
		// add rebuys
		int toWrite = applyRebuys();
		settings.recordLevel(toWrite, this);
		settings.setSeats(seats);
		settings.save();
		notifyRoundPhase();
		if(settings.isFinished())
		{
			notifyEnd();
		}
		synchronized(lock)
		{
			if(state == STATE_PAUSED){
				awaitReleased();
				AppUtils.log(messages[22]);
				assert previousState == STATE_SCORED: messages[3]+getStateName()+messages[24]+stateName(previousState);
				assert state == STATE_DEALT: messages[3]+getStateName()+messages[24]+stateName(previousState); 				
			}
			state = STATE_CLOSED; // close the table!
			lock.notifyAll();
		}
		AppUtils.log(messages[21]);
	}

	/** Prepare the tables for the next round: rebalance the seats and
	 * advance the blind level while the schedule requires it. */
	public void prepareNextRound()
	{
		synchronized(lock)
		{
			AppUtils.log(messages[42]);
			AppUtils.log(messages[3]+getStateName());
			if(state != STATE_CLOSED && state != STATE_DEALT) {
				return; 
			}
			rules.setEnabled(false);
			state = STATE_INITIALIZING;
			previousState = STATE_INITIALIZING;
			lock.notifyAll();
		}
		rebalanceSeats();
		settings.setSeats(seats);

		rebuildSeatMap();

		if(!settings.isFinished())
		{
			int lastLevel = settings.getBlindLevel();
			int levelToTry = settings.getBlindLevel();

			// advance levelToTry while the schedule says so
			while(settings.getSchedule().isLevelDue(settings.getLevel())
					|| settings.getSchedule().isTimeDue(settings.getElapsedTime()/60000) // ms -> minutes
					|| settings.getSchedule().isCountDue(settings.getPlayedCount())){
				levelToTry++;
				settings.setBlindLevel(levelToTry);
			}
			if(levelToTry != lastLevel) 
			{
				AppUtils.log(messages[41]);
				AppUtils.log(messages[44]+settings.getLevel());
				notifyBlinds();

				if(AppUtils.isInteractive()){
					while(pendingRestart) {
						sleep(100);
					}
				}
			}
		}

		AppUtils.log(messages[43]);
	}

	protected void rebuildSeatMap()
	{
		seatByName.clear();
		for (int t = 0; t < seats.size(); t++) {
			Graphics2 seat = getSeat(t);
			for (int s = 0; s < 10; s++) {				
				if(seat.getGameInfo().isSeatEmpty(s)) continue;									
				seatByName.put(seat.getPlayerName(s),seat);
			}
		}
	}

	/** Apply rebuys to the level players.
	 * Returns the number of players left without chips.
	 */
	private int applyRebuys()
	{
		int playerRebuysRemaining = 0;
		List levelPlayers = settings.getLevelPlayers();		
		for (int i = 0; i < levelPlayers.size(); i++) {			
			PlayerProfile profile = (PlayerProfile) levelPlayers.get(i);
			if (profile.getStack() <= 0) continue; //no chips: busted
			Graphics2 seat = getSeatByName(profile.getName()); 
			assert seat != null;			
			double currentBankRoll = seat.getGameInfo().getSeatInfo(profile.getName()).getBankRoll();
			int count = 0;

			if (profile.getRebuyCount() < settings.getStructure().getMaxRebuys() && currentBankRoll <= settings.getSchedule().getRebuyThreshold())
			{
				while (profile.getRebuyCount() + count < settings.getStructure().getMaxRebuys())
				{
					// add no more rebuys than needed to reach the cap
					if (currentBankRoll+(count*settings.getSchedule().getRebuyChips()) < settings.getSchedule().getRebuyCap())
					{
						count++;
					} else {
						break;
					}
				}
			}
			if (count > 0)
			{
				int rebuys = rules.adjust(this, profile.getName(), count);
				if (rebuys > 0)
				{
					double delta = rebuys*settings.getSchedule().getRebuyChips();
					double simpleValue = currentBankRoll + delta;
					double value = rebuys*settings.getSchedule().getRebuyCost();
					profile.addAction(settings.getBlindLevel(), rebuys, settings.getSchedule().getRebuyChips(), settings.getSchedule().getRebuyCost());
					// Update the profile AND current bankroll							
					profile.setStack(simpleValue);
					seat.getGameInfo().getSeatInfo(profile.getName()).setBankRoll(simpleValue);
					currentBankRoll = simpleValue;
					notifyStackChanged(profile.getName(), delta, value);
				}
			}
			// if it is zero-valued, they are loser
			if (currentBankRoll == 0) {
				playerRebuysRemaining++;
			}
		}
		return playerRebuysRemaining;
	}

	public void setRules(ProgressState rules)
	{
		if(rules != null){
			this.rules = rules;
		}
	}

	/** Distribute the action when the round is initializing. */
	public void startAction(Graphics2 seat, TablePresentation presentation, String playerName, UiPlayer player)
	{
		synchronized(lock)
		{
			AppUtils.log(messages[0]);
			AppUtils.log(messages[3]+getStateName());
			AppUtils.log(messages[2]+stateName(previousState));
			if(state != STATE_INITIALIZING) {
				AppUtils.log(messages[1]);
				return;		
			}			
		}
		distributeAction(seat, presentation, playerName, player);
	}

	/** Assign roles to the seats, seat the players and set up the presentation of each seat */
	public void distributeAction(Graphics2 sourceTurn, TablePresentation presentation, String multiCallName, UiPlayer multiCallPlayer)
	{
		if(sourceTurn == null) { assert false : messages[31]; return; }
		long startTime = System.currentTimeMillis();
		/** wanted number of seats per role, 0 is the source seat */
		int[] fixes = new int[5];
		if(seats.size() <= 2) {
			fixes[0] = 1;
			fixes[1] = 1;
		} else if (seats.size() <= 5){
			fixes[0] = 1;
			fixes[1] = 2;
			fixes[2] = 2;
		} else if (seats.size() <= 50) {
			fixes[0] = 1;
			fixes[1] = 0;
			fixes[2] = 49;
		} else {
			fixes[0] = 1;
		}
		int[] roleCounts = new int[5];

		// Count the seats in each role
		for (int i = 0; i < seats.size(); i++) {
			SeatImpl seat = (SeatImpl) seats.get(i);			
			if(seat == sourceTurn) {
				roleCounts[0]++;
				seat.setRole(0);
			}
			else if (seat.isSecondary() || seat.isPrimary()) {
				if(seat.isPrimary()) AppUtils.log(messages[30]);
				seat.setRole(1);
				roleCounts[1]++;
			} 
			else if (seat.isTertiary()) roleCounts[2]++;
			else if (seat.isQuaternary()) roleCounts[3]++;			
			else roleCounts[4]++;
		}

		for (int i = 0; i < seats.size(); i++) {
			SeatImpl c = (SeatImpl) seats.get(i);
			if (roleCounts[1] < fixes[1])
			{
				if(c.isTertiary()) {
					c.setRole(1);
					roleCounts[1]++;
					roleCounts[2]--;					
				} else if(c.isQuaternary()) {
					c.setRole(1);
					roleCounts[1]++;
					roleCounts[3]--;					
				} else if(c.isUnassigned()) {
					c.setRole(1);
					roleCounts[1]++;
					roleCounts[4]--;
				}
			} 
			else if (roleCounts[2] < fixes[2])
			{
				if(c.isQuaternary()) {
					c.setRole(2);
					roleCounts[2]++;
					roleCounts[3]--;					
				} else if(c.isUnassigned()) {
					c.setRole(2);
					roleCounts[2]++;	
					roleCounts[4]--;
				}
			} else if (c.isUnassigned()) {
				c.setRole(3);
				roleCounts[3]++;
				roleCounts[4]--;
			}
		}

		/** Seat the players of the level */
		List levelProfiles = settings.getLevelPlayers();
		for (int i=0; i < levelProfiles.size(); i++)
		{
			PlayerProfile profile = (PlayerProfile)levelProfiles.get(i);
			if (profile.getStack() <= 0) continue; // busted player
			SeatImpl uiSeat = (SeatImpl)getSeatByName(profile.getName());
			if(uiSeat == null)
			{
				assert false;
				continue; // no matching UI seat
			}
			if (uiSeat.isPrimary() || uiSeat.isSecondary())  
			{
				if (profile.getName().equals(multiCallName))
				{
					seatKnownPlayer(uiSeat, profile, multiCallPlayer);
				}
				else
				{
					seatPlayerIfAllowed(uiSeat, profile);
				}
			} 
			else if( uiSeat.isTertiary())
			{
				assert !profile.getName().equals(multiCallName) : messages[32];
				seatBotIfAllowed(uiSeat, profile);
			}
			else if( uiSeat.isQuaternary())
			{
				assert !profile.getName().equals(multiCallName) : messages[32];
				seatHumanIfAllowed(uiSeat, profile);
			}
			else
				assert false;
		}

		/** Set up listening and presentation */
		for (int i = 0; i < seats.size(); i++) 
		{
			SeatImpl table = (SeatImpl) getSeat(i);
			if (table.isPrimary())
			{
				if (!table.isListening()) table.startListening();
				table.getGameInfo().setBackground(false);
				table.getGameInfo().setAutoPlay(false);
				if(presentation!=null){
					table.setActivePresentation(presentation);
				}
				if(multiCallName != null) {
					int seatIx = table.getGameInfo().getPlayerSeat(multiCallName);
					if(seatIx > 0)
					{
						table.focusSeat(seatIx);						
					}
				}				
			}
			else if (table.isSecondary())
			{
				if (!table.isListening()) table.startListening();
				table.getGameInfo().setBackground(true);
				table.getGameInfo().setAutoPlay(true);
				if(presentation!=null){
					table.setPassivePresentation(presentation);
				}				
			}
			else
			{
				if(table.isListening()){
					AppUtils.log(messages[29]);
					table.stopListening();
				}
				table.getGameInfo().setBackground(true);
				table.getGameInfo().setAutoPlay(true);
				if(presentation!=null){
					table.setPassivePresentation(presentation);
				}				
			}
		}

		AppUtils.log(messages[1]);
	}

	private void seatKnownPlayer(Graphics2 table, PlayerProfile profile, UiPlayer player)
	{
		if(profile.getPlayer() != null && profile.getPlayer() instanceof UiPlayer)
		{
			int tIx = table.getGameInfo().getPlayerSeat(profile.getName());
			assert tIx != -1: messages[39];
			if(table.getSeat(tIx).getBankRoll() != profile.getStack()) {
				AppUtils.log(messages[36]);
			}
			assert table.getSeat(tIx).getBankRoll() == profile.getStack():messages[38]+table.getSeat(tIx).getBankRoll()+messages[35]+profile.getStack();
			assert table.getPlayer(tIx) == profile.getPlayer();
			assert profile.getPlayer() == player;
		} else {
			AppUtils.log(messages[40]);
			String profileName = profile.getName();
			int tIx = table.getGameInfo().getPlayerSeat(profileName);
			assert tIx != -1: messages[39];
			assert table.getSeat(tIx).getBankRoll() == profile.getStack();	
			profile.setPlayer(player);
			assert table.getPlayer(tIx) == null || table.getPlayer(tIx) == profile.getPlayer();
			table.seatPlayer(tIx, profileName, profile.getPlayer());
			table.getSeat(tIx).setBankRoll(profile.getStack());
			table.getSeat(tIx).setInGame(true);

			AppUtils.log(messages[37]);
		}		
	}

	private void seatPlayerIfAllowed(Graphics2 table, PlayerProfile profile)
	{
		if(!isSeatable(profile.getPlayer())) return;
		String profileName = profile.getName();
		int tIx = table.getGameInfo().getPlayerSeat(profileName);
		assert tIx != -1;
		assert profile.getStack() == table.getSeat(tIx).getBankRoll();
		profile.resolvePlayer();
		if(profile.getPlayer() == null)
		{
			RollingLogger.logWarn(messages[33] + profileName);
			RollingLogger.logWarn(messages[34]);
			profile.setPlayer(new BotPlayer());
		}
		table.seatPlayer(tIx, profileName, profile.getPlayer());
		table.getSeat(tIx).setBankRoll(profile.getStack());
		table.getSeat(tIx).setInGame(true);
	}	

	private void seatBotIfAllowed(Graphics2 table, PlayerProfile profile)
	{
		if(!allowsBot(profile.getPlayer())) return;
		String profileName = profile.getName();
		int tIx = table.getGameInfo().getPlayerSeat(profileName);
		assert tIx != -1;
		assert table.getSeat(tIx).getBankRoll() == profile.getStack();
		
		if(settings.isSimulation()==true){
			profile.setPlayer(new BotPlayer());
		}
		else
		{
			if(profile.getPlayer() == null || !(profile.getPlayer() instanceof HumanPlayer)){
				PlayerRegistry pr = PlayerRegistry.findByName(messages[46]);
				if(pr != null){
					Player ai = PlayerRegistry.createPlayer(pr.getPreferences());					
					if(ai != null){
						profile.setPlayer(ai);
					} else {
						assert false;
						profile.setPlayer(new BotPlayer());
					}
				}
			}
		}
		assert profile.getPlayer() != null: messages[45]+profile.getName();
		table.seatPlayer(tIx, profileName, profile.getPlayer());
		table.getSeat(tIx).setBankRoll(profile.getStack());
		table.getSeat(tIx).setInGame(true);
	}

	private void seatHumanIfAllowed(Graphics2 table, PlayerProfile profile)
	{
		if(!allowsHuman(profile.getPlayer())) return;
		String profileName = profile.getName();
		int tIx = table.getGameInfo().getPlayerSeat(profileName);
		assert tIx != -1;
		assert table.getSeat(tIx).getBankRoll() == profile.getStack();	

		profile.setPlayer(new BotPlayer());
		table.seatPlayer(tIx, profileName, profile.getPlayer());
		table.getSeat(tIx).setBankRoll(profile.getStack());
		table.getSeat(tIx).setInGame(true);
	}

	private boolean isSeatable(Player player)
	{		
		return player == null || isBotPlayer(player) || isHumanPlayer(player);
	}
	
	private boolean allowsBot(Player player)
	{		
		return player == null || !isHumanPlayer(player);
	}
	
	private boolean allowsHuman(Player player)
	{		
		return player == null || !isBotPlayer(player);
	}
	
	private boolean isBotPlayer(Player player)
	{
		return player instanceof BotPlayer;
	}

	private boolean isHumanPlayer(Player player)
	{
		return (settings.isSimulation() && player instanceof BotPlayer) 
		|| (!settings.isSimulation() && player instanceof HumanPlayer); 
	}

	/** Sync the settings with the seats */
	private void syncSeats()
	{
		for(int i = 0; i < seats.size(); i++)
		{
			Graphics2 seat = getSeat(i);
			settings.syncSeat(seat);
		}
	}
	
	public boolean isTournamentOver()
	{
		if(settings == null) return false;
		return settings.isFinished();
	}
	
	public synchronized void clearSeats()
	{
		for(Graphics2 seat: (List<Graphics2>)seats)
		{
			seat.close();
		}
		seats.clear();
		listeners.clear();
	}

	public void addPlayer(String key, Player value)
	{
		notifyPlayerRemoved(key);
		settings.addProfile(new PlayerProfile(key, settings.getStructure().getStartingStack(), value));
	}

	public void addListener(DisplayCallbacks listener)
	{
		listeners.add(listener);
	}

	/** Sync the seats and tell the listeners the current blinds */
	public void notifyBlinds()
	{
		int level = settings.getBlindLevel()+1; // levels are shown starting at 1
		double bettingRound = settings.getBettingRound();
		double amountToCall = settings.getAmountToCall();
		double preflopBet = settings.getPreflopBet();
		syncSeats();
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showPot(level, bettingRound, amountToCall, preflopBet);
		}
	}

	public void notifyPlayerRemoved(String key)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showMessage(key);
		}
	}

	public void notifyStackChanged(String name, double amount, double jsut)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showBet(name,amount,jsut);
		}		
	}

	@Override
	public void notifyPlayerEvent(String settings)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showStatus(settings);
		}
	}
	
	public void notifyMove(String theirdesc, Graphics2 tableName1, Graphics2 table2, int c, int seatId)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showCards(theirdesc, tableName1, table2, c, seatId);
		}
	}

	/** Number of seats removed */
	public void notifyLevel(int arg0)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showSeat(arg0);
		}
	}
	
	/** Round started */
	public void notifyStart()
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.clearDisplay();
		}
	}
	
	/** Tournament finished */
	public void notifyEnd()
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showWaiting();
		}
	}

	/** Round ended */
	public void notifyRoundPhase()
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showDealing();
		}
	}

	public void notifyRebuy()
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showResult();
		}		
	}
	
	@Override
	public void notifyBankrollChanged(String jsut, double want)
	{
		for(Iterator it = listeners.iterator();it.hasNext();)
		{
			DisplayCallbacks listener =(DisplayCallbacks)it.next();
			listener.showAmount(jsut, want);
		}
	}

	
	private void sleep(long ms)
	{
		try {
			Thread current = Thread.currentThread();
			current.sleep(ms);
		}
		catch(InterruptedException e)
		{
			
		}
	}

	static int compare(double a, double b){
		return compareDouble(a, b);
	}

	static void pauseSeat(TableManager table, Graphics2 seat2) {
		table.finishOthers(seat2);
	}
		
	private static int compareDouble(double a, double b)
	{
    	int relativeSize = 0;
    	if(a < b) {
    		relativeSize = -1;
    	} else if(a > b) {
    		relativeSize = 1;
    	}
    	return relativeSize;
	}
}
