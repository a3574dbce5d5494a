/*
 * Keeps per-round state for a three-seat game: the landlord and current seats, the last play, how
 * many cards each seat has played, and whether ranks 16 and 17 have appeared. It hands response
 * requests to one of two strategy objects. The game feeds it through the setters, recordPlay and
 * updateCardsLeft, and the package-private getters turn played counts into remaining counts for
 * ResponsePicker.updateState. primaryResponse uses ResponsePicker, while fallbackResponse and
 * getCueResponseCard use CardPlayStrategy, with getCueResponseCard falling back further to
 * CardUtils play records.
 */
package com.jaldeto.games.doudizhu.strategy;

import android.app.Activity;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.VersionChecker;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.cards.PlayRecord;

/**
 * 回合状态管理。
 * <p>
 * 跟踪游戏状态、最后出的牌、各家已出牌数等，
 * 并提供应牌策略入口。
 */
public class RoundTracker {
    /**
     * Behaviour changes only for ONLINE_JOIN_GAME, through getNextSeat.
     */
    private GameMode playMode = GameMode.LOCAL_GAME;
    private int landlordSeat;
    private int currentSeat;
    private int lastPlayerSeat;
    private byte[] lastPlayedCards;
    /**
     * Holds cards played per seat, not cards remaining: updateCardsLeft stores the starting total
     * minus the remaining count, and recordPlay adds the size of each play.
     */
    private int[] cardsLeft = new int[3];
    private boolean smallJokerPlayed;
    private boolean bigJokerPlayed;
    private ResponsePicker primaryPicker;
    private CardPlayStrategy fallbackPicker;

    public RoundTracker() {
        // Asks VersionChecker about the activity's package and calls onPackageCheckFailed when the
        // answer is not 2010. Any exception is swallowed, so the pickers below are created either
        // way.
        try {
            ActivityHolder holder = ActivityHolder.getInstance();
            if (holder != null) {
                Activity activity = holder.getActivity();
                VersionChecker vc = new VersionChecker();
                int version = vc.checkPackage(activity.getPackageName());
                if (version != 2010) {
                    com.jaldeto.games.doudizhu.activities.game.ActivityHolder.getInstance().onPackageCheckFailed();
                }
            }
        } catch (Exception e) {

        }
        // Both pickers hold this tracker and read its state whenever a response is requested.
        primaryPicker = new ResponsePicker(this);
        fallbackPicker = new CardPlayStrategy(this);
    }

    public void setPlayMode(GameMode mode) {
        playMode = mode;
    }

    public void setLandlordSeat(int seat) {
        landlordSeat = seat;
    }

    public void setCurrentSeat(int seat) {
        currentSeat = seat;
    }

    /** 记录最后出牌 */
    public void setLastPlayed(int srcSeat, byte[] cards) {
        lastPlayerSeat = srcSeat;
        lastPlayedCards = cards;
    }

    /** 根据剩余牌数更新已出牌数 */
    public void updateCardsLeft(int seat, int cardCount) {
        // The landlord starts with 20 cards and the other seats with 17; a non-landlord with 12
        // cards left, for example, is stored as 5 played.
        int total = (seat == landlordSeat) ? 20 : 17;
        cardsLeft[seat] = total - cardCount;
    }

    /** 新一轮重置 */
    public void reset() {
        // Clears the joker flags and played counts, but leaves the seats, the mode and the last
        // play as they are.
        smallJokerPlayed = false;
        bigJokerPlayed = false;
        cardsLeft[0] = cardsLeft[1] = cardsLeft[2] = 0;
    }

    public boolean isLastPlayEmpty() {
        return lastPlayedCards == null || lastPlayedCards.length <= 0;
    }

    /**
     * 每当有出牌动作时更新此类的状态。
     *
     * @param srcSeat       出牌方
     * @param selectedCards 打出的牌
     */
    public void recordPlay(int srcSeat, byte[] selectedCards) {
        // selectedCards must be non-null. setLastPlayed sets the same two fields without touching
        // the flags or counts.
        lastPlayerSeat = srcSeat;
        lastPlayedCards = selectedCards;
        // Rank 17 sets smallJokerPlayed and rank 16 sets bigJokerPlayed; each flag stays set until
        // reset.
        if (!smallJokerPlayed) {
            for (int i = 0; i < lastPlayedCards.length; i++) {
                if (CardUtils.rankOf(lastPlayedCards[i]) == 17) {
                    smallJokerPlayed = true;
                    break;
                }
            }
        }
        if (!bigJokerPlayed) {
            for (int i = 0; i < lastPlayedCards.length; i++) {
                if (CardUtils.rankOf(lastPlayedCards[i]) == 16) {
                    bigJokerPlayed = true;
                    break;
                }
            }
        }
        // Adds the size of the play to that seat's played count.
        cardsLeft[lastPlayerSeat] += lastPlayedCards.length;
    }

    /**
     * 运用主应牌策略（剩余牌数/组合分解）获取应牌。
     */
    public byte[] primaryResponse(byte[] handCards, int handCardCount) {
        primaryPicker.updateState(handCards, handCardCount);
        return primaryPicker.pickResponse();
    }

    /**
     * 运用原始 strategy 获取应牌。
     */
    public byte[] fallbackResponse(byte[] handCards, int handCardCount) {
        fallbackPicker.reset(handCards, handCardCount);
        return fallbackPicker.choosePlay();
    }

    /**
     * 获取默认应牌 — 优先使用策略。
     */
    public byte[] defaultResponse(byte[] handCards, int handCardCount) {
        return primaryResponse(handCards, handCardCount);
    }

    /**
     * 获取提示应牌：策略无结果时，按牌型记录取第一个可用组合。
     */
    public byte[] getCueResponseCard(byte[] handCards, int handCardCount) {
        // A null or empty answer from CardPlayStrategy falls through to the record tables, and
        // lastPlayedCards must be non-null at that point.
        byte[] result = fallbackResponse(handCards, handCardCount);
        if (result != null && result.length != 0) {
            return result;
        }
        int code = CardUtils.cardCode(lastPlayedCards, lastPlayedCards.length);
        // Records are indexed by card code. The first entry for the matching code is copied;
        // failing that, the first entry at index 12, then at 13. If none of these has an entry,
        // the earlier null or empty result is returned.
        PlayRecord[] records = CardUtils.buildRecords(handCards, handCardCount, lastPlayedCards, code);
        // Logs the hand's ranks, but only when debugging is enabled and the last play has code
        // 100.
        if (code == 100 && DebugConfig.enabled) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < handCardCount; i++) {
                sb.append(CardUtils.rankOf(handCards[i])).append(',');
            }
            Log.d("getCueResponseCard", "Error-handCards:" + sb.toString());
        }
        if (records[code].count > 0) {
            int len = records[code].lengths[0];
            result = new byte[len];
            System.arraycopy(records[code].data[0], 0, result, 0, len);
        } else {
            if (records[12].count > 0) {
                int len = records[12].lengths[0];
                result = new byte[len];
                System.arraycopy(records[12].data[0], 0, result, 0, len);
            } else if (records[13].count > 0) {
                int len = records[13].lengths[0];
                result = new byte[len];
                System.arraycopy(records[13].data[0], 0, result, 0, len);
            }
        }
        return result;
    }

    byte[] getLastPlayedCards() {
        return lastPlayedCards;
    }

    boolean isSmallJokerPlayed() {
        return smallJokerPlayed;
    }

    boolean isBigJokerPlayed() {
        return bigJokerPlayed;
    }

    boolean isLastFromRival() {
        // A seat is never its own rival; otherwise two seats are rivals only when one of them is
        // the landlord.
        if (lastPlayerSeat == currentSeat) return false;
        return currentSeat == landlordSeat || lastPlayerSeat == landlordSeat;
    }

    int getPartnerCardsLeft() {
        // Returns -1 for the landlord; otherwise returns 17 minus the played count of the one seat
        // that is neither the landlord nor the current seat.
        if (currentSeat == landlordSeat) return -1;
        for (int i = 0; i < 3; i++) {
            if (i != landlordSeat && i != currentSeat) {
                return 17 - cardsLeft[i];
            }
        }
        return -1;
    }

    int getMinCardsLeft() {
        int min;
        // The landlord sees the smaller remaining count of the two other seats, so played counts
        // of 12 and 9 give 5 and 8, and 5 is returned. The other seats see only the landlord's
        // count, which is 20 minus its played count.
        if (currentSeat == landlordSeat) {
            min = 17;
            for (int i = 0; i < 3; i++) {
                if (i != currentSeat) {
                    int remaining = 17 - cardsLeft[i];
                    if (remaining < min) min = remaining;
                }
            }
        } else {
            min = 20 - cardsLeft[landlordSeat];
        }
        return min;
    }

    byte getNextSeat() {
        // ONLINE_JOIN_GAME moves to (seat + 1) % 3 and every other mode to (seat + 2) % 3; from
        // seat 0 that is seat 1 or seat 2 respectively.
        return (playMode == GameMode.ONLINE_JOIN_GAME)
                ? (byte) (((currentSeat + 1) % 3))
                : (byte) ((currentSeat + 3 - 1) % 3);
    }

    boolean isPartnerNextToPlay() {
        // The landlord has no partner. For the other seats this is true when the next seat is not
        // the landlord, which among three seats means it is the partner.
        if (landlordSeat == currentSeat) return false;
        return getNextSeat() != landlordSeat;
    }
}
