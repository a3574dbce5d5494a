/*
 * EndGameLayer for the local player's own seat, taking the host's score board entry as player. It
 * shows coins and rank title through ScorePanel in local games, or name and coins through
 * NamePanel otherwise. It draws this player's played cards and the winning cards in a row at the
 * hands line, and centers the bid label. initialize must run first so both panels and the bid
 * styles exist.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GameStatus;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.List;

public class LocalHandLayer extends EndGameLayer {
	private ScorePanel scorePanel = new ScorePanel();
	private NamePanel namePanel = new NamePanel();
	private BidLabelPanel bidPanel = new BidLabelPanel();
	
	@Override
	public void initialize(GameLogic session) {
		super.initialize(session);
		scorePanel.init(session);
		namePanel.init(session);
		bidPanel.loadStyles();
	}
	
	@Override
	public void update() {
		GameStatus status = game.getGameState();
		// player and seatIndex are refreshed before super.update is called; seatIndex keeps its
		// last value when there is no entry.
		player = game.getHostInfo().getScoreBoard();
		if(player != null) {
			seatIndex = player.chairId;
		}
		super.update();
		
		if(status.getMode() == GameMode.LOCAL_GAME) {
			// Only the panel that drawLabel will draw for the current mode is updated.
			scorePanel.update(player, status.getPhase());
		} else {
			namePanel.update(player, status.getPhase());
		}
	}
	
	@Override
	void setText(String text) {

	}
	
	@Override
	protected void reset() {
		// Winning cards are drawn only while displayFrames is positive and the list is non-empty.
		if(displayFrames > 0) {
			if(winners != null && winners.size() > 0) {
				AssetsLoader.drawCardRow(canvas, 0, TableLayout.handsTop, TableLayout.screenWidth, winners, true);
			}
		}
	}
	
	@Override
	protected void drawLabel() {
		if(game.getGameState().getMode() == GameMode.LOCAL_GAME) {
			scorePanel.draw(canvas);
		} else {
			namePanel.draw(canvas);
		}
	}
	
	@Override
	void measure() {
		if(player.state == ClientState.SENT_CARDS) {
			List cards = player.decodedCards;
			if(cards != null && cards.size() > 0) {
				AssetsLoader.drawCardRow(canvas, 0, TableLayout.handsTop, TableLayout.screenWidth, cards, true);
			}
		}
	}
	
	@Override
	void layout() {
		bidPanel.drawCenter(canvas, player.state);
	}
}
